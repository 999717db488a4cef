package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.smart.scan.jsbridge.DebugWebActivity;
import com.smart.scan.jsbridge.H5ServiceImpl;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/service", RouteMeta.build(RouteType.PROVIDER, H5ServiceImpl.class, "/web/service", "web", null, -1, -2147483648));
    atlas.put("/web/activity/debug", RouteMeta.build(RouteType.ACTIVITY, DebugWebActivity.class, "/web/activity/debug", "web", null, -1, -2147483648));
  }
}
