/*
 * Registers the seven activity routes of group "health" into the atlas map the router passes in,
 * each keyed by its own path. Each entry pairs an activity class with a map from extra name to a
 * type code, which the router uses when filling that activity's fields from the launch data.
 * ARouter$$Root$$libhealth maps the key "health" to this class, so every path here must start with
 * "/health/" and carry "health" as its group argument, or the route is looked up under the wrong
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lib.health.ui.activity.BeatsResultActivity;
import com.lib.health.ui.activity.BloodOxygenResultActivity;
import com.lib.health.ui.activity.BloodPressureResultActivity;
import com.lib.health.ui.activity.HealthRecordsActivity;
import com.lib.health.ui.activity.VisionMeasurementActivity;
import com.lib.health.ui.activity.VisionResultActivity;
import com.lib.health.ui.activity.VitalSignsDetectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$health implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Eleven extras: featureData and signs get code 10 and the other nine get 8. The keys are
    // extra names and must stay spelled as the activity reads them. Priority -1 and extra
    // Integer.MIN_VALUE are the same on every route in this file.
    atlas.put("/health/activity/beats_result", RouteMeta.build(RouteType.ACTIVITY, BeatsResultActivity.class, "/health/activity/beats_result", "health", new HashMap<String, Integer>() {{put("featureData", 10); put("signs", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    // Same eleven extras and codes as the beats result route; only the path and the activity class
    // differ.
    atlas.put("/health/activity/bo_result", RouteMeta.build(RouteType.ACTIVITY, BloodOxygenResultActivity.class, "/health/activity/bo_result", "health", new HashMap<String, Integer>() {{put("featureData", 10); put("signs", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    atlas.put("/health/activity/bp_result", RouteMeta.build(RouteType.ACTIVITY, BloodPressureResultActivity.class, "/health/activity/bp_result", "health", new HashMap<String, Integer>() {{put("featureData", 10); put("signs", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    // Ten extras: the set above without signs, so this route declares no type for a signs extra.
    atlas.put("/health/activity/records", RouteMeta.build(RouteType.ACTIVITY, HealthRecordsActivity.class, "/health/activity/records", "health", new HashMap<String, Integer>() {{put("featureData", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    atlas.put("/health/activity/vision_result", RouteMeta.build(RouteType.ACTIVITY, VisionResultActivity.class, "/health/activity/vision_result", "health", new HashMap<String, Integer>() {{put("featureData", 10); put("signs", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    // Also the ten-key set without signs, like the records route and the vital signs route below.
    atlas.put("/health/activity/visionmeasurement", RouteMeta.build(RouteType.ACTIVITY, VisionMeasurementActivity.class, "/health/activity/visionmeasurement", "health", new HashMap<String, Integer>() {{put("featureData", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    atlas.put("/health/activity/vital_signs_detect", RouteMeta.build(RouteType.ACTIVITY, VitalSignsDetectActivity.class, "/health/activity/vital_signs_detect", "health", new HashMap<String, Integer>() {{put("featureData", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
  }
}
