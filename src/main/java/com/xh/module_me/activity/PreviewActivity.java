/*
 * Shows a full-screen, untitled image preview: the image location comes from the cameraUrl intent
 * extra, and HelpUtil.getBitmapByUrl turns it into the bitmap that is shown. A null or empty extra
 * only shows an error toast and leaves the ImageView empty.
 */
package com.xh.module_me.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.xh.module.base.utils.HelpUtil;
import com.xh.module_me.R;

public class PreviewActivity extends Activity{
    private ImageView previewIv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_preview);
        previewIv = (ImageView) findViewById(R.id.id_preview_camera_iv);

        String url = getIntent().getStringExtra("cameraUrl");
        if (url == null || TextUtils.isEmpty(url)) {
            Toast.makeText(this,"图片路径错误",Toast.LENGTH_SHORT).show();
            return;
        }
        previewIv.setImageBitmap(HelpUtil.getBitmapByUrl(url));
    }
}
