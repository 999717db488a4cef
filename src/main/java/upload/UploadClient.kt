package upload

import com.smart.scan.lib.FileUploader

/**
 * Holds the uploader that ScanProcessor installs, for the scan jobs that send a file (ScanUploader).
 */
class UploadClient private constructor() {
    private var uploader: FileUploader? = null

    fun setFileUploader(uploader: FileUploader) {
        this.uploader = uploader
    }

    companion object {
        @JvmStatic
        val instance = UploadClient()

        @JvmStatic
        fun getService(): FileUploader = instance.uploader!!
    }
}
