/*
 * Maps the group name "belrilia" to ARouter$$Group$$belrilia, so that group's routes are loaded
 * only when one of its paths is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$libarmeasure implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("belrilia", ARouter$$Group$$belrilia.class);
  }
}
