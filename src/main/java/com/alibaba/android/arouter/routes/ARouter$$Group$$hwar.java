/*
 * Registers the provider route /hwar/service in group "hwar", backed by HwArServiceImpl;
 * ARouter$$Root$$libhwar maps "hwar" here and ARouter$$Providers$$libhwar repeats this path and
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lib.hwar.HwArServiceImpl;

import java.util.Map;

public class ARouter$$Group$$hwar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/hwar/service", RouteMeta.build(RouteType.PROVIDER, HwArServiceImpl.class, "/hwar/service", "hwar", null, -1, -2147483648));
  }
}
