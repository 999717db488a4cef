/*
 * Declares three plain constants, LEFT, RIGHT and BOTH, with no further behaviour.
 */
package com.lib.health.ui.viewmodel

enum class MeasureType {
    LEFT,
    RIGHT,
    BOTH
}
