package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lib.belrilia.BelriLiaServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$libarmeasure implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the service interface's full name, so the service can be found by type. The path
    // and group must stay the same as in ARouter$$Group$$belrilia.
    providers.put("com.lib.service_belrilia.IBelriLiaService", RouteMeta.build(RouteType.PROVIDER, BelriLiaServiceImpl.class, "/belrilia/service", "belrilia", null, -1, -2147483648));
  }
}
