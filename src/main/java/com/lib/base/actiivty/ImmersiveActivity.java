package com.lib.base.actiivty;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;

/**
 * Base screen that draws its content under a transparent status bar. Subclasses that set
 * autoImmersive to false before super.onCreate skip the automatic setup and call applyImmersive
 * themselves (or leave the status bar as the theme has it).
 */
public class ImmersiveActivity extends BaseActivity {

    /** Read in onCreate: when true, applyImmersive runs there. */
    public boolean autoImmersive = true;
    /** Dark status bar icons, for light page backgrounds. */
    public boolean isStatusBarDarkFont = true;
    /** When true the content stays below the status bar, which takes getStatusBarColor(). */
    public boolean fitsSystemWindows = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (autoImmersive) {
            applyImmersive();
        }
    }

    public void applyImmersive() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (isStatusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(fitsSystemWindows ? getStatusBarColor() : Color.TRANSPARENT);
    }

    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    public View findView(@IdRes int id) {
        return findViewByIdSafe(id);
    }
}
