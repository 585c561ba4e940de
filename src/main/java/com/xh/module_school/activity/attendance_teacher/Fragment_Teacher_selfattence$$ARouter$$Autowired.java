/*
 * Sets the fragment's date field from its arguments bundle under the key "date", after looking up
 * a SerializationService through ARouter.
 */
package com.xh.module_school.activity.attendance_teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Fragment_Teacher_selfattence$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Fragment_Teacher_selfattence substitute = (Fragment_Teacher_selfattence)target;
    // The fragment must have an arguments bundle, because getArguments() returns null otherwise
    // and this line throws.
    substitute.date = substitute.getArguments().getString("date");
  }
}
