/*
 * Calls the callback at once, synchronously, with no other work done.
 */
package com.smart.scan.dao

fun syncAsyncDone(callback: () -> Unit) {
    callback()
}
