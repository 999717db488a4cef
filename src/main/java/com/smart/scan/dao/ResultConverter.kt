/*
 * Converts scan-result records between the local ScanResultBean and the RemoteScanResultBean used
 * for sync. It also wraps those beans and NorleMexBean records into request objects whose payload
 * is the whole bean serialized to JSON by JsonUtils. Every member is a static companion function
 * with no shared state, so calls can come in any order. Update requests carry the numeric remoteId
 * and come back null when remoteId is empty, while the list-based requests carry no id.
 * NorleMexBean records use the fixed type "WRONG_QUESTION_TIDY" in place of a per-record type.
 */
package com.smart.scan.dao

import android.text.TextUtils
import com.lib.base.util.FileUtils
import com.lib.bizcommon.bean.OneResultReqData
import com.lib.bizcommon.bean.UpdateOneResultReqData
import java.io.File
import util.JsonUtils

class ResultConverter {
    companion object {

        /**
         * RemoteScanResultBean to ScanResultBean
         * 不重要的字段不需要拷贝
         */
        @JvmStatic
        fun copyRemoteToResult(remote: RemoteScanResultBean, result: ScanResultBean) {
            // Overwrites an existing local bean in place rather than building a new one. Neither
            // sid nor id is copied, so the local bean keeps its own identity while taking the
            // remote content, remoteId included.
            result.time = remote.time
            result.updatedTime = remote.updatedTime
            result.title = remote.title
            result.type = remote.type
            result.groupType = remote.groupType
            result.filePath = remote.filePath
            result.model = remote.model
            result.unit = remote.unit
            result.progress = remote.progress
            result.resFilePath = remote.resFilePath
            result.dataFilePath = remote.dataFilePath
            result.statisticsType = remote.statisticsType
            result.funcName = remote.funcName
            result.groupName = remote.groupName
            result.taskId = remote.taskId
            result.passId = remote.passId
            result.remoteId = remote.remoteId
            result.feedback = remote.feedback
            result.remoteFile = remote.remoteFile
            result.remoteResFile = remote.remoteResFile
            result.remoteDataFile = remote.remoteDataFile
            result.errorMsg = remote.errorMsg
            result.subject = remote.subject
            result.funcVer = remote.funcVer

        }

        /**
         * NorleMexBean to NorleMexBean
         * 将需要更新的字段copy到原来的bean上
         */
        @JvmStatic
        fun copyNorleMex(remote: NorleMexBean, result: NorleMexBean) {
            // Only these fields are copied; anything else on result keeps its previous value.
            result.createdTime = remote.createdTime
            result.updatedTime = remote.updatedTime
            result.updatedTime = remote.updatedTime
            result.subject = remote.subject
            result.level = remote.level
            result.analysis = remote.analysis
            result.remark = remote.remark
            result.passId = remote.passId
            result.remoteId = remote.remoteId
        }

        /**
         * RemoteScanResultBean to ScanResultBean
         */
        @JvmStatic
        fun remoteToResult(remote: RemoteScanResultBean): ScanResultBean {
            val result = ScanResultBean()
            // Unlike copyRemoteToResult, this sets sid, but id is left at whatever the
            // ScanResultBean constructor gives it.
            result.sid = remote.sid
            result.time = remote.time
            result.updatedTime = remote.updatedTime
            result.title = remote.title
            result.type = remote.type
            result.groupType = remote.groupType
            result.filePath = remote.filePath
            result.model = remote.model
            result.unit = remote.unit
            result.progress = remote.progress
            result.resFilePath = remote.resFilePath
            result.dataFilePath = remote.dataFilePath
            result.statisticsType = remote.statisticsType
            result.funcName = remote.funcName
            result.groupName = remote.groupName
            result.taskId = remote.taskId
            result.passId = remote.passId
            result.remoteId = remote.remoteId
            result.feedback = remote.feedback
            result.remoteFile = remote.remoteFile
            result.remoteResFile = remote.remoteResFile
            result.remoteDataFile = remote.remoteDataFile
            result.errorMsg = remote.errorMsg
            result.subject = remote.subject
            result.funcVer = remote.funcVer

            return result
        }

        /**
         * ScanResultBean to RemoteScanResultBean
         * 所有字段拷贝
         */
        @JvmStatic
        fun resultToRemote(bean: ScanResultBean): RemoteScanResultBean {
            val remote = RemoteScanResultBean()
            // Carries both id and sid, so a round trip through remoteToResult keeps sid but not
            // id.
            remote.id = bean.id
            remote.sid = bean.sid
            remote.time = bean.time
            remote.updatedTime = bean.updatedTime
            remote.title = bean.title
            remote.type = bean.type
            remote.groupType = bean.groupType
            remote.filePath = bean.filePath
            remote.model = bean.model
            remote.unit = bean.unit
            remote.progress = bean.progress
            remote.resFilePath = bean.resFilePath
            remote.dataFilePath = bean.dataFilePath
            remote.statisticsType = bean.statisticsType
            remote.funcName = bean.funcName
            remote.groupName = bean.groupName
            remote.taskId = bean.taskId
            remote.passId = bean.passId
            remote.remoteId = bean.remoteId
            remote.feedback = bean.feedback
            remote.remoteFile = bean.remoteFile
            remote.remoteResFile = bean.remoteResFile
            remote.remoteDataFile = bean.remoteDataFile
            remote.errorMsg = bean.errorMsg
            remote.subject = bean.subject
            remote.funcVer = bean.funcVer

            return remote
        }

        /**
         * RemoteScanResultBean to  UpdateOneResultReqData
         */
        @JvmStatic
        fun remoteToUpdateRequest(bean: RemoteScanResultBean): UpdateOneResultReqData? {
            // Returns null when remoteId is null or empty, so the !! below cannot meet null. A
            // non-empty remoteId that is not a decimal integer makes toInt throw
            // NumberFormatException: "42" gives 42, while "r42" throws.
            if (TextUtils.isEmpty(bean.remoteId)) return null

            // The payload is the whole remote bean as JSON, with type and updatedTime repeated
            // beside it and the parsed remoteId naming the record to update.
            return UpdateOneResultReqData(
                bean.type,
                bean.updatedTime,
                JsonUtils.convert2Json(bean),
                bean.remoteId!!.toInt()
            )
        }

        /**
         * NorleMexBean to  UpdateOneResultReqData
         */
        @JvmStatic
        fun norleMexToUpdateRequest(bean: NorleMexBean): UpdateOneResultReqData? {
            if (TextUtils.isEmpty(bean.remoteId)) return null

            // Uses the same guard and id parsing as remoteToUpdateRequest, but the type is fixed
            // to "WRONG_QUESTION_TIDY" rather than read from the bean.
            return UpdateOneResultReqData(
                "WRONG_QUESTION_TIDY",
                bean.updatedTime,
                JsonUtils.convert2Json(bean),
                bean.remoteId!!.toInt()
            )
        }

        /**
         * List<RemoteScanResultBean> to List<OneResultReqData>
         */
        @JvmStatic
        fun remoteResultsToRequests(beanList: List<RemoteScanResultBean>): ArrayList<OneResultReqData> {
            // Output keeps input order, with one request per bean, and an empty input yields an
            // empty ArrayList. Unlike the update requests, no remoteId is included.
            val dataList = ArrayList<OneResultReqData>()
            for (s in beanList) {
                dataList.add(
                    OneResultReqData(
                        s.type,
                        s.updatedTime,
                        JsonUtils.convert2Json(s)
                    )
                )
            }
            return dataList
        }

        /**
         * List<NorleMexBean> to List<OneResultReqData>
         */
        @JvmStatic
        fun wrongNotesToRequests(beanList: List<NorleMexBean>): ArrayList<OneResultReqData> {
            // Mirrors remoteResultsToRequests, giving every entry the fixed "WRONG_QUESTION_TIDY"
            // type.
            val dataList = ArrayList<OneResultReqData>()
            for (s in beanList) {
                dataList.add(
                    OneResultReqData(
                        "WRONG_QUESTION_TIDY",
                        s.updatedTime,
                        JsonUtils.convert2Json(s)
                    )
                )
            }
            return dataList
        }


        /**
         * Builds a JSON array of FileUtils.getFileInfo results for the given paths, in input
         * order. Paths that do not exist are dropped silently: for ["a.jpg", "missing.jpg"] with
         * only a.jpg on disk, the array has one entry.
         */
        @JvmStatic
        fun filesToJson(list: List<String>): String? {
            val fileList = ArrayList<Any?>()
            for (s in list) {
                // Catching Throwable keeps one bad path or a failing getFileInfo from aborting the
                // whole list; that entry is simply left out.
                try {
                    val file = File(s)
                    if (file.exists()) {
                        fileList.add(FileUtils.getFileInfo(file))
                    }
                } catch (t: Throwable) {
                    // a file that cannot be read is skipped
                }
            }
            // The list handed to the serializer may be empty when no path survives the checks
            // above.
            return JsonUtils.convert2Json(fileList)
        }

    }
}
