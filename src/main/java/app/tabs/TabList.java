package app.tabs;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabList<T extends TabItem> {

    public List<T> items = new ArrayList<T>();

    /**
     * Null items are skipped. Each added item gets its position in this list as its index.
     */
    public TabList<T> add(T item){
        if(item != null){
            int index = items.size();
            items.add(item);
            item.setIndex(index);
        }
        return this;
    }

    public void clear(){
        items.clear();
    }

    public int size(){
        return items.size();
    }

    public Fragment getFragment(int position){
        return items.get(position).createFragment();
    }

    /**
     * Out-of-range positions give null here, while getFragment throws for them.
     */
    public T getItem(int position){
        if(items == null || position <0 || position >= items.size()){
            return null;
        }
        return items.get(position);
    }
}
