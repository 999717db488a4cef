/*
 * Manages NorleMexBean records, each linked to a scan result, in the scan data store. create
 * builds a record from a scan result's id and sid and inserts it, while update and refresh change
 * an existing record, stamp updatedTime and write it back. delete removes the linked scan result
 * before the record itself. getAll reads every record, and getSubjects hands out the fixed subject
 * labels.
 */
package app.norlemex

import com.smart.scan.dao.ScanResultBean
import com.smart.scan.dao.NorleMexBean
import app.scanresult.ScanDataManager as ScanResults
import service.ServiceLocator
import java.util.ArrayList

class WrongNotes {
    companion object REPOSITORY {
        /**
         * Ten fixed labels; getSubjects returns this same list object, so a caller that changes it
         * changes it for every later caller.
         */
        private val SUBJECTS = arrayListOf(
                "语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理", "其他"
        )

        @JvmStatic
        fun delete(bean: NorleMexBean) {
            ScanResults.deleteScanResult(bean.resultBean)
            com.smart.scan.dao.ScanDataManager.getInstance().deleteNorleMex(bean)
        }

        fun getSubjects(): ArrayList<String> {
            return SUBJECTS
        }

        @JvmStatic
        fun getAll(): List<NorleMexBean> {
            val arrayList = com.smart.scan.dao.ScanDataManager.getInstance().loadWrongNotes()
            if (arrayList != null) {
                // touch each note's result bean before handing out the list
                for (norleMexBean in arrayList) {
                    norleMexBean.resultBean
                }
            } else {
                // A null result from the store becomes a new empty list, so callers never receive
                // null.
                return ArrayList()
            }
            return arrayList
        }

        @JvmStatic
        fun create(resultBean: ScanResultBean, subject: String, level: Int): NorleMexBean {
            val bean = NorleMexBean()
            bean.subject = subject
            bean.level = level
            bean.setResultId(resultBean.getId())
            bean.setResultSid(resultBean.getSid())
            // One timestamp feeds both fields, so a new record starts with createdTime equal to
            // updatedTime.
            val now = System.currentTimeMillis()
            bean.createdTime = now
            bean.updatedTime = now
            val passId: Int = ServiceLocator.getUserManager().passId
            // A passId of 0 leaves the field unset; any other value is stored as text, e.g. 42
            // becomes "42".
            if (passId != 0) {
                bean.setPassId(passId.toString())
            }
            com.smart.scan.dao.ScanDataManager.getInstance().insertNorleMex(bean)
            return bean
        }

        @JvmStatic
        fun update(bean: NorleMexBean, subject: String, level: Int): NorleMexBean {
            bean.subject = subject
            bean.level = level
            bean.updatedTime = System.currentTimeMillis()
            com.smart.scan.dao.ScanDataManager.getInstance().updateNorleMex(bean)
            return bean
        }

        @JvmStatic
        fun refresh(bean: NorleMexBean): NorleMexBean {
            // Unlike update, only the timestamp changes before the record is written back.
            bean.updatedTime = System.currentTimeMillis()
            com.smart.scan.dao.ScanDataManager.getInstance().updateNorleMex(bean)
            return bean
        }
    }
}
