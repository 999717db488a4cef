// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the base of its list rows: binds its views once, then each item.
package app.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetix.env.framework.recyclerview.Selectable;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder implements Selectable {

    public ItemViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    public abstract void bindViews();

    public abstract void bindItemView(View itemView, T item);

    public abstract void bindItem(T item);

    public boolean isSelected(T item) {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
