package com.smart.scan.library.http

/** GET of a path of the app's server (it starts with "/"). */
@Target(AnnotationTarget.FUNCTION)
annotation class GET(val value: String)

/** POST to a path of the app's server (it starts with "/"). */
@Target(AnnotationTarget.FUNCTION)
annotation class POST(val value: String)

/** The POST body is JSON (else a form). */
@Target(AnnotationTarget.FUNCTION)
annotation class POSTJSON

/** The parameter is the whole body, as a string. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class JsonBody

/** The parameter is a map of headers added to the request. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class HEADER

/** The params go out as they are; this client encrypts no request, so it changes nothing. */
@Target(AnnotationTarget.FUNCTION)
annotation class RequestParamsNoEncrypt
