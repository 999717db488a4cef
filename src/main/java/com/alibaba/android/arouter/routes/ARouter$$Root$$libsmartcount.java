/*
 * Maps the group name "count" to ARouter$$Group$$count, so its one provider route loads when a
 * "/count/" path is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$libsmartcount implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("count", ARouter$$Group$$count.class);
  }
}
