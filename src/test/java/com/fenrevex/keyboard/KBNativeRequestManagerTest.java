/*
 * Each test starts a local HttpServer on the port of FenrevexKeyPad.SERVICE_IP, has it answer with
 * fixed bytes, and calls KBNativeRequestManager.getRandomNo from a Robolectric activity. The
 * handler records the request path and decoded body, and the callback records the request id and
 * result. The assertions read these right after getRandomNo returns, so they need the callback to
 * have run by then. stop closes the server after every test.
 */
package com.fenrevex.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenrevex.keyboard.network.KBHttpEventCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.zip.GZIPOutputStream;

/**
 * The keypad's random number: getRandomNo posts the request head to the service's
 * randomNoService on this machine and hands the answer to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class KBNativeRequestManagerTest {
    /**
     * Set by bind inside getRandomNo and used by stop, so each test has to go through getRandomNo.
     */
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getRandomNoPostsToServiceAndReturnsAnswer() throws Exception {
        // Slot 0 receives the request path, slot 1 the URL-decoded request body.
        final String[] request = new String[2];
        Object[] answer = getRandomNo("E01".getBytes("UTF-8"), request);

        assertEquals("/cx/services/randomNoService", request[0]);
        // The body must be cx= followed by a JSON object whose msg holds rqId 06; request[1]
        // doubles as the failure message.
        assertTrue(request[1], request[1].startsWith("cx={\"msg\":{") && request[1].contains("\"rqId\":\"06\""));
        // Only onHttpSuccess sets answer[0], so a failure leaves it null and fails here.
        assertEquals(KBNativeRequestManager.GET_RANDOM_NO, answer[0]);
        assertEquals("E01", answer[1]);
    }

    /** A gzip answer is handed on as it came, one char per byte. */
    @Test
    public void aGzipAnswerReachesTheCallbackWhole() throws Exception {
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write("{\"randomNo\":\"8c1f\"}".getBytes("UTF-8"));
        }
        Object[] answer = getRandomNo(gzip.toByteArray(), new String[2]);

        // Comparing the ISO-8859-1 bytes checks that the string holds one char per gzip byte, not
        // decompressed text.
        assertArrayEquals(gzip.toByteArray(), ((String) answer[1]).getBytes("ISO-8859-1"));
    }

    /** Serves body to the random number request and returns the request id and answer given to the callback. */
    private Object[] getRandomNo(final byte[] body, final String[] request) throws Exception {
        URI service = URI.create(FenrevexKeyPad.SERVICE_IP);
        server = bind(service.getPort());
        server.createContext("/", exchange -> {
            request[0] = exchange.getRequestURI().getPath();
            // The body is read as UTF-8 and then URL-decoded, so %7B in the form body becomes {.
            request[1] = URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
            // The declared length is exactly the body's, which is then written in one go.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        final Object[] answer = new Object[2];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KBNativeRequestManager.getRandomNo(activity, false, new KBHttpEventCallBack() {
            @Override
            public void onHttpSuccess(int aRequestID, Object result) {
                answer[0] = aRequestID;
                answer[1] = result;
            }

            @Override
            public void onHttpFail(int aRequestID, HttpRetId code, String mesg) {
                // On failure the HttpRetId takes answer[1]'s place, so the checks on the answer
                // fail.
                answer[1] = code;
            }

            @Override
            public void OnHttpReceived(int aRequestID, int mDataTotalLen, int mReceivedLen) {
            }
        });
        return answer;
    }

    /** The service's port is fixed: another run on this machine may hold it for a moment. */
    private static HttpServer bind(int port) throws Exception {
        // Retries every 100 ms for up to 60 s; only a BindException is retried, and any other
        // failure ends at once.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        // Reads byte by byte until end of stream, so the whole body is read before it is decoded.
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        return bytes.toString("UTF-8");
    }
}
