package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.smart.scan.route.service.ConfigServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$config implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lib.main_service.IConfigService", RouteMeta.build(RouteType.PROVIDER, ConfigServiceImpl.class, "/config/service", "config", null, -1, -2147483648));
  }
}
