/*
 * Bottom tab bar that places tab views side by side in equal-width slots. setItems builds each
 * TabItem's view, stores the item in tabItems by key and the key in tabKeys by position, and adds
 * the view as a child. onMeasure and onLayout split the padded width evenly and align children to
 * the bottom. All tab views share one ItemClickHandler. It ignores the view recorded by
 * setSelectedItemView, blocks the tapped view for 500 ms and forwards key, view and position to
 * the OnItemClickListener. Selection itself changes only through setSelectedItemView.
 */
package com.smart.scan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.smart.scan.R;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.home.tab.TabItem;

import app.tabs.TabList;

public class HomeBottomView extends ViewGroup {
    public static final String TAG = "HomeBottomView";

    /**
     * Keyed by tab key in insertion order. A duplicate key replaces the earlier item here, while
     * tabKeys keeps both entries.
     */
    public LinkedHashMap<String, TabItem> tabItems;
    /**
     * Keys by position, in child order. setSelectedItemView(int) and clickItem use it to turn an
     * index into a key.
     */
    public List<String>                   tabKeys;
    public TabItem              selectedItem;
    /**
     * The view of the selected item. ItemClickHandler compares taps against it to ignore taps on
     * the current tab.
     */
    public View                 selectedView;

    public OnItemClickListener itemClickListener;

    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These overrides give children this class's MarginLayoutParams subclass, which onMeasure
     * casts each child's params to.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Any previous item is deselected before the lookup, so a key missing from tabItems leaves
     * selectedItem null.
     */
    public void setSelectedItemView(String tabKey) {
        if(selectedItem!=null){
            selectedItem.setSelected(false);
            selectedItem = null;
        }
        TabItem item = tabItems.get(tabKey);
        if (item != null) {
            item.setSelected(true);
            selectedItem = item;
            selectedView = item.getTabView();
        }
    }

    public void setSelectedItemView(int position) {
        // A null tabKeys or a position at or past its end does nothing.
        if (tabKeys != null && tabKeys.size() > position) {
            setSelectedItemView(tabKeys.get(position));
            return;
        }

    }

    public void resetItems(TabList<TabItem> items) {
        if (items == null) {
            return;
        }
        // Removing the children and nulling tabItems makes setItems create a fresh map and key
        // list instead of adding to the old ones. A null list leaves the current tabs in place.
        this.removeAllViews();
        tabItems = null;
        setItems(items);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int horizontalPadding = (getPaddingLeft() + getPaddingRight());
        int viewWidth = getMeasuredWidth() - horizontalPadding;
        if (childCount == 0) {
            // Returning here keeps the division below from dividing by zero when there are no
            // tabs.
            return;
        }
        // With a padded width of 1080 and 4 children, step is 270 and the slots start at 0, 270,
        // 540 and 810 after the left padding. Each child keeps its own measured height and its
        // bottom edge sits on the bottom padding.
        int step = viewWidth / childCount;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childLeft = getPaddingLeft() + i * step;
            int childTop  = getMeasuredHeight() - getPaddingBottom() - child.getMeasuredHeight();
            int childRight  = childLeft + step;
            int childBottom = getMeasuredHeight() - getPaddingBottom();
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量自己的宽高
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = 0;
        int horizontalPadding = (getPaddingLeft() + getPaddingRight());
        int verticalPadding   = (getPaddingTop() + getPaddingBottom());
        int viewWidth = selfWidth - horizontalPadding;
        int childCount = getChildCount();

        if (childCount == 0) {
            selfHeight = selfHeight + verticalPadding;
        } else {
            // 每个子项平分宽度，高度取子项中的最大值
            int step = viewWidth / childCount;
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                // step is passed as an explicit child size, so getChildMeasureSpec makes every
                // child exactly step wide whatever the parent's mode.
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, step);
                // Height comes from the child's own layout height, within the parent's height spec
                // minus vertical padding.
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
                child.measure(childWidthSpec, childHeightSpec);
                int childMeasuredHeight = child.getMeasuredHeight();
                if (selfHeight < childMeasuredHeight) {
                    selfHeight = childMeasuredHeight;
                }
            }
            // The tallest child plus vertical padding. Children of 56 and 72 with padding of 8 and
            // 8 give 88.
            selfHeight = selfHeight + verticalPadding;
        }

        // resolveSize lets an EXACTLY spec replace the computed size and caps it under AT_MOST.
        int finalWidth = resolveSize(selfWidth, widthMeasureSpec);
        int finalHeight = resolveSize(selfHeight, heightMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @DebugLog
    public void setItems(TabList<TabItem> items) {
        if (items == null) {
            return;
        }
        // One handler serves every tab view. It reads each view's bottom_position tag to report
        // which tab was tapped.
        ItemClickHandler clickHandler = new ItemClickHandler();
        // The map and list are created only when absent. A second setItems call without resetItems
        // therefore adds more tabs, and their position tags start again from 0.
        if (tabItems == null) {
            tabItems = new LinkedHashMap<>(5);
            tabKeys = new ArrayList<>(5);
        }
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.getItem(i);
            if(item.isBigImage()){
                // A big-image tab can draw outside its slot, so clipping of children is turned off
                // for the whole bar.
                setClipChildren(false);
            }
            View itemView = item.createView(this);
            // ItemClickHandler reads this tag back and passes it to the listener as the position.
            itemView.setTag(R.id.bottom_position,i);
            itemView.setOnClickListener(clickHandler);
            item.setSelected(item.isSelected());
            String tag = item.getTabKey();
            tabItems.put(tag, item);
            tabKeys.add(tag);

            addView(itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static View getSelectedView(HomeBottomView t1) {
        return t1.selectedView;
    }

    public static OnItemClickListener getOnItemClickListener(HomeBottomView t1) {
        return t1.itemClickListener;
    }

    public class ItemClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap on the view recorded as selected is dropped, so tapping the current tab again
            // reports nothing.
            if (getSelectedView(HomeBottomView.this) == v) {
                return;
            }
            //设置500ms点击无效时间
            v.setClickable(false);
            // Until this runnable runs, further taps on this view are not delivered.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setClickable(true);
                }
            }, 500L);

            // The key comes from the TabItem in the view's default tag. The position comes from
            // the bottom_position tag set in setItems.
            TabItem item = (TabItem) v.getTag();
            String tag = item.getTabKey();
            if (getOnItemClickListener(HomeBottomView.this) != null) {
                getOnItemClickListener(HomeBottomView.this)
                        .onClick(tag, v,(int)v.getTag(R.id.bottom_position));
            }
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Simulates a tap with performClick, so it goes through ItemClickHandler, including the
     * selected-view check and the 500 ms block. It does nothing if either collection is null or
     * the index is past the end of either.
     */
    public void clickItem(int index) {


        if (null == tabKeys) return;

        if (null == tabItems) return;

        if (tabItems.size() > index && tabKeys.size() > index) {
            String key = tabKeys.get(index);
            TabItem item = this.tabItems.get(key);
            if (item != null) {
                View v = item.getTabView();
                if (v != null) {
                    v.performClick();
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(String tag, View view, int position);
    }


}
