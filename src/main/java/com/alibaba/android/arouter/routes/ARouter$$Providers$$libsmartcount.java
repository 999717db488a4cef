/*
 * Registers CountServiceImpl under the full name of com.lib.service_count.ICountService, so a
 * lookup by that interface finds it; the path /count/service and group "count" must equal those in
 * ARouter$$Group$$count.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.smart.count.CountServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$libsmartcount implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lib.service_count.ICountService", RouteMeta.build(RouteType.PROVIDER, CountServiceImpl.class, "/count/service", "count", null, -1, -2147483648));
  }
}
