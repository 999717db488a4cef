/*
 * Renders the home page as one RecyclerView of mixed sections. setHomeInfo rebuilds the item list
 * from home info through DefaultHomeSections and records the banner's position. Each item's class,
 * or a HomeData's own code, decides its view type. onCreateViewHolder maps that type to a layout
 * and holder class, and onBindViewHolder passes the raw item to that holder's bind. Every holder
 * gets the hosting activity and the source "home".
 */
package com.smart.scan.homepage.home.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.homepage.home.ui.bean.EmptyBean;
import com.smart.scan.homepage.home.ui.viewholder.BannerViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.FourGridViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.FourGridWithTitleViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.GridListViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.IViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.LeftOneRightTwoStyleTwoViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.LeftOneRightTwoViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.NormalViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.TitleViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.TitleWithBtnViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.ToolGridBigViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.ToolGridStyleTwoViewHolder;
import com.smart.scan.homepage.home.ui.viewholder.ToolGridViewHolder;

import java.util.ArrayList;

import feature.category.HomeData;

import home.sections.DefaultHomeSections;

import home.sections.HomeFunc;

import org.jetbrains.annotations.NotNull;

public class FunctionAdapter extends RecyclerView.Adapter<IViewHolder> {

    public FragmentActivity activity;
    /**
     * Mixed section items: HomeData entries, String titles, EmptyBean placeholders or other
     * objects. The field is final, so the list is only cleared and refilled in place.
     */
    public final ArrayList<Object> items;
    /**
     * Banner position in items as reported by the section builder; it stays -1 until a valid home
     * info is set.
     */
    public int selectedIndex = -1;

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public FunctionAdapter(FragmentActivity context) {
        this.activity = context;
        this.items = new ArrayList<Object>();
    }

    /**
     * Example: a HomeData with code 9 gives type 9, a String gives 6, an EmptyBean gives 19, and
     * any other object or an out-of-range position gives 1.
     */
    public final int getViewTypeAt(int position) {
        if (position < 0 || position >= items.size()) {
            return 1;
        }

        if (items.get(position) instanceof HomeData) {
            return ((HomeData) items.get(position)).code;
        } else if (items.get(position) instanceof String) {
            return 6;
        } else if (items.get(position) instanceof EmptyBean) {
            return 19;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeAt(position);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull IViewHolder holder, int position) {
        // Skips binding for a null holder, for a position past the end of items (such as the
        // trailing slot counted by getItemCount), or for a null item.
        if (null == holder) {
            return;
        }
        if (position < 0 || position >= items.size()) {
            return;
        }

        Object sec = items.get(position);
        if (null == sec) {
            return;
        }

        holder.bind(sec);

    }

    @NonNull
    @NotNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Type 19 and every unlisted type, including 1, get the normal row layout and holder.
        IViewHolder holder = null;
        if (viewType == 2) {
            holder = new BannerViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout__banner_item, parent, false));
        } else if (viewType == 4) {
            holder = new ToolGridBigViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_two_tool_grid_big, parent, false));
        } else if (viewType == 3) {
            holder = new ToolGridViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_two_tool_grid, parent, false));
        } else if (viewType == 6) {
            holder = new TitleViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_title_item, parent, false));
        } else if (viewType == 8) {
            holder = new FourGridViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_feature_four_grid, parent, false));
        } else if (viewType == 9) {
            // This holder takes its span from DefaultHomeSections, so it follows the section
            // builder's setting.
            holder = new FourGridWithTitleViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_feature_four_grid_with_title, parent, false), DefaultHomeSections.INSTANCE.getGridSpan());
        } else if (viewType == 12) {
            holder = new LeftOneRightTwoViewHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.layout_left_1_right_2, parent, false));
        } else if (viewType == 11) {
            holder = new GridListViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_grid_list, parent, false), 3);
        } else if (viewType == 16) {
            holder = new TitleWithBtnViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_title_with_btn, parent, false));
        } else if (viewType == 15) {
            holder = new LeftOneRightTwoStyleTwoViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_left_1_right_2_style_2, parent, false));
        } else if (viewType == 14) {
            holder = new ToolGridStyleTwoViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_two_tool_grid_2, parent, false));
        } else if (viewType == 19) {
            holder = new NormalViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_normal_item, parent, false));
        } else {
            holder = new NormalViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_normal_item, parent, false));
        }

        holder.setActivity(activity);
        holder.setSource("home");
        return holder;
    }


    public void setHomeInfo(HomeInfoEntity _homeInfo) {
        // Null or invalid info returns early and leaves the current items and selectedIndex
        // unchanged.
        if (null == _homeInfo || !_homeInfo.valid()) {
            return;
        }

        // Cleared first so the new sections replace the old ones instead of being appended.
        items.clear();
        HomeFunc tobeRendered = DefaultHomeSections.INSTANCE.createList(_homeInfo);
        items.addAll(tobeRendered.getList());
        selectedIndex = tobeRendered.getBannerPosition();
    }

    @Override
    public int getItemCount() {
        // Counts one slot beyond items. With 5 items the count is 6; position 5 gets type 1 from
        // getViewTypeAt, receives a normal row holder, and onBindViewHolder leaves it unbound.
        return items.size() + 1;
    }
}
