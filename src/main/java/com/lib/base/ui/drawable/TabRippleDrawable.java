package com.lib.base.ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;

/**
 * Touch feedback behind a bottom tab: a light grey ripple with no content and no mask, so it
 * spreads from the touch point over the tab.
 */
public class TabRippleDrawable extends RippleDrawable {

    public TabRippleDrawable() {
        super(ColorStateList.valueOf(0x1F000000), null, null);
    }
}
