/*
 * Shows the about screen. On creation it binds the views, sets the version label from the
 * installed app's version name and sets the second label from DataRepository.aboutText. Two
 * clickable labels each open a dialog built from the same dialog layout. The dialog body is read
 * from an assets file through initAssets, which calls getString. The ysxytv label opens the
 * privacy-policy dialog from yszc.txt, rendered as HTML; fwxytv opens the user-agreement dialog
 * from yhxy.txt, shown as plain text.
 */
package com.xh.module_me.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tamsiree.rxkit.RxAppTool;
import com.xh.module.base.BaseActivity;
import com.xh.module_me.R;
import com.xh.module_me.R2;

import com.xh.module.base.repository.DataRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AboutActivity extends BaseActivity {
    @BindView(R2.id.versionTv)
    public TextView versionTv;

    @BindView(R2.id.textView3)
    public TextView textView3;
    @BindView(R2.id.textView4)
    public TextView textView4;

    @OnClick(R2.id.ysxytv)
    public void OnClickFwxy() {
        String data = initAssets("yszc.txt");
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView title = view1.findViewById(R.id.tv_title);
        title.setText("隐私政策");
        TextView content = view1.findViewById(R.id.tv_content);
        // Html.fromHtml treats the newlines that getString adds as ordinary whitespace, so line
        // breaks in this dialog come only from HTML tags inside the asset.
        content.setText(Html.fromHtml(data));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view1).show();
        // The dialog window is only usable once show() has run, so size and background are changed
        // afterwards; 800 by 1200 are raw pixels, not dp.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = 800;
        params.height = 1200;
        dialog.getWindow().setAttributes(params);
        // Replaces the dialog's default window background, so only what the inflated layout draws
        // is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Reads the whole stream as UTF-8 line by line and appends "\n" after every line, so "a\r\nb"
     * becomes "a\nb\n" and an empty stream gives "". A read error is printed, and the text read
     * before it is returned. The stream is left open; initAssets closes it.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @OnClick(R2.id.fwxytv)
    public void OnClickysxyxy() {
        String data = initAssets("yhxy.txt");
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView title = view1.findViewById(R.id.tv_title);
        title.setText("用户协议");
        TextView content = view1.findViewById(R.id.tv_content);
        // Unlike the privacy dialog, this text is set verbatim, so the line breaks produced by
        // getString are kept.
        content.setText(data);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view1).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = 800;
        params.height = 1200;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Returns the asset's full text, or null when the asset cannot be opened; both dialog handlers
     * use this.
     */
    public String initAssets(String name) {
        String data = null;
        try {
            InputStream open = getAssets().open(name);
            data = getString(open);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come after setContentView, because the binder looks up required views in
        // the window's decor view and throws if any is missing.
        ButterKnife.bind(this);
        versionTv.setText("当前版本: " + RxAppTool.getAppVersionName(this));
        // textView4 is bound but keeps whatever text the layout gives it.
        textView3.setText(DataRepository.aboutText);

    }
}
