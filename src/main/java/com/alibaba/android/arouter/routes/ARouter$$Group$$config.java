package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.smart.scan.route.service.ConfigServiceImpl;

import java.util.Map;

public class ARouter$$Group$$config implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/config/service", RouteMeta.build(RouteType.PROVIDER, ConfigServiceImpl.class, "/config/service", "config", null, -1, -2147483648));
  }
}
