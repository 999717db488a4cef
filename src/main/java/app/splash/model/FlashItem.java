/*
 * Mutable splash item with a title, URL, type and count. The fields are reachable directly as well
 * as through getters and setters.
 */
package app.splash.model;

public class FlashItem {
    public int type;
    public String url;
    public int count;
    public String title;

    /**
     * Leaves both strings null and type and count at zero.
     */
    public FlashItem() {
    }

    /**
     * Count stays at its default of zero.
     */
    public FlashItem(String title, String url, int type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }

    /**
     * Sets all four fields, including the count that the three-argument form leaves at zero.
     */
    public FlashItem(String title, String url, int type, int count) {
        this.title = title;
        this.url = url;
        this.type = type;
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
