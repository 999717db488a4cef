package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lib.belrilia.BelriLiaServiceImpl;

import java.util.Map;

/**
 * Route group "belrilia"; this name must match its path prefix, the group argument and the root's
 * key.
 */
public class ARouter$$Group$$belrilia implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/belrilia/service", RouteMeta.build(RouteType.PROVIDER, BelriLiaServiceImpl.class, "/belrilia/service", "belrilia", null, -1, -2147483648));
  }
}
