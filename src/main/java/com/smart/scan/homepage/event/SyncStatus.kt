package com.smart.scan.homepage.event

/** Stage of a cloud sync. */
enum class SyncStatus {
    START, COMPLETED
}
