/*
 * Maps the group name "hwar" to ARouter$$Group$$hwar, so its one provider route loads when a
 * "/hwar/" path is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$libhwar implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("hwar", ARouter$$Group$$hwar.class);
  }
}
