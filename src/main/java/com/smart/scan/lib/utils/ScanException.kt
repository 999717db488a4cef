package com.smart.scan.lib.utils

/** A scan job that can't start (no scan type). */
class ScanException(message: String) : Exception(message)
