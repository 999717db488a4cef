package com.smart.scan.library.security

import android.content.Context

/**
 * The maker's salted string cipher (its security SDK) is not part of this project: nothing is encrypted or
 * decrypted here, the answer is null (the web bridge tells its pages the same, jsx_encryptString answers 401).
 */
object SecJob {
    @JvmStatic
    fun encrypt(context: Context, text: String, salt: Int): String? = null

    @JvmStatic
    fun decrypt(context: Context, text: String, salt: Int): String? = null
}
