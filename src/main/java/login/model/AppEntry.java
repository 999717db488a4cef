/*
 * Mutable holder for an app's package name, icon, title, subtitle and selection flag.
 */
package login.model;

import android.graphics.drawable.Drawable;

public class AppEntry {

    public Drawable icon;
    public String packageName;
    public String subtitle;
    public String title;
    public boolean selected;

}
