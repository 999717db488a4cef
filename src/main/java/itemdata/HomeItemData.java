package itemdata;

import feature.category.HomeData;

/** One row of the tools grid: up to two features, and whether their icons are bundled resources. */
public class HomeItemData extends HomeData {
    public boolean localIcon;
}
