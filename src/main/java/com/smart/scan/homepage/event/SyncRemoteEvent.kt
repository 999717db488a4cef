package com.smart.scan.homepage.event

/** Posted when a cloud sync starts and when it has completed. */
class SyncRemoteEvent(val status: SyncStatus)
