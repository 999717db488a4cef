/*
 * Picks a drawable for a document group. It first looks for keywords in the group's name and, if
 * none match, uses the base type of its model type.
 */
package app.docgroup

import app.constant.ModelTypes
import com.smart.scan.R

object GroupIcons {
    @JvmStatic
    fun resolveIcon(type: String?, name: String?): Int {
        // 优先按名称关键字识别
        val byName = when {
            name.isNullOrEmpty() -> 0
            // Checks run top to bottom and the first hit wins, so a name containing both 语音 and 翻译
            // gets the yuyin icon.
            name.contains("擦除") -> R.drawable.ic_group_cachu
            name.contains("语音") || name.contains("录音") -> R.drawable.ic_group_yuyin
            name.contains("翻译") -> R.drawable.ic_group_fanyi
            name.contains("批改") -> R.drawable.ic_group_pigai
            name.contains("搜索") -> R.drawable.ic_group_sousuo
            name.contains("转换") -> R.drawable.ic_group_zhuanhuan
            name.contains("文字") -> R.drawable.ic_group_wenzi
            name.contains("识别") -> R.drawable.ic_group_shibie
            name.contains("拍笔记") -> R.drawable.ic_group_paizhao
            else -> 0
        }
        // Zero marks a null, empty or unmatched name.
        if (byName != 0) return byName

        // Any base type not listed falls back to the paizhao icon.
        return when (ModelTypes.toBaseType(type)) {
            "AUDIO_TRANS" -> R.drawable.ic_group_yuyin
            "TRANS" -> R.drawable.ic_group_fanyi
            "HOMEWORK" -> R.drawable.ic_group_pigai
            "QUESTION_SEARCH" -> R.drawable.ic_group_sousuo
            "DOC" -> R.drawable.ic_group_zhuanhuan
            "WORD" -> R.drawable.ic_group_wenzi
            "RECOG" -> R.drawable.ic_group_shibie
            "HANDWRITE" -> R.drawable.ic_group_cachu
            else -> R.drawable.ic_group_paizhao
        }
    }
}
