/*
 * Invokes the callback at once on the caller's thread, with no other work.
 */
package com.smart.scan.dao

fun pushAllLocalToRemoteDone(callback: () -> Unit) {
    callback.invoke()
}
