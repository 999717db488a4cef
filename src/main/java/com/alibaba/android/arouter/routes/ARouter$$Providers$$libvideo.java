package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lib.video.VideoServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$libvideo implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lib.service_video.IVideoService", RouteMeta.build(RouteType.PROVIDER, VideoServiceImpl.class, "/video/service", "video", null, -1, -2147483648));
  }
}
