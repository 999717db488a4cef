package app.detect2

/**
 * Part of the STAND-IN for the on-device object detector (see DetectHelper): the download address
 * and expected file MD5s of each detection model, keyed by model type; the MD5s also by file tag
 * ("model" or "class"). Nothing downloads a model here.
 */
object ModelConfig {

    private val md5s = HashMap<String, String>()
    private val urls = HashMap<String, String>()

    fun putClassFileMd5(modelType: String, tag: String, md5: String) {
        md5s["$tag/$modelType"] = md5
    }

    fun putClassUrl(modelType: String, url: String) {
        urls[modelType] = url
    }
}
