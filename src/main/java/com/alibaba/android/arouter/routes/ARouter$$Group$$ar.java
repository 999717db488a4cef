package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.smart.scan.MainActivity;
import com.smart.scan.altitude.AltitudeActivity;
import com.smart.scan.audio.AudioTransActivity;
import com.smart.scan.belrilia.BelriLiaEntranceActivity;
import com.smart.scan.camera.CropActivity;
import com.smart.scan.camera.ScanCameraBaseActivity;
import com.smart.scan.files.FilePickActivity;
import com.smart.scan.homepage.home.ui.activity.SubFeaturesActivity;
import com.smart.scan.rn.RNActivity;
import com.smart.scan.route.service.MainServiceImpl;
import com.smart.scan.route.service.SerializationServiceImpl;
import com.smart.scan.tools.activity.RulerToolActivity;
import com.smart.scan.tools.activity.VibrationDedustActivity;
import com.smart.scan.ui.activity.ImagePickActivity;
import com.smart.scan.ui.activity.PlotMeasureActivity;
import com.smart.scan.video.VideoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Argument type codes: 0 boolean, 8 String, 10 Parcelable.
    atlas.put("/ar/activity/altitude", RouteMeta.build(RouteType.ACTIVITY, AltitudeActivity.class, "/ar/activity/altitude", "ar", new HashMap<String, Integer>() {{put("key_group", 8); put("key_group_name", 8); put("key_feature_name", 8); put("key_type", 8); put("key_statistics_type", 8); put("tabType", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/audiotrans", RouteMeta.build(RouteType.ACTIVITY, AudioTransActivity.class, "/ar/activity/audiotrans", "ar", new HashMap<String, Integer>() {{put("key_group", 8); put("key_group_name", 8); put("key_feature_name", 8); put("key_type", 8); put("key_statistics_type", 8); put("tabType", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/belrilia", RouteMeta.build(RouteType.ACTIVITY, BelriLiaEntranceActivity.class, "/ar/activity/belrilia", "ar", new HashMap<String, Integer>() {{put("measureType", 8); put("key_group", 8); put("key_group_name", 8); put("key_feature_name", 8); put("key_type", 8); put("key_statistics_type", 8); put("tabType", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/camera", RouteMeta.build(RouteType.ACTIVITY, ScanCameraBaseActivity.class, "/ar/activity/camera", "ar", new HashMap<String, Integer>() {{put("featureData", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/crop", RouteMeta.build(RouteType.ACTIVITY, CropActivity.class, "/ar/activity/crop", "ar", new HashMap<String, Integer>() {{put("featureData", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/filepick", RouteMeta.build(RouteType.ACTIVITY, FilePickActivity.class, "/ar/activity/filepick", "ar", new HashMap<String, Integer>() {{put("featureData", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/imagepick", RouteMeta.build(RouteType.ACTIVITY, ImagePickActivity.class, "/ar/activity/imagepick", "ar", new HashMap<String, Integer>() {{put("key_max", 8); put("images", 8); put("needResult", 0); put("featureData", 10); put("key_group_name", 8); put("key_statistics_type", 8); put("key_type", 8); put("key_feature_name", 8); put("tabType", 8); put("key_model", 8); put("key_unit", 8); put("uri", 8); put("key_group", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/ar/activity/main", "ar", new HashMap<String, Integer>() {{put("key_cmd", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/plotmeasure", RouteMeta.build(RouteType.ACTIVITY, PlotMeasureActivity.class, "/ar/activity/plotmeasure", "ar", new HashMap<String, Integer>() {{put("key_group", 8); put("key_group_name", 8); put("key_feature_name", 8); put("key_type", 8); put("key_statistics_type", 8); put("tabType", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/rn", RouteMeta.build(RouteType.ACTIVITY, RNActivity.class, "/ar/activity/rn", "ar", new HashMap<String, Integer>() {{put("statisticsType", 8); put("extras", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/ruler", RouteMeta.build(RouteType.ACTIVITY, RulerToolActivity.class, "/ar/activity/ruler", "ar", null, -1, -2147483648));
    atlas.put("/ar/activity/subFeatures", RouteMeta.build(RouteType.ACTIVITY, SubFeaturesActivity.class, "/ar/activity/subFeatures", "ar", new HashMap<String, Integer>() {{put("deeplink_object_key", 8); put("key_use_res", 8); }}, -1, -2147483648));
    atlas.put("/ar/activity/vibration", RouteMeta.build(RouteType.ACTIVITY, VibrationDedustActivity.class, "/ar/activity/vibration", "ar", null, -1, -2147483648));
    atlas.put("/ar/activity/video", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/ar/activity/video", "ar", new HashMap<String, Integer>() {{put("videoUrl", 8); }}, -1, -2147483648));
    atlas.put("/ar/service", RouteMeta.build(RouteType.PROVIDER, MainServiceImpl.class, "/ar/service", "ar", null, -1, -2147483648));
    atlas.put("/ar/service/serial", RouteMeta.build(RouteType.PROVIDER, SerializationServiceImpl.class, "/ar/service/serial", "ar", null, -1, -2147483648));
  }
}
