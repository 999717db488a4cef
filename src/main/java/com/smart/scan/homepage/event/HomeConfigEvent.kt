package com.smart.scan.homepage.event

/** Posted when a new home configuration has been stored. */
class HomeConfigEvent
