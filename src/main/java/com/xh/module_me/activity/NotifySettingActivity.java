/*
 * Registers a notification-settings screen under an ARouter path string so other code can open it
 * by that path; it only sets its layout.
 */
package com.xh.module_me.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.BackActivity;
import com.xh.module_me.R;

@Route(path = "/me/activity/message/setting")
public class NotifySettingActivity extends BackActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notify_setting);
  }
}
