/*
 * Runs CLTApiManage calls against a JDK HttpServer on a loopback port, which records each request
 * and answers by path. For supporBank the test shows the chain of calls. trans000001 gives the
 * master key and IV, and trans000002 gives the work and HMAC keys. Then the business request
 * acct112014 goes out, and the keys end up in preferences. Any other path gets an error code,
 * which sendSmsCode must pass to onFailure. Each test runs the main looper until the callback
 * reports finish.
 */
package com.pelratra.openbank.clt.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelratra.openbank.clt.OpenBankCLT;
import com.pelratra.openbank.clt.constant.Constants;
import com.pelratra.openbank.clt.constant.SmsType;
import com.pelratra.openbank.clt.constant.UrlConfig;
import com.pelratra.openbank.clt.http.callback.HttpCallBack;
import com.pelratra.openbank.clt.utils.PreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CLTApiManageTest {

    /**
     * Created and started in setUp and stopped in tearDown, so each test sees only its own
     * requests.
     */
    private HttpServer server;
    /** "path body" of each request, in order. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * What the callback reported, in order: a response or failure entry, then finish.
     */
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which setUp reads back to build URL_ROOT. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the body to end of stream, so the recorded line holds the whole request JSON.
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            requests.add(path + " " + body.toString("UTF-8"));
            String answer;
            // Paths are matched by their ending, so the /security/ and /h5/ prefixes the client
            // adds do not matter here.
            if (path.endsWith("trans000001.json")) {
                answer = "{\"head_rtn_code\":\"0000\",\"base_iv\":\"iv-1\",\"base_key\":\"master-1\"}";
            } else if (path.endsWith("trans000002.json")) {
                answer = "{\"head_rtn_code\":\"0000\",\"aes_key\":\"work-1\",\"hmd5_key\":\"hmac-1\"}";
            } else if (path.endsWith("acct112014.json")) {
                answer = "{\"head_rtn_code\":\"0000\",\"list\":[{\"bank_name\":\"Test Bank\"}]}";
            } else {
                // Every other path, including the SMS request, gets E0101 with a message, and the
                // client must report it as a failure.
                answer = "{\"head_rtn_code\":\"E0101\",\"head_rtn_msg\":\"phone not valid\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // Content-Length is the UTF-8 byte count of the answer, not its char count.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        OpenBankCLT.init(RuntimeEnvironment.getApplication());
        // URL_ROOT is set before UrlConfig.init, so the requests go to this server's port.
        UrlConfig.URL_ROOT = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UrlConfig.init();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Shared by both tests; it only appends to outcome, which awaitFinish and the asserts then
     * read.
     */
    private final HttpCallBack.Text callBack = new HttpCallBack.Text() {
        @Override
        public void onResponse(String result) {
            outcome.add("response " + result);
        }

        @Override
        public void onFailure(String errorCode, String msg) {
            outcome.add("failure " + errorCode + " " + msg);
        }

        @Override
        public void onFinish() {
            outcome.add("finish");
        }
    };

    /** Runs the main looper until the callback's onFinish has come, for at most 10 s. */
    private void awaitFinish() throws InterruptedException {
        // Polls until a 10 s deadline. Each round runs what was posted to the main looper, then
        // sleeps 10 ms so the server and any background request thread get time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!outcome.contains("finish") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback not called", outcome.contains("finish"));
    }

    @Test
    public void supportBank_fetchesMasterThenWorkKey_thenDeliversResult() throws Exception {
        CLTApiManage.supporBank("Test", callBack);
        awaitFinish();

        // Exactly three requests show that each key fetch happens once, in this order, before the
        // business call. The third body carries trans code 112014 and the given bank name.
        assertEquals(3, requests.size());
        assertTrue(requests.get(0).startsWith("/security/trans000001.json "));
        assertTrue(requests.get(1).startsWith("/security/trans000002.json "));
        assertTrue(requests.get(2).startsWith("/h5/acct112014.json "));
        assertTrue(requests.get(2).contains("\"head_trans_code\":\"112014\""));
        assertTrue(requests.get(2).contains("\"bank_name\":\"Test\""));

        // The raw server JSON reaches onResponse unchanged, and finish comes after it.
        assertEquals("response {\"head_rtn_code\":\"0000\",\"list\":[{\"bank_name\":\"Test Bank\"}]}", outcome.get(0));
        assertEquals("finish", outcome.get(1));

        // The keys from the two security answers are stored in preferences under the Constants
        // keys.
        assertEquals("master-1", PreferencesUtils.getString(OpenBankCLT.getApp(), Constants.MASTER_KEY));
        assertEquals("iv-1", PreferencesUtils.getString(OpenBankCLT.getApp(), Constants.IV));
        assertEquals("work-1", PreferencesUtils.getString(OpenBankCLT.getApp(), Constants.WORK_KEY));
        assertEquals("hmac-1", PreferencesUtils.getString(OpenBankCLT.getApp(), Constants.HMAC_KEY));
    }

    @Test
    public void sendSmsCode_errorCodeFromServer_goesToOnFailure() throws Exception {
        CLTApiManage.sendSmsCode(SmsType.OPEN, "13800000000", callBack);
        awaitFinish();

        // Only the last request is checked; it must be the SMS request acct112008.
        assertTrue(requests.get(requests.size() - 1).startsWith("/h5/acct112008.json "));
        // onFailure gets head_rtn_code and head_rtn_msg from the answer.
        assertEquals("failure E0101 phone not valid", outcome.get(0));
        assertEquals("finish", outcome.get(1));
    }
}
