/*
 * Downloads an image from a URL on a worker thread, saves it as a JPEG under the camera folder of
 * external storage, and shows the result in a toast. donwloadImg stores the context and URL in
 * static fields, opens a progress dialog and starts saveFileRunnable. The runnable decodes the
 * image, calls saveFile, sets mSaveMessage and posts to messageHandler, which closes the dialog
 * and shows the message. All of this state is static, so a second call that overlaps the first
 * overwrites its context, URL, dialog and message.
 */
package com.xh.module.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class SaveUtil {
    private static final String TAG = "PictureActivity";

    private static String mSaveMessage = "失败";
    private static ProgressDialog mSaveDialog;
    private static Context context;
    private static Bitmap mBitmap = null;
    private static String filePath = null;



    public static void donwloadImg(Context context1, String filePath1) {
        context = context1;
        filePath = filePath1;
        mSaveDialog = ProgressDialog.show(context1, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();
    }




    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    URL mURL = new URL(filePath);
                    InputStream inputStream = mURL.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }

                // When filePath is empty, mBitmap is not refreshed; if it is still null, compress
                // throws inside saveFile and the generic catch below sets the failure message.
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";


            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // Sent after success and after either caught exception, so the dialog is dismissed in
            // those cases.
            messageHandler.sendMessage(messageHandler.obtainMessage());

        }
    };

    /**
     * The no-argument constructor ties this handler to the looper of the thread that initializes
     * the class, so the dialog and toast are handled there and not on the worker.
     */
    private static Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            mSaveDialog.dismiss();
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 保存文件
     *
     * @param bm
     * @throws IOException
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        boolean saved = false;
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            saved = true;
        } finally {
            bos.close();
            // If compress or flush threw, the partial file is deleted after the stream closes, and
            // the exception still reaches the caller.
            if (!saved) {
                myCaptureFile.delete();
            }
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        // Uses the static context that donwloadImg sets, so that call must come before any direct
        // use of saveFile.
        context.sendBroadcast(intent);
    }


}
