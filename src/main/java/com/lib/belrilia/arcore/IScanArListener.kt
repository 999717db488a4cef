/*
 * Callbacks for point-count changes, missing AR support and the first tracked plane.
 */
package com.lib.belrilia.arcore

interface IScanArListener {
    fun onNodeChanged(count: Int);

    fun onNotSupport();

    fun onPlaneFound();
}
