/*
 * Copies the fragment's arguments into classid, date and searchtext when
 * ARouter.getInstance().inject is called on it. getLong gives 0 when "classid" is absent, and
 * getString gives null for the other two. If the fragment has no arguments bundle, getArguments()
 * returns null and the injection throws NullPointerException.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Fragment_MasterCheckStaffAttendance$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Fragment_MasterCheckStaffAttendance substitute = (Fragment_MasterCheckStaffAttendance)target;
    substitute.classid = substitute.getArguments().getLong("classid");
    substitute.date = substitute.getArguments().getString("date");
    substitute.searchtext = substitute.getArguments().getString("searchtext");
  }
}
