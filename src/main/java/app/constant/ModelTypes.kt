/*
 * Names the string model types used across the app and maps them to base categories and Chinese
 * display labels. Variant types such as CERT_ID or DOC_PDF_WORD fold into their family through
 * toBaseType, and toCategoryName chains that fold with toDisplayName to label a whole family. The
 * predicate helpers compare by exact string or by the COUNT_ prefix, and every helper accepts
 * null, giving false or an empty string rather than throwing.
 */
package app.constant

import java.util.Locale

object ModelTypes {
    const val ACRE = "ACRE"
    const val ALTITUDE = "ALTITUDE"
    const val AUDIO_TRANS = "AUDIO_TRANS"
    const val AREA = "AREA"
    
    // 证件识别
    const val CERT = "CERT"
    const val CERT_BUSINESS = "CERT_BUSINESS"
    const val CERT_BANK = "CERT_BANK"
    const val CERT_DRIVER = "CERT_DRIVER"
    const val CERT_HOUSEHOLD = "CERT_HOUSEHOLD"
    const val CERT_ID = "CERT_ID"
    const val CERT_ID2 = "CERT_ID2"
    const val CERT_VEHICLE = "CERT_VEHICLE"
    
    const val COUNT = "COUNT"
    const val COUNT_BY_YOLO4 = "COUNT_BY_YOLO4"
    const val COUNT_BY_YOLO5_REBAR = "COUNT_BY_YOLO5_REBAR"
    const val COUNT_BAMBOO_STICK = "COUNT_BAMBOO_STICK"
    const val COUNT_BOLT = "COUNT_BOLT"
    const val COUNT_LUNKOU = "COUNT_LUNKOU"
    const val COUNT_NUT = "COUNT_NUT"
    const val COUNT_PEARL = "COUNT_PEARL"
    const val COUNT_PILL = "COUNT_PILL"
    const val COUNT_REBAR = "COUNT_REBAR"
    const val COUNT_ROUND_LOG = "COUNT_ROUND_LOG"
    const val COUNT_STEEL_TUBE = "COUNT_STEEL_TUBE"

    // 文档转换
    const val DOC = "DOC"
    const val DOC_EXCEL_PDF = "DOC_EXCEL_PDF"
    const val DOC_PDF_EXCEL = "DOC_PDF_EXCEL"
    const val DOC_PDF_IMG = "DOC_PDF_IMG"
    const val DOC_PDF_PPT = "DOC_PDF_PPT"
    const val DOC_PDF_WORD = "DOC_PDF_WORD"
    const val DOC_WORD_IMG = "DOC_WORD_IMG"
    const val DOC_WORD_PDF = "DOC_WORD_PDF"
    const val PDF = "PDF"
    
    const val FILE = "FILE"
    const val HANDWRITE = "HANDWRITE"
    
    // 作业批改
    const val HOMEWORK = "HOMEWORK"
    const val HOMEWORK_EN_1 = "HOMEWORK_EN_1"
    const val HOMEWORK_EN_2 = "HOMEWORK_EN_2"
    const val HOMEWORK_EN_3 = "HOMEWORK_EN_3"
    const val HOMEWORK_MATH = "HOMEWORK_MATH"
    
    const val IMAGE_WATERMARK = "IMAGE_WATERMARK"
    const val IMAGE_WATERMARK_SMART = "IMAGE_WATERMARK_SMART"
    const val INVOICE_VERIFY = "INVOICE_VERIFY"
    const val MEASURE = "MEASURE"
    const val PAPER = "PAPER"
    const val QUESTION_SEARCH = "QUESTION_SEARCH"
    const val RECOG = "RECOG"
    const val RECOG_ANIMAL_REAL = "RECOG_ANIMAL_REAL"
    const val RECOG_CURRENCY = "RECOG_CURRENCY"
    const val RECOG_FOOD = "RECOG_FOOD"
    const val RECOG_FRUIT = "RECOG_FRUIT"
    const val RECOG_LANDMARK = "RECOG_LANDMARK"
    const val RECOG_LOGO = "RECOG_LOGO"
    const val RECOG_PLANT_REAL = "RECOG_PLANT_REAL"
    const val RECOG_SCENE = "RECOG_SCENE"
    const val RECOG_WINE = "RECOG_WINE"
    
    const val TRANS = "TRANS"
    const val WORD = "WORD" // 文字识别
    const val WRONG_QUESTION = "WRONG_QUESTION"
    const val WRONG_QUESTION_TIDY = "WRONG_QUESTION_TIDY"

    // Helper functions
    @JvmStatic
    fun buildCountModelType(modelType: String?, model: String?): String {
        // Only a COUNT_ type with a non-empty model is rewritten; anything else falls through and
        // is returned as given.
        if (modelType != null && modelType.startsWith("COUNT_") && !model.isNullOrEmpty()) {
            val m = model.uppercase(Locale.ROOT)
            // Uppercasing with Locale.ROOT keeps the match independent of device locale; if the
            // type already names the model, as with COUNT_BY_YOLO4 and model yolo4, the type is
            // kept.
            if (!modelType.contains(m)) {
                // Example: modelType COUNT_REBAR with model yolo5 gives COUNT_BY_YOLO5, since
                // COUNT_REBAR does not contain YOLO5.
                return "COUNT_BY_$model".uppercase(Locale.ROOT)
            }
        }
        // A null type becomes the empty string, so callers always receive a non-null result.
        return modelType ?: ""
    }

    /**
     * The bare COUNT constant has no underscore suffix, so isCountType(COUNT) is false; only the
     * prefixed variants match.
     */
    fun isCountType(modelType: String?): Boolean {
        return modelType != null && modelType.startsWith("COUNT_")
    }

