/*
 * Saves a signed-in user and one of its roles through SharedPreferencesUtil, using Robolectric's
 * application context, then loads both back. The check compares Gson serializations of the saved
 * and loaded objects, so it does not depend on the entity classes' equals.
 */
package com.xh.module.base.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.xh.module.base.entity.Role;
import com.xh.module.base.entity.UserBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start logs in again from what was saved: the saved login and role must read back as saved. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    private final Gson gson = new Gson();

    @Test
    public void savedLoginAndRole_readBackEqual() {
        Context context = RuntimeEnvironment.getApplication();
        UserBase user = gson.fromJson("{\"uid\":3001,\"userName\":\"classteacher\",\"realName\":\"王老师\","
                + "\"nickName\":\"王\",\"mobile\":\"13800000001\",\"face\":\"face/3001.jpg\",\"roles\":["
                + "{\"id\":1,\"school_id\":1001,\"cla_id\":2001,\"name\":\"班主任\",\"type\":1},"
                + "{\"id\":2,\"school_id\":1001,\"name\":\"教师\",\"type\":1}]}", UserBase.class);
        // Index 1 is the second role, the one with no cla_id. The round trip therefore has to keep
        // a role whose class id is absent.
        Role role = user.getRoles().get(1);

        SharedPreferencesUtil.saveLogin(context, user);
        SharedPreferencesUtil.saveRole(context, role);

        // Both sides go through the same Gson instance. A field that saving drops or alters shows
        // up as a mismatch between the two JSON strings.
        assertEquals(gson.toJson(user), gson.toJson(SharedPreferencesUtil.loadLogin(context)));
        assertEquals(gson.toJson(role), gson.toJson(SharedPreferencesUtil.getRole(context)));
    }
}
