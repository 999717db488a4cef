/*
 * Status codes ARBoundGen compares against its native bounding-box result.
 */
package com.lib.hwar.xr.planeremove;

public class GlobalValueDef {

    public static int GEN_BOUND_SUCCESS_NEW = 1;
    public static int GEN_BOUND_SUCCESS_KEEP = 2;
    public static int GEN_BOUND_ERROR = 0;

}
