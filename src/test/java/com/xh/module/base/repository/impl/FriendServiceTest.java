package com.xh.module.base.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** FriendService through HttpHelper against the in-process school-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendServiceTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        SchoolServer.stop();
    }

    @Test
    public void login_rightPassword_answersTheUserWithRoles() {
        Result<SimpleResponse<UserBase>> result = new Result<>();
        FriendService.getInstance().login("classteacher", "class123", 1, result);
        // await returns only after a callback has come, and fails the test if that was an error.
        SimpleResponse<UserBase> response = result.await();

        assertEquals(1, response.getCode());
        assertEquals(Long.valueOf(3001), response.getData().getUid());
        assertEquals(2, response.getData().getRoles().size());
        assertEquals(Long.valueOf(1), response.getData().getRoles().get(0).getId());
        assertEquals(Long.valueOf(1001), response.getData().getRoles().get(0).getSchool_id());
    }

    @Test
    public void login_wrongPassword_isRefused() {
        Result<SimpleResponse<UserBase>> result = new Result<>();
        FriendService.getInstance().login("classteacher", "wrong-pwd", 1, result);
        SimpleResponse<UserBase> response = result.await();

        assertEquals(0, response.getCode());
        assertEquals("用户名或密码错误", response.getMessage());
        assertNull(response.getData());
    }

    /** A callback that records its outcome; await runs the paused main looper until it came. */
    private static class Result<T> extends ResponseCallback<T> {
        private T response;
        private Throwable error;
        /**
         * Set by either callback, which ends await. response stays null when onError came.
         */
        private boolean done;

        @Override
        public void onSuccess(T response) {
            // Checks that success is delivered on the main thread.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            this.response = response;
            done = true;
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
            done = true;
        }

        T await() {
            // Runs the main looper until one of the callbacks has set done.
            AppTestSupport.idleUntil(() -> done);
            // An error fails the test, with the throwable in the message, instead of returning a
            // null response.
            assertNull("call failed: " + error, error);
            return response;
        }
    }
}
