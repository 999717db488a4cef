package com.smart.scan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.databinding.ActivityDebugAccountBindingImpl;
import com.smart.scan.databinding.ActivityDebugRnBindingImpl;
import com.smart.scan.databinding.ItemFileInfoBindingImpl;
import com.smart.scan.databinding.ActivityFileListBindingImpl;
import com.smart.scan.databinding.ActivityFilePickBindingImpl;
import com.smart.scan.databinding.FragmentDocumentBindingImpl;
import com.smart.scan.databinding.LayoutCopyAndShareBindingImpl;
import com.smart.scan.databinding.LayoutEmptyBindingImpl;
import com.smart.scan.databinding.LayoutFuncLineBindingImpl;
import com.smart.scan.databinding.LayoutNormalItemBindingImpl;
import com.smart.scan.databinding.LayoutRepickAndConvertBindingImpl;
import com.smart.scan.databinding.LayoutRnDebugLineBindingImpl;
import com.smart.scan.databinding.LayoutTutorialItemBindingImpl;
import com.smart.scan.databinding.ActivitySubfeaturesBindingImpl;
import com.smart.scan.databinding.ActivityVideoBindingImpl;
import com.smart.scan.databinding.DialogShareBindingImpl;
import com.smart.scan.databinding.ActivitySettingBindingImpl;
import com.smart.scan.databinding.ActivityCountResultBindingImpl;
import com.smart.scan.databinding.DialogCountGuideBindingImpl;
import com.smart.scan.databinding.LayoutCountShareAreaBindingImpl;
import com.smart.scan.databinding.ActivityAreaCalcBindingImpl;
import com.smart.scan.databinding.ActivityAreaResultBindingImpl;
import com.smart.scan.databinding.LayoutAreaActionBarBindingImpl;
import com.smart.scan.databinding.LayoutAreaBottomBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the app module's layouts to their generated binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDEBUGACCOUNT = 1;


  private static final int LAYOUT_LAYOUTCOPYANDSHARE = 3;

  private static final int LAYOUT_LAYOUTEMPTY = 4;

  private static final int LAYOUT_LAYOUTFUNCLINE = 5;

  private static final int LAYOUT_LAYOUTNORMALITEM = 6;

  private static final int LAYOUT_LAYOUTREPICKANDCONVERT = 7;

  private static final int LAYOUT_LAYOUTRNDEBUGLINE = 8;

  private static final int LAYOUT_ITEMFILEINFO = 9;

  private static final int LAYOUT_ACTIVITYFILELIST = 10;

  private static final int LAYOUT_FRAGMENTDOCUMENT = 11;

  private static final int LAYOUT_LAYOUTTUTORIALITEM = 12;

  private static final int LAYOUT_ACTIVITYSUBFEATURES = 13;

  private static final int LAYOUT_ACTIVITYVIDEO = 14;

  private static final int LAYOUT_DIALOGSHARE = 15;
  private static final int LAYOUT_ACTIVITYSETTING = 16;
  private static final int LAYOUT_ACTIVITYAREACALC = 21;
  private static final int LAYOUT_ACTIVITYAREARESULT = 22;
  private static final int LAYOUT_LAYOUTAREAACTIONBAR = 23;
  private static final int LAYOUT_LAYOUTAREABOTTOMBAR = 24;

  private static final int LAYOUT_ACTIVITYFILEPICK = 17;
  private static final int LAYOUT_ACTIVITYCOUNTRESULT = 18;
  private static final int LAYOUT_DIALOGCOUNTGUIDE = 19;
  private static final int LAYOUT_LAYOUTCOUNTSHAREAREA = 20;

  private static final int LAYOUT_ACTIVITYDEBUGRN = 37;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_debug_account, LAYOUT_ACTIVITYDEBUGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_copy_and_share, LAYOUT_LAYOUTCOPYANDSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_func_line, LAYOUT_LAYOUTFUNCLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_normal_item, LAYOUT_LAYOUTNORMALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_repick_and_convert, LAYOUT_LAYOUTREPICKANDCONVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_rn_debug_line, LAYOUT_LAYOUTRNDEBUGLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.item_file_info, LAYOUT_ITEMFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_file_list, LAYOUT_ACTIVITYFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.fragment_document, LAYOUT_FRAGMENTDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_tutorial_item, LAYOUT_LAYOUTTUTORIALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_subfeatures, LAYOUT_ACTIVITYSUBFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_file_pick, LAYOUT_ACTIVITYFILEPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_count_result, LAYOUT_ACTIVITYCOUNTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.dialog_count_guide, LAYOUT_DIALOGCOUNTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_count_share_area, LAYOUT_LAYOUTCOUNTSHAREAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_area_calc, LAYOUT_ACTIVITYAREACALC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_area_result, LAYOUT_ACTIVITYAREARESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_area_action_bar, LAYOUT_LAYOUTAREAACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.layout_area_bottom_bar, LAYOUT_LAYOUTAREABOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.smart.scan.R.layout.activity_debug_rn, LAYOUT_ACTIVITYDEBUGRN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case LAYOUT_ACTIVITYDEBUGACCOUNT:
        return new ActivityDebugAccountBindingImpl(component, view);
      case LAYOUT_LAYOUTCOPYANDSHARE:
        return new LayoutCopyAndShareBindingImpl(component, view);
      case LAYOUT_LAYOUTEMPTY:
        return new LayoutEmptyBindingImpl(component, view);
      case LAYOUT_LAYOUTFUNCLINE:
        return new LayoutFuncLineBindingImpl(component, view);
      case LAYOUT_LAYOUTNORMALITEM:
        return new LayoutNormalItemBindingImpl(component, view);
      case LAYOUT_LAYOUTREPICKANDCONVERT:
        return new LayoutRepickAndConvertBindingImpl(component, view);
      case LAYOUT_LAYOUTRNDEBUGLINE:
        return new LayoutRnDebugLineBindingImpl(component, view);
      case LAYOUT_ITEMFILEINFO:
        return new ItemFileInfoBindingImpl(component, view);
      case LAYOUT_ACTIVITYFILELIST:
        return new ActivityFileListBindingImpl(component, view);
      case LAYOUT_FRAGMENTDOCUMENT:
        return new FragmentDocumentBindingImpl(component, view);
      case LAYOUT_LAYOUTTUTORIALITEM:
        return new LayoutTutorialItemBindingImpl(component, view);
      case LAYOUT_ACTIVITYSUBFEATURES:
        return new ActivitySubfeaturesBindingImpl(component, view);
      case LAYOUT_ACTIVITYVIDEO:
        return new ActivityVideoBindingImpl(component, view);
      case LAYOUT_DIALOGSHARE:
        return new DialogShareBindingImpl(component, view);
      case LAYOUT_ACTIVITYSETTING:
        return new ActivitySettingBindingImpl(component, view);
      case LAYOUT_ACTIVITYFILEPICK:
        return new ActivityFilePickBindingImpl(component, view);
      case LAYOUT_ACTIVITYCOUNTRESULT:
        return new ActivityCountResultBindingImpl(component, view);
      case LAYOUT_DIALOGCOUNTGUIDE:
        return new DialogCountGuideBindingImpl(component, view);
      case LAYOUT_LAYOUTCOUNTSHAREAREA:
        return new LayoutCountShareAreaBindingImpl(component, view);
      case LAYOUT_ACTIVITYAREACALC:
        return new ActivityAreaCalcBindingImpl(component, view);
      case LAYOUT_ACTIVITYAREARESULT:
        return new ActivityAreaResultBindingImpl(component, view);
      case LAYOUT_LAYOUTAREAACTIONBAR:
        return new LayoutAreaActionBarBindingImpl(component, view);
      case LAYOUT_LAYOUTAREABOTTOMBAR:
        return new LayoutAreaBottomBarBindingImpl(component, view);
      case LAYOUT_ACTIVITYDEBUGRN:
        return new ActivityDebugRnBindingImpl(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every layout of this module has a single root view.
    if (views == null || views.length != 1) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lib.belrilia.DataBinderMapperImpl());
    result.add(new com.lib.map.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_debug_account_0", com.smart.scan.R.layout.activity_debug_account);
      sKeys.put("layout/layout_copy_and_share_0", com.smart.scan.R.layout.layout_copy_and_share);
      sKeys.put("layout/layout_empty_0", com.smart.scan.R.layout.layout_empty);
      sKeys.put("layout/layout_func_line_0", com.smart.scan.R.layout.layout_func_line);
      sKeys.put("layout/layout_normal_item_0", com.smart.scan.R.layout.layout_normal_item);
      sKeys.put("layout/layout_repick_and_convert_0", com.smart.scan.R.layout.layout_repick_and_convert);
      sKeys.put("layout/layout_rn_debug_line_0", com.smart.scan.R.layout.layout_rn_debug_line);
      sKeys.put("layout/item_file_info_0", com.smart.scan.R.layout.item_file_info);
      sKeys.put("layout/activity_file_list_0", com.smart.scan.R.layout.activity_file_list);
      sKeys.put("layout/fragment_document_0", com.smart.scan.R.layout.fragment_document);
      sKeys.put("layout/layout_tutorial_item_0", com.smart.scan.R.layout.layout_tutorial_item);
      sKeys.put("layout/activity_subfeatures_0", com.smart.scan.R.layout.activity_subfeatures);
      sKeys.put("layout/activity_video_0", com.smart.scan.R.layout.activity_video);
      sKeys.put("layout/dialog_share_0", com.smart.scan.R.layout.dialog_share);
      sKeys.put("layout/activity_setting_0", com.smart.scan.R.layout.activity_setting);
      sKeys.put("layout/activity_file_pick_0", com.smart.scan.R.layout.activity_file_pick);
      sKeys.put("layout/activity_count_result_0", com.smart.scan.R.layout.activity_count_result);
      sKeys.put("layout/dialog_count_guide_0", com.smart.scan.R.layout.dialog_count_guide);
      sKeys.put("layout/layout_count_share_area_0", com.smart.scan.R.layout.layout_count_share_area);
      sKeys.put("layout/activity_area_calc_0", com.smart.scan.R.layout.activity_area_calc);
      sKeys.put("layout/activity_area_result_0", com.smart.scan.R.layout.activity_area_result);
      sKeys.put("layout/layout_area_action_bar_0", com.smart.scan.R.layout.layout_area_action_bar);
      sKeys.put("layout/layout_area_bottom_bar_0", com.smart.scan.R.layout.layout_area_bottom_bar);
      sKeys.put("layout/activity_debug_rn_0", com.smart.scan.R.layout.activity_debug_rn);
    }
  }
}
