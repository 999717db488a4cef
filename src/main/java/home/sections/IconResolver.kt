/*
 * Maps feature title strings to drawable resource ids for three placements. Each public lookup
 * first asks an overridable hook, which returns NO_ICON by default. It falls back to its own fixed
 * table only when that hook gives NO_ICON, and unmatched titles yield NO_ICON. One title can map
 * to different drawables per lookup: "文件扫描" gives icon_big_func_bg_1 from getIconRes,
 * storage_ic_file from getToolIconRes and home_ic_wenjian from getFeatureIconRes.
 */
package home.sections

import com.smart.scan.R

/**
 * 根据名称解析图标资源 ID。
 * 各场景根据自身类型实现对应 getXxxIconRes(type) 映射。
 */
open class IconResolver() {

    /**
     * Hook used only by getIconRes; a subclass returns a non-NO_ICON id to replace the built-in
     * result.
     */
    open fun getBaseIconRes(title: String): Int = NO_ICON

    /**
     * Hook used only by getFeatureIconRes.
     */
    open fun getAltIconRes(title: String): Int = NO_ICON

    /**
     * Hook used only by getToolIconRes.
     */
    open fun getExtraIconRes(title: String): Int = NO_ICON

    /**
     * Big-function icon; only two titles are built in, so any other title needs getBaseIconRes to
     * get an icon.
     */
    fun getIconRes(title: String): Int {
        var resId = getBaseIconRes(title)
        // A hook result wins even for titles the table below also lists.
        if (resId != NO_ICON) {
            return resId
        }
        resId = when (title) {
            "文件扫描" -> R.drawable.icon_big_func_bg_1
            "拍照测距" -> R.drawable.icon_big_func_bg_2
            else -> NO_ICON
        }
        return resId
    }

    /**
     * Tool icon; the only lookup that accepts null, and a null or empty title returns NO_ICON
     * before the hook is asked.
     */
    fun getToolIconRes(title: String?): Int {
        if (title.isNullOrEmpty()) return NO_ICON
        var resId = getExtraIconRes(title)
        // As in getIconRes, a non-NO_ICON hook result overrides the table.
        if (resId != NO_ICON) {
            return resId
        }
        resId = when (title) {
            "证件扫描" -> R.drawable.storage_ic_id      // 证件识别
            "图片转PDF" -> R.drawable.tool_ic_doc_img_pdf
            "PDF转图片" -> R.drawable.tool_ic_doc_pdf_img
            "Word转PDF" -> R.drawable.tool_ic_doc_word_pdf
            "Word转图片" -> R.drawable.tool_ic_doc_word_img
            "PDF转Word" -> R.drawable.tool_ic_doc_pdf_word
            "Excel转PDF" -> R.drawable.tool_ic_doc_excel_pdf
            "PDF转Excel" -> R.drawable.tool_ic_doc_pdf_excel
            "PDF转PPT" -> R.drawable.tool_ic_doc_pdf_ppt
            "拍照测距" -> R.drawable.storage_ic_ceju      // 拍照测距
            "文件扫描" -> R.drawable.storage_ic_file     // 文件扫描
            else -> NO_ICON
        }
        return resId
    }

