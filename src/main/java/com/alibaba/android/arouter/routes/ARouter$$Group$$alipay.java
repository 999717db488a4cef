package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lib.alipay.AliPayServiceImpl;
import com.lib.alipay.debug.DebugAliPayActivity;

import java.util.Map;

public class ARouter$$Group$$alipay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/alipay/activity/debug", RouteMeta.build(RouteType.ACTIVITY, DebugAliPayActivity.class, "/alipay/activity/debug", "alipay", null, -1, -2147483648));
    atlas.put("/alipay/service", RouteMeta.build(RouteType.PROVIDER, AliPayServiceImpl.class, "/alipay/service", "alipay", null, -1, -2147483648));
  }
}
