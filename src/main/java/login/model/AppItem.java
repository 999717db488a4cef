/*
 * Mutable holder for an icon, a name and a summary. The getters and setters read and write the
 * public fields directly, so both ways of access see the same values.
 */
package login.model;

import android.graphics.drawable.Drawable;

public class AppItem {

    public Drawable icon;
    public String name;
    public String summary;

    public String getSummary() {
        return summary;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

}
