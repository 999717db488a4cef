/*
 * Group names; MAIN, AI_TUTOR and HEALTH match ActivityRoute path prefixes.
 */
package com.lib.bizcommon.constant

interface Group {

    companion object {
        const val MAIN="ar"
        const val AI_TUTOR="aitutor"
        const val HEALTH="health"
        const val CONFIG="config"

    }
}
