/*
 * Copies the launching intent's extras into a SubFeaturesActivity's routed fields when the router
 * injects it. The deeplink JSON string and the icon-source flag are each read under their route
 * keys.
 */
package com.smart.scan.homepage.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.ARouterHolder;

public class SubFeaturesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterHolder.getInstance().navigation(SerializationService.class);
    SubFeaturesActivity substitute = (SubFeaturesActivity)target;
    // If there are no extras, or the key is absent, the field keeps its current value, which is
    // passed as the default.
    substitute.deeplinkObject = substitute.getIntent().getExtras() == null ? substitute.deeplinkObject : substitute.getIntent().getExtras().getString("deeplink_object_key", substitute.deeplinkObject);
    substitute.useRes = substitute.getIntent().getExtras() == null ? substitute.useRes : substitute.getIntent().getExtras().getString("key_use_res", substitute.useRes);
  }
}
