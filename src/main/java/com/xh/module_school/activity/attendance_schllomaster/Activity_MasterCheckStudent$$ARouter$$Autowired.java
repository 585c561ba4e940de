/*
 * Copies the "searchtext" string from the launching intent's extras into
 * Activity_MasterCheckStudent.searchtext when inject is called with that activity.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Activity_MasterCheckStudent$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Activity_MasterCheckStudent substitute = (Activity_MasterCheckStudent)target;
    // With no extras, or extras lacking the "searchtext" key, the field keeps the value it already
    // had.
    substitute.searchtext = substitute.getIntent().getExtras() == null ? substitute.searchtext : substitute.getIntent().getExtras().getString("searchtext", substitute.searchtext);
    
  }
}