    @JvmStatic
    fun isDocumentConversion(modelType: String?): Boolean {
        // Membership is by exact string, and a null type is never in the array; plain PDF is
        // excluded here while both image outputs are included.
        val list = arrayOf(DOC_PDF_WORD, DOC_PDF_EXCEL, DOC_PDF_PPT, DOC_PDF_IMG, DOC_WORD_PDF, DOC_EXCEL_PDF, DOC_WORD_IMG)
        return list.contains(modelType)
    }
    
    @JvmStatic
    fun isPdfConversion(modelType: String?): Boolean {
        // Unlike isDocumentConversion, this set includes plain PDF and leaves out DOC_PDF_IMG and
        // DOC_WORD_IMG.
        val list = arrayOf(PDF, DOC_PDF_WORD, DOC_PDF_EXCEL, DOC_PDF_PPT, DOC_WORD_PDF, DOC_EXCEL_PDF)
        return list.contains(modelType)
    }

    fun isQuestionSearch(modelType: String?): Boolean {
        return QUESTION_SEARCH == modelType
    }

    fun isWrongQuestion(modelType: String?): Boolean {
        return WRONG_QUESTION == modelType
    }

    @JvmStatic
    fun toBaseType(modelType: String?): String {
        // Variants collapse onto their family constant; types in no branch, including family
        // constants such as COUNT or CERT and also RECOG_ANIMAL_REAL or RECOG_PLANT_REAL, come
        // back unchanged, and null becomes empty.
        return when (modelType) {
            COUNT_BY_YOLO4, COUNT_BY_YOLO5_REBAR, COUNT_BOLT, COUNT_STEEL_TUBE, COUNT_REBAR, COUNT_NUT, COUNT_PILL, COUNT_LUNKOU, COUNT_PEARL, COUNT_BAMBOO_STICK, COUNT_ROUND_LOG -> COUNT
            
            RECOG, RECOG_CURRENCY, RECOG_FOOD, RECOG_FRUIT, RECOG_LANDMARK, RECOG_LOGO, RECOG_SCENE, RECOG_WINE -> RECOG
            
            DOC_PDF_WORD, DOC_PDF_EXCEL, DOC_PDF_PPT, DOC_PDF_IMG, DOC_WORD_PDF, DOC_EXCEL_PDF, DOC_WORD_IMG -> DOC
            
            HOMEWORK_EN_1, HOMEWORK_EN_2, HOMEWORK_EN_3, HOMEWORK_MATH -> HOMEWORK
            
            CERT_ID, CERT_ID2, CERT_BANK, CERT_HOUSEHOLD, CERT_DRIVER, CERT_VEHICLE, CERT_BUSINESS -> CERT
            
            // PDF is grouped with the document conversions, so its category label is that of DOC.
            PDF -> DOC
            
            else -> modelType ?: ""
        }
    }
    
    @JvmStatic
    fun toCategoryName(modelType: String?): String {
        // Example: CERT_ID folds to CERT, which displays as 证件扫描 rather than the ID card label.
        return toDisplayName(toBaseType(modelType))
    }

    @JvmStatic
    fun toDisplayName(modelType: String?): String {
        // Types with no branch here, such as ALTITUDE, AUDIO_TRANS or RECOG_WINE, display as an
        // empty string; COUNT_BY_YOLO4 and COUNT_BY_YOLO5_REBAR share the generic COUNT label.
        return when (modelType) {
            CERT -> "证件扫描"
            CERT_ID -> "身份证（正面）"
            CERT_ID2 -> "身份证（反面）"
            CERT_BANK -> "银行卡"
            CERT_DRIVER -> "驾驶证"
            CERT_VEHICLE -> "行驶证"
            CERT_BUSINESS -> "营业执照"
            CERT_HOUSEHOLD -> "户口本"
            
            COUNT, COUNT_BY_YOLO4, COUNT_BY_YOLO5_REBAR -> "扫描计数"
            COUNT_STEEL_TUBE -> "钢管"
            COUNT_BOLT -> "螺丝"
            COUNT_NUT -> "螺母"
            COUNT_REBAR -> "钢筋"
            COUNT_PILL -> "药丸"
            COUNT_PEARL -> "珍珠"
            COUNT_BAMBOO_STICK -> "竹签"
            COUNT_LUNKOU -> "轮扣"
            COUNT_ROUND_LOG -> "圆木"
            
            HANDWRITE -> "擦除手写"
            DOC -> "文档转换"
            DOC_PDF_WORD -> "PDF转Word"
            DOC_PDF_EXCEL -> "PDF转Excel"
            DOC_PDF_PPT -> "PDF转PPT"
            DOC_PDF_IMG -> "PDF转图片"
            DOC_WORD_PDF -> "Word转PDF"
            DOC_EXCEL_PDF -> "Excel转PDF"
            DOC_WORD_IMG -> "Word转图片"
            
            FILE -> "文件扫描"
            
            HOMEWORK -> "作业批改"
            HOMEWORK_EN_1 -> "英语作文批改（小学）"
            HOMEWORK_EN_2 -> "英语作文批改（初中）"
            HOMEWORK_EN_3 -> "英语作文批改（高中）"
            HOMEWORK_MATH -> "数学作业批改"
            
            RECOG -> "拍照识物"
            RECOG_SCENE -> "通用物体识别和场景识别"
            RECOG_FOOD -> "菜品识别"
            RECOG_FRUIT -> "水果识别"
            RECOG_LOGO -> "品牌Logo识别"
            
            TRANS -> "拍照翻译"
            
            MEASURE -> "拍照测距"
            ACRE -> "测亩仪"
            AREA -> "面积测量"
            WORD -> "文字识别"
            PDF -> "图片转PDF"
            
            else -> ""
        }
    }
}
