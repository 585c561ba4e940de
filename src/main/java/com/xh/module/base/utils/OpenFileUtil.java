package com.xh.module.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a file or a file URL in another app that can show it, chosen by the file's MIME type
 * (from its extension).
 */
public class OpenFileUtil {

    private static final OpenFileUtil instance = new OpenFileUtil();

    private OpenFileUtil() {
    }

    public static OpenFileUtil getInstance() {
        return instance;
    }

    /** The MIME type of the path's extension, or "*&#47;*" when unknown. */
    public String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension == null || extension.isEmpty()) {
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }

    /** Shows the file at path (a local path or an http(s) URL) in an app that handles its type. */
    public void openFile(Context context, String path) {
        if (path == null || path.isEmpty()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            uri = Uri.parse(path);
        } else {
            File file = new File(path);
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sdk.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(file);
            }
        }
        intent.setDataAndType(uri, getMimeType(path));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
