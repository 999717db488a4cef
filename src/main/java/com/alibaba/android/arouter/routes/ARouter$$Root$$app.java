package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Module app. Its group "config" stands in ARouter$$Root$$config, so that /config/service does
    // not wait for every class of group "ar" to compile.
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("ar", ARouter$$Group$$ar.class);
  }
}
