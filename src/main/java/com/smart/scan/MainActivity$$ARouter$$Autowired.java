/*
 * Copies the "key_cmd" string extra of the launching intent into MainActivity.cmd, and keeps the
 * field's current value when the intent has no extras or no such key; before that it fetches a
 * SerializationService through ARouterHolder navigation.
 */
package com.smart.scan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.ARouterHolder;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterHolder.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.cmd = substitute.getIntent().getExtras() == null ? substitute.cmd : substitute.getIntent().getExtras().getString("key_cmd", substitute.cmd);
  }
}
