package com.xh.module.base.qiniu;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

/**
 * Uploads through the qiniu SDK to the upload host of the school server (the host and port of the
 * base URL), with the upload token that {@link #init()} gets from the server into
 * DataRepository.qiniuToken. A file is stored under its key; PathUtils.composePath(key) is its URL.
 */
public class QiniuTools {

    private static final String TAG = "QiniuTools";

    private static UploadManager uploadManager;

    /** Sets up the upload manager and asks the server for the upload token. */
    public static void init() {
        URI base = URI.create(HttpHelper.getBaseUrl());
        String host = base.getPort() == -1 ? base.getHost() : base.getHost() + ":" + base.getPort();
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps("https".equals(base.getScheme()))
                .build();
        uploadManager = new UploadManager(configuration);
        HttpHelper.post("QiniuTools/getToken", new HashMap<>(),
                new TypeToken<SimpleResponse<String>>() {
                }.getType(),
                new ResponseCallback<SimpleResponse<String>>() {
                    @Override
                    public void onSuccess(SimpleResponse<String> response) {
                        if (response.getCode() == 1) {
                            DataRepository.qiniuToken = response.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "upload token: " + throwable);
                    }
                });
    }

    /** The upload manager, or null before {@link #init()}. */
    public static UploadManager getUploadManager() {
        return uploadManager;
    }

    /** Uploads the picked file under the key "&lt;time&gt;&lt;file name&gt;". */
    public static void uploadFile(Context context, LocalMedia media, UpCompletionHandler handler) {
        String path = media.getRealPath();
        if (StringUtils.isNullOrEmpty(path)) {
            path = media.getPath();
        }
        uploadFileOfPath(context, path, new File(path).getName(), handler);
    }

    /** The picked file's cropped copy when the picker made one, else the file itself. */
    public static String croppedOrRealPath(LocalMedia media) {
        return media.isCut() && !StringUtils.isNullOrEmpty(media.getCutPath()) ? media.getCutPath() : media.getRealPath();
    }

    /**
     * Uploads picked media of a kind: 3 = a picture, whose compressed copy goes up when the picker
     * made one; any other kind (1 = a recording or a video) goes up as it is.
     */
    public static void uploadFile(Context context, LocalMedia media, UpCompletionHandler handler, int type) {
        String path = media.getRealPath();
        if (type == 3 && media.isCompressed() && !StringUtils.isNullOrEmpty(media.getCompressPath())) {
            path = media.getCompressPath();
        } else if (StringUtils.isNullOrEmpty(path)) {
            path = media.getPath();
        }
        uploadFileOfPath(context, path, new File(path).getName(), handler);
    }

    /** Uploads the file at path under the key "&lt;time&gt;&lt;name&gt;". */
    public static void uploadFileOfPath(Context context, String path, String name, UpCompletionHandler handler) {
        uploadManager.put(path, System.currentTimeMillis() + name, DataRepository.qiniuToken, handler, null);
    }
}
