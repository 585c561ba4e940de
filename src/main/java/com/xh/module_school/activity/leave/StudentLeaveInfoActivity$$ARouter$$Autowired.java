/*
 * Copies the extras of the Intent that started a StudentLeaveInfoActivity into its public ID,
 * Name, Url and ParentsName fields when inject is called with that activity. An extra that is
 * absent leaves the field as it was.
 */
package com.xh.module_school.activity.leave;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudentLeaveInfoActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudentLeaveInfoActivity substitute = (StudentLeaveInfoActivity)target;
    // getLongExtra takes the field's current value as its default, so a missing ID keeps that
    // value, which is 0 on a fresh instance.
    substitute.ID = substitute.getIntent().getLongExtra("ID", substitute.ID);
    // Each string read first checks for a null extras Bundle, because getString is called on the
    // Bundle itself.
    substitute.Name = substitute.getIntent().getExtras() == null ? substitute.Name : substitute.getIntent().getExtras().getString("Name", substitute.Name);
    substitute.Url = substitute.getIntent().getExtras() == null ? substitute.Url : substitute.getIntent().getExtras().getString("Url", substitute.Url);
    substitute.ParentsName = substitute.getIntent().getExtras() == null ? substitute.ParentsName : substitute.getIntent().getExtras().getString("ParentsName", substitute.ParentsName);
  }
}
