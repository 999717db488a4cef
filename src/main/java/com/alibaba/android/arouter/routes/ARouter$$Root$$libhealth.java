/*
 * Maps the group name "health" to ARouter$$Group$$health, whose seven activity routes load when a
 * "/health/" path is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$libhealth implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("health", ARouter$$Group$$health.class);
  }
}
