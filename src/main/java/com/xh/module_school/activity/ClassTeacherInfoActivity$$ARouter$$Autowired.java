/*
 * Copies the teacherName, className and phone string extras from the activity's launch intent into
 * its matching fields when ARouter injection runs. If the intent has no extras bundle or lacks a
 * key, that field keeps its current value.
 */
package com.xh.module_school.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClassTeacherInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClassTeacherInfoActivity substitute = (ClassTeacherInfoActivity)target;
    // The current field value is passed as the default, so a missing key leaves a teacherName that
    // was already set, say to "A", still "A".
    substitute.teacherName = substitute.getIntent().getExtras() == null ? substitute.teacherName : substitute.getIntent().getExtras().getString("teacherName", substitute.teacherName);

    substitute.className = substitute.getIntent().getExtras() == null ? substitute.className : substitute.getIntent().getExtras().getString("className", substitute.className);

    substitute.phone = substitute.getIntent().getExtras() == null ? substitute.phone : substitute.getIntent().getExtras().getString("phone", substitute.phone);
  }
}
