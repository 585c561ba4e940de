/*
 * Copies routed intent extras into a TeacherLeaveInfoActivity: ID, Name and Url are read under the
 * same key names, and each field keeps its current value when its extra is missing.
 */
package com.xh.module_school.activity.leave;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TeacherLeaveInfoActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TeacherLeaveInfoActivity substitute = (TeacherLeaveInfoActivity)target;
    substitute.ID = substitute.getIntent().getLongExtra("ID", substitute.ID);
    // getExtras can return null when the intent carries no extras, so the check keeps Name as it
    // is instead of failing.
    substitute.Name = substitute.getIntent().getExtras() == null ? substitute.Name : substitute.getIntent().getExtras().getString("Name", substitute.Name);
    substitute.Url = substitute.getIntent().getExtras() == null ? substitute.Url : substitute.getIntent().getExtras().getString("Url", substitute.Url);
  }
}
