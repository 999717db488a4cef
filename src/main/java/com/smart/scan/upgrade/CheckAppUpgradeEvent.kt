package com.smart.scan.upgrade

/** Asks the main screen to run the automatic upgrade check. */
class CheckAppUpgradeEvent
