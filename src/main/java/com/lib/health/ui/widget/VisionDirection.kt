/*
 * Symbol orientations OptotypeView.getVisionDirection reports for rotations 0, 90, 180, 270.
 */
package com.lib.health.ui.widget

enum class VisionDirection {
    LEFT, RIGHT, UP, DOWN
}
