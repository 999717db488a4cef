// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// told which row of a list was tapped.
package com.galdetix.env.framework.recyclerview;

public interface IItemClick<T> {

    void onItemClick(T item);
}
