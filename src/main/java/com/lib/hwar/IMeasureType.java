/*
 * Integer codes for the two kinds of measurement: a straight line and a height.
 */
package com.lib.hwar;

public interface IMeasureType {
    /**
     * 直线测量
     */
    int MEASURE_LINE = 0;
    /**
     * 高度测量
     */
    int MEASURE_HEIGHT = 1;
}
