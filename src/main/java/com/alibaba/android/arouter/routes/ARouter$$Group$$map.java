/*
 * Registers the provider route /map/service in group "map", backed by MapServiceImpl;
 * ARouter$$Root$$libmap maps "map" here and ARouter$$Providers$$libmap repeats this path and
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lib.map.MapServiceImpl;

import java.util.Map;

public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/map/service", RouteMeta.build(RouteType.PROVIDER, MapServiceImpl.class, "/map/service", "map", null, -1, -2147483648));
  }
}
