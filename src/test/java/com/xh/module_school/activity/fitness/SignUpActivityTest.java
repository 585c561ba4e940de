package com.xh.module_school.activity.fitness;

import static org.junit.Assert.assertEquals;

import java.util.List;

import com.xh.module_school.R;
import com.xh.module_school.SchoolSession;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** Signing up for a fitness item: school, item, date, time and people (FT6). */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        SchoolSession.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        SchoolSession.close();
        SchoolServer.stop();
    }

    @Test
    public void signUpNeedsASchool_andOffersTheVenuesSchools() {
        SignUpActivity signUp = SchoolSession.start(SignUpActivity.class, null);
        AppTestSupport.idleUntil(() -> !signUp.getSchoolItems().isEmpty());
        assertEquals(List.of("第一实验小学"), signUp.getSchoolItems());
        signUp.findViewById(R.id.signUpBtn).performClick();
        assertEquals("请先选择学校", AppTestSupport.dialogText());
    }
}
