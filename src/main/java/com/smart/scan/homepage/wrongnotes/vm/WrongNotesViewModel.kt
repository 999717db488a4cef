/*
 * Loads wrong-note records from WrongNotes.REPOSITORY into an in-memory cache and publishes them,
 * whole or filtered by level and subject, through notesLiveData. queryAll and queryAllAndFilter
 * reload the cache on an IO coroutine. filter only reads the cache, so it needs a load to have
 * filled it first. delete drops a bean from the cache at once and removes it from the repository
 * in the background. collectResFilePaths looks up result file paths for chosen ids in the same
 * cache.
 */
package com.smart.scan.homepage.wrongnotes.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.norlemex.WrongNotes
import com.smart.scan.dao.NorleMexBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class WrongNotesViewModel : ViewModel() {

    private val mutableNotesLiveData: MutableLiveData<List<NorleMexBean>> = MutableLiveData()
    val notesLiveData: LiveData<List<NorleMexBean>>
        get() = mutableNotesLiveData
    /**
     * Copy-on-write, so a reload clearing and refilling it on another thread does not break a loop
     * in filter or collectResFilePaths.
     */
    private val notes: MutableList<NorleMexBean> = CopyOnWriteArrayList()

    /**
     * 查询所有
     */
    fun queryAll() {
        CoroutineScope(Dispatchers.IO).launch {
            notes.clear()
            notes.addAll(WrongNotes.REPOSITORY.getAll())
            mutableNotesLiveData.postValue(notes)
        }
    }

    /**
     * 查询并筛选集合
     * @param level 掌握等级
     * @param searchWord 关键词/科目名称
     */
    fun queryAllAndFilter(level: Int, searchWord: String) {
        CoroutineScope(Dispatchers.IO).launch {
            notes.clear()
            notes.addAll(WrongNotes.REPOSITORY.getAll())
            // Called inside the IO coroutine after the reload, so the filter runs on freshly
            // loaded data.
            filter(level, searchWord)
        }
    }

    /**
     * 从集合中筛选数据
     */
    fun filter(level: Int, subject: String) {
        // A level of zero or below means no level constraint, and an empty subject means no
        // subject constraint.
        val levelIndefinite = level <= 0
        val subjectEmpty = TextUtils.isEmpty(subject)
        // With neither constraint, the whole cache is posted without building a new list.
        if (levelIndefinite && subjectEmpty) {
            mutableNotesLiveData.postValue(notes)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val results = arrayListOf<NorleMexBean>()
            for (bean in notes) {
                var match = false
                // For example, level 2 with subject "Math" keeps only beans with both; level 0
                // with "Math" keeps exact subject matches; level 2 with an empty subject keeps
                // every level-2 bean.
                if ((subjectEmpty.not() && levelIndefinite.not())) {
                    match = level == bean.level && TextUtils.equals(subject, bean.subject)
                } else if (levelIndefinite) {
                    match = TextUtils.equals(subject, bean.subject)
                } else if (level == bean.level) {
                    match = true
                }
                if (match) {
                    results.add(bean)
                }
            }
            mutableNotesLiveData.postValue(results)
        }
    }

    fun delete(bean: NorleMexBean) {
        // The cache changes right away, but no new list is posted here.
        notes.remove(bean)
        CoroutineScope(Dispatchers.IO).launch {
            WrongNotes.REPOSITORY.delete(bean)
        }
    }

    fun collectResFilePaths(ids: List<Long>): ArrayList<String> {
        val result = arrayListOf<String>()
        for (id in ids) {
            for (note in notes) {
                // Each id is checked against every note, and notes with a null id never match.
                if (note.id != null && note.id == id) {
                    val resFilePath = note.optResultBean()?.resFilePath
                    if (resFilePath.isNullOrEmpty().not()) {
                        result.add(resFilePath!!)
                    }
                }
            }
        }
        return result
    }

}
