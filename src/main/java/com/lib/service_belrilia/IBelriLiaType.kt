package com.lib.service_belrilia

/**
 * Marks a String that names an AR measure type.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class IBelriLiaType
