package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.smart.scan.jsbridge.H5ServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$web implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lib.service.services.IH5Service", RouteMeta.build(RouteType.PROVIDER, H5ServiceImpl.class, "/web/service", "web", null, -1, -2147483648));
  }
}