    /**
     * Largest table; matching is exact string equality, so "身份证（正面）" written with half-width
     * parentheses misses and gives NO_ICON.
     */
    fun getFeatureIconRes(title: String): Int {
        var resId = getAltIconRes(title)
        // The hook is asked first, so a subclass can override any entry below or add new titles.
        if (resId != NO_ICON) return resId
        resId = when (title) {
            "图片转PDF" -> R.drawable.ic_doc_img_pdf
            "PDF转图片" -> R.drawable.ic_doc_pdf_img
            "Word转PDF" -> R.drawable.ic_doc_word_pdf
            "Word转图片" -> R.drawable.ic_doc_word_img
            "PDF转Word" -> R.drawable.ic_doc_pdf_word
            "Excel转PDF" -> R.drawable.ic_doc_excel_pdf
            "PDF转Excel" -> R.drawable.ic_doc_pdf_excel
            "PDF转PPT" -> R.drawable.ic_doc_pdf_ppt
            "PDF转换" -> R.drawable.storage_ic_doc
            "身份证（正面）" -> R.drawable.icon_card_shengfengzhen_zhen
            "身份证（反面）" -> R.drawable.icon_card_shengfengzhen_fan
            "户口本" -> R.drawable.icon_card_hukou
            "营业执照" -> R.drawable.icon_card_yingyezhizhao
            "驾驶证" -> R.drawable.icon_card_jiashi
            "银行卡" -> R.drawable.icon_card_yinghang
            "行驶证" -> R.drawable.icon_card_xinshizheng
            "证件扫描" -> R.drawable.storage_ic_id
            "文件扫描" -> R.drawable.home_ic_wenjian
            "题目搜索" -> R.drawable.storage_ic_tmss
            "作业批改" -> R.drawable.storage_ic_pigai
            "数学作业批改" -> R.drawable.storage_ic_shuxue
            "拍错题" -> R.drawable.storage_ic_pct
            "错题整理" -> R.drawable.storage_ic_ctzl
            "拍笔记" -> R.drawable.storage_ic_pbj
            "英语作文批改（小学）" -> R.drawable.storage_ic_xxyy
            "英语作文批改（初中）" -> R.drawable.storage_ic_czyy
            "英语作文批改（高中）" -> R.drawable.storage_ic_gzyy
            "长度测量" -> R.drawable.storage_ic_length
            "拍照测距" -> R.drawable.home_ic_ceju
            "面积测量" -> R.drawable.storage_ic_area
            "拍照测高" -> R.drawable.storage_ic_cegao
            "测亩仪" -> R.drawable.storage_ic_cmy
            "智能去水印" -> R.drawable.ic_feat_znqsy
            "图片去水印" -> R.drawable.ic_feat_tpqsy
            "海拔测量" -> R.drawable.ic_feat_hbcl
            "擦除手写" -> R.drawable.storage_ic_cachu
            "震动除尘" -> R.drawable.storage_ic_zhendong
            "植物识别" -> R.drawable.storage_ic_zwsb
            "动物识别" -> R.drawable.storage_ic_dwsb
            "菜品识别" -> R.drawable.icon_recog_caiping
            "果蔬识别" -> R.drawable.icon_recog_fruits
            "品牌Logo识别" -> R.drawable.icon_recog_logo
            "地标识别" -> R.drawable.icon_recog_landmark
            "通用物体识别和场景识别" -> R.drawable.icon_recog_tongti
            "红酒识别" -> R.drawable.icon_recog_wine
            "货币识别" -> R.drawable.icon_recog_currency
            "文字识别" -> R.drawable.storage_ic_text
            "拍照翻译" -> R.drawable.storage_ic_trans
            "拍照识物" -> R.drawable.storage_ic_object
            "噪音计算" -> R.drawable.storage_ic_fenbei
            "录音翻译" -> R.drawable.storage_ic_lyfy
            "发票验真" -> R.drawable.ic_feat_fpyz
            "亲戚关系计算" -> R.drawable.storage_ic_relative
            "扫描计数" -> R.drawable.storage_ic_amount
            "竹签" -> R.drawable.icon_count_yaqian
            "圆木" -> R.drawable.icon_count_yuanmu
            "珍珠" -> R.drawable.icon_count_zhenzhu
            "螺母" -> R.drawable.icon_count_nut
            "螺丝" -> R.drawable.icon_count_bolt
            "钢筋" -> R.drawable.icon_count_gangjin
            "钢管" -> R.drawable.icon_count_gangguan
            "轮扣" -> R.drawable.icon_count_lunkou
            "药丸" -> R.drawable.icon_count_yaowan

            else -> NO_ICON
        }
        return resId
    }
}
