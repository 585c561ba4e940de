/*
 * Injects the fragment's ARouter-annotated fields from its arguments bundle. Each of the three
 * fields is read by its own key, and the serialization service is fetched here but not used in the
 * reads.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Fragment_MasterCheckTeacher$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The fragment must already hold an arguments bundle. A missing "classid" key reads as 0 and
    // is then boxed into the Long field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Fragment_MasterCheckTeacher substitute = (Fragment_MasterCheckTeacher)target;
    substitute.classid = substitute.getArguments().getLong("classid");
    substitute.date = substitute.getArguments().getString("date");
    substitute.searchtext = substitute.getArguments().getString("searchtext");
  }
}
