/*
 * Registers MapServiceImpl under the full name of com.lib.service_map.IMapService, so a lookup by
 * that interface finds it; the path /map/service and group "map" must equal those in
 * ARouter$$Group$$map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lib.map.MapServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$libmap implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lib.service_map.IMapService", RouteMeta.build(RouteType.PROVIDER, MapServiceImpl.class, "/map/service", "map", null, -1, -2147483648));
  }
}
