/*
 * Registers HwArServiceImpl under the full name of com.lib.service_hwar.IHwArService, so a lookup
 * by that interface finds it; the path /hwar/service and group "hwar" must equal those in
 * ARouter$$Group$$hwar.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lib.hwar.HwArServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$libhwar implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lib.service_hwar.IHwArService", RouteMeta.build(RouteType.PROVIDER, HwArServiceImpl.class, "/hwar/service", "hwar", null, -1, -2147483648));
  }
}
