/*
 * Copies the route arguments from the fragment's arguments Bundle into classid, date and
 * searchtext. The fragment must have arguments, or getArguments() is null. A missing "classid" key
 * reads as 0.
 */
package com.xh.module_school.activity.leavemaster;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Fragment_MasterCheckStudent$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Fragment_MasterCheckStudent substitute = (Fragment_MasterCheckStudent)target;
    substitute.classid = substitute.getArguments().getLong("classid");
    substitute.date = substitute.getArguments().getString("date");
    substitute.searchtext = substitute.getArguments().getString("searchtext");
  }
}
