/*
 * Registers one provider route, /count/service in group "count", backed by CountServiceImpl;
 * ARouter$$Root$$libsmartcount maps "count" to this class, and ARouter$$Providers$$libsmartcount
 * repeats the same path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.smart.count.CountServiceImpl;

import java.util.Map;

public class ARouter$$Group$$count implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/count/service", RouteMeta.build(RouteType.PROVIDER, CountServiceImpl.class, "/count/service", "count", null, -1, -2147483648));
  }
}
