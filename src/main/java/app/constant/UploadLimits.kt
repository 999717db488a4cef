package app.constant

/**
 * 文件上传相关限制
 */
object UploadLimits {

    /**
     * 最大文件大小 20MB
     */
    const val MAX_FILE_SIZE = 20 * 1024 * 1024L
}
