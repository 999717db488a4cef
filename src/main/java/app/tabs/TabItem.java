package app.tabs;

import androidx.fragment.app.Fragment;

public abstract class TabItem {
    /**
     * TabList.add sets this to the item's position in that list.
     */
    public int index;
    public String title;

    public abstract Fragment createFragment();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
