/*
 * Feeds an ExpandableListView with one group per offline-map province and one child row per city
 * in that province. Each group row shows the province name and an indicator image chosen from
 * expandedStates. Only the expand and collapse callbacks update that array, so the adapter must
 * also be registered as the list's group expand and collapse listener. expandedGroupIndex caps how
 * many groups getGroupCount reports, and showFirstGroupOnly and collapseAllGroups switch the cap
 * and notify the list.
 */
package app.location.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.lihang.R;

import java.util.List;

public final class OfflineCityListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener
{
    public List<OfflineMapProvince> provinces;
    /**
     * Holds one flag per province, sized once from the list given to the constructor and indexed
     * by group position. True means the row is drawn as expanded.
     */
    public boolean[] expandedStates;
    public OfflineMapManager offlineMapManager;
    public Context context;
    // -1 shows every province, any other value limits the group count to it
    public int expandedGroupIndex = -1;

    public OfflineCityListAdapter(List<OfflineMapProvince> provinces, OfflineMapManager offlineMapManager, Context context) {
        this.provinces = provinces;
        this.offlineMapManager = offlineMapManager;
        this.context = context;
        expandedStates = new boolean[provinces.size()];
    }

    public final void showFirstGroupOnly() {
        // getGroupCount returns this value, so the list then has 1 group until collapseAllGroups
        // restores -1.
        expandedGroupIndex = 1;
        notifyDataSetChanged();
    }

    public final void collapseAllGroups() {
        expandedGroupIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * True for every position except the first and last of the current group count. With 5 groups,
     * positions 1 to 3 are inner. With a count of 1, position 0 is both ends, so it is not inner.
     */
    public final boolean isInnerGroup(int groupPosition) {
        return groupPosition != 0 && groupPosition != getGroupCount() - 1;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CityViewHolder viewHolder;
        // A recycled row already carries the CityViewHolder set as its tag when it was first
        // built, so its CityItemView is reused and only rebound to the new city.
        if(convertView != null) {
            viewHolder = (CityViewHolder)convertView.getTag();
        } else {
            viewHolder = new CityViewHolder();
            CityItemView cityView = new CityItemView(context, offlineMapManager);
            cityView.setViewType(1);
            View itemView = cityView.getView();
            viewHolder.cityView = cityView;
            itemView.setTag(viewHolder);
            convertView = itemView;
        }

        // The child position indexes straight into the province's city list, and the element is
        // cast to OfflineMapCity.
        OfflineMapCity city = (OfflineMapCity) provinces.get(groupPosition).getCityList().get(childPosition);
        viewHolder.cityView.bindCity(city);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        if(isInnerGroup(groupPosition)) {
            childrenCount = provinces.get(groupPosition).getCityList().size();
        } else {
            childrenCount = provinces.get(groupPosition).getCityList().size();
        }

        return childrenCount;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return provinces.get(groupPosition).getProvinceName();
    }

    @Override
    public final int getGroupCount() {
        return expandedGroupIndex == -1 ? provinces.size() : expandedGroupIndex;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated. A recycled row is refilled below, so the name and
        // indicator are set on every call.
        if(convertView == null) {
            convertView = (RelativeLayout) ResourceHelper.inflate(context, R.layout.expandablelistview_group);
        }

        final TextView provinceNameText = (TextView)convertView.findViewById(R.id.expandablelistview_group_province);
        final ImageView expansionIndicatorImage = (ImageView)convertView.findViewById(R.id.expandablelistview_group_expansionindicator);
        provinceNameText.setText(provinces.get(groupPosition).getProvinceName());
        // The indicator follows expandedStates, not the isExpanded argument.
        if(expandedStates[groupPosition]) {
            expansionIndicatorImage.setImageDrawable(ResourceHelper.getResources().getDrawable(R.drawable.m2));
        } else {
            expansionIndicatorImage.setImageDrawable(ResourceHelper.getResources().getDrawable(R.drawable.m1));
        }

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Group and child ids are plain positions, so an id stays stable only while the province
        // and city lists keep their order.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        // Kept in step with the list so getGroupView picks the right indicator when the row is
        // next bound.
        expandedStates[groupPosition] = false;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        expandedStates[groupPosition] = true;
    }

    public final class CityViewHolder
    {
        public CityItemView cityView;
    }
}
