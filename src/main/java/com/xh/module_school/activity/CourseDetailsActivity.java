/*
 * Shows the course details layout with a sign-up button. Tapping the button only shows an info
 * dialog with a fixed message; nothing else happens in the shown code.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.module.base.BackActivity;
import com.xh.module_school.R;
import com.xh.module_school.R2;

public class CourseDetailsActivity extends BackActivity {


    @BindView(R2.id.signUpBtn)
    public Button signUpBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details_parents);
        ButterKnife.bind(this);

    }

    @OnClick(R2.id.signUpBtn)
    public void signUpBtnClick(){
        showInfoDialogAndDismiss("暂未开放");
    }

}
