/*
 * Shows a class teacher's name, class and phone number passed in as router extras, and opens the
 * dialer for that number when the class row is tapped. onCreate sets the layout, lets ARouter fill
 * the three string fields from the intent, binds the views with ButterKnife, and then copies the
 * strings into the text views. That order matters because initView reads both the injected strings
 * and the bound views.
 */
package com.xh.module_school.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.module.base.BackActivity;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

@Route(path = "/school/class/teacher/info")
public class ClassTeacherInfoActivity extends BackActivity {
    public String TAG = "ClassTeacherInfoActivity";
    @BindView(R2.id.teacherNameTv)
    public TextView teacherNameTv;
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.phoneTv)
    public TextView phoneTv;
    @Autowired
    public String teacherName; //老师姓名
    @Autowired
    public String className; // 班级名称
    @Autowired
    public String phone; // 手机号


    private void initView() {
        teacherNameTv.setText(teacherName);
        classTv.setText(className);
        phoneTv.setText(phone);

    }

    @OnClick(R2.id.classLl)
    public void callPhone() {
        // The CALL_PHONE permission is requested on every tap; the emitted Boolean tells whether
        // it was granted, and a denial does nothing beyond the log line.
        RxPermissions requester = new RxPermissions(this);
        requester.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Log.e(TAG, "授权" + aBoolean);
                if (aBoolean) {
                    // ACTION_DIAL opens the dialer with the number filled in, rather than placing
                    // the call directly.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher_info);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initView();

    }
}
