package com.smart.scan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.InputLanguage
import com.smart.scan.homepage.home.bean.Language

/**
 * Title bar of the translate screens: a back button and the source and target languages. The
 * source is the input language marked selected (else the first), the target its selected target
 * (else its first); the arrow between them swaps the two when the target is also an input language.
 */
class TransCropResultTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val sourceView: TextView
    private val targetView: TextView
    private var languages: List<InputLanguage> = emptyList()
    private var source: InputLanguage? = null
    private var target: Language? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_trans_title_bar, this, true)
        sourceView = findViewById(R.id.tv_source_language)
        targetView = findViewById(R.id.tv_target_language)
        findViewById<View>(R.id.iv_swap_language).setOnClickListener { swap() }
    }

    fun setBackClickListener(listener: OnClickListener?) {
        findViewById<View>(R.id.iv_title_back).setOnClickListener(listener)
    }

    fun setInputLanguages(list: List<InputLanguage>?) {
        languages = list ?: emptyList()
        val src = languages.firstOrNull { it.selected } ?: languages.firstOrNull()
        select(src, src?.targets?.firstOrNull { it.selected } ?: src?.targets?.firstOrNull())
    }

    /** The source language's code; empty when there is none. */
    fun getSourceLanguage(): String = source?.code ?: ""

    /** The target language's code; empty when there is none. */
    fun getTargetLanguage(): String = target?.code ?: ""

    private fun swap() {
        val newSource = languages.firstOrNull { it.code == target?.code } ?: return
        select(newSource, newSource.targets?.firstOrNull { it.code == source?.code } ?: newSource.targets?.firstOrNull())
    }

    private fun select(src: InputLanguage?, tar: Language?) {
        source = src
        target = tar
        sourceView.text = src?.name ?: ""
        targetView.text = tar?.name ?: ""
    }
}
