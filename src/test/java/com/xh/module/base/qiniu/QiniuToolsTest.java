package com.xh.module.base.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qiniu.android.http.ResponseInfo;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.PathUtils;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import school.server.SchoolServer;

/** Uploads: QiniuTools through the qiniu SDK to the school server stand-in, and back by PathUtils. */
@RunWith(RobolectricTestRunner.class)
public class QiniuToolsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        // Cleared so the first test can wait for init to set a token, and so no token from an
        // earlier test is reused.
        DataRepository.qiniuToken = null;
    }

    @After
    public void tearDown() {
        SchoolServer.stop();
    }

    @Test
    public void uploadFileOfPath_storesTheFileUnderItsKey_servedAtComposePath() throws Exception {
        QiniuTools.init();
        // Waits until init's token request has stored a token, which the upload needs.
        AppTestSupport.idleUntil(() -> DataRepository.qiniuToken != null);
        byte[] bytes = "homework page 1".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("page", ".txt");
        Files.write(file.toPath(), bytes);

        Object[] answer = new Object[2];
        QiniuTools.uploadFileOfPath(RuntimeEnvironment.getApplication(), file.getPath(), "page.txt",
                (key, info, response) -> {
                    answer[0] = key;
                    answer[1] = info;
                });
        // The handler's ResponseInfo is the signal that the upload finished, whether it succeeded
        // or failed.
        AppTestSupport.idleUntil(() -> answer[1] != null);

        assertTrue(String.valueOf(answer[1]), ((ResponseInfo) answer[1]).isOK());
        // The key must end with the given name; the part before it is not checked.
        assertTrue(((String) answer[0]).endsWith("page.txt"));
        // Fetching the key's composed address from the server must return exactly the uploaded
        // bytes.
        assertArrayEquals(bytes, read(new URL(PathUtils.composePath((String) answer[0]))));
    }

    @Test
    public void upload_withATokenTheServerNeverIssued_isRefused() throws Exception {
        QiniuTools.init();
        // A policy with the right scope and a deadline one hour ahead, in seconds, so only the
        // middle part of the token can make the server refuse it.
        String policy = "{\"scope\":\"school\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // The token has three colon-separated parts, the last being the URL-safe Base64 of the
        // policy JSON above.
        DataRepository.qiniuToken = "school:forged:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        File file = File.createTempFile("page", ".txt");
        Files.write(file.toPath(), new byte[]{1});

        Object[] answer = new Object[1];
        QiniuTools.uploadFileOfPath(RuntimeEnvironment.getApplication(), file.getPath(), "page.txt",
                (key, info, response) -> answer[0] = info);
        AppTestSupport.idleUntil(() -> answer[0] != null);

        // The server refuses the upload with HTTP status 401.
        assertEquals(401, ((ResponseInfo) answer[0]).statusCode);
    }

    private static byte[] read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops when read returns -1 at end of stream; with a non-empty buffer, read never
            // returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
