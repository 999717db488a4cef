/*
 * Declares GROUP, a shared string constant that needs no instance.
 */
package com.smart.scan.rn

interface PageTag {

    companion object {
        const val GROUP = "Group"
    }

}
