/*
 * Contract for a view that can undo one step, clear itself and expose its Fragment.
 */
package com.lib.belrilia.arcore

import androidx.fragment.app.Fragment

interface IBelriLiaView {
    fun backStep();

    fun clear();

    fun getFragment(): Fragment;
}
