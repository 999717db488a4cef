/*
 * Callback interface that the measuring code uses to drive its on-screen UI. It shows and hides
 * guide tips and the height arrow animation, reports screen orientation changes, sets the status
 * icon, and updates the measure tip from plane-detection state, the measure mode and, in one
 * overload, a level.
 */
package com.lib.hwar;

import com.lib.hwar.measurestatus.MeasureStatus;
import com.lib.hwar.mode.MeasureMode;

public interface MeasureEventListener {
    void showGuideTips(String tips);
    void hideGuideTips();
    void hideHeightArrowAnimation();
    void showHeightArrowAnimation(int circleY);
    void onOrientationChanged(int screenOrientation);
    void setIconByMeasureStatus(MeasureStatus status);
    void showGuideTipsActual(String tips);
    void hideGuideTipsActual();
    void updateMeasureTipStatus(boolean mPlaneDetected, MeasureMode measureMode, int level);
    void updateMeasureTipStatus(boolean mPlaneDetected, MeasureMode measureMode);
}
