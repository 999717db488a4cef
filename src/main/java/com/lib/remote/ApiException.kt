package com.lib.remote

import java.io.IOException

/**
 * The server answered with an envelope code other than the success code.
 */
class ApiException(val code: Int, message: String?) : IOException(message)
