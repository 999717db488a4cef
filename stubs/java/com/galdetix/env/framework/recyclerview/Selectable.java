// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// a row that shows whether it is chosen.
package com.galdetix.env.framework.recyclerview;

public interface Selectable {

    void setSelected(boolean selected);
}
