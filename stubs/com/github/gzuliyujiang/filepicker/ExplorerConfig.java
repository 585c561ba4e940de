/*
 * Stand-in for the AndroidPicker library's ExplorerConfig (com.github.gzuliyujiang.filepicker, no
 * registry serves it), with the members the code calls: where the explorer starts, whether it shows
 * hidden entries, whether it picks files or directories, and who is told of the pick.
 */
package com.github.gzuliyujiang.filepicker;

import android.content.Context;

import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener;

import java.io.File;

public class ExplorerConfig {
    private final Context context;
    private File rootDir;
    private boolean showHideDir = true;
    private int explorerMode = ExplorerMode.FILE;
    private OnFilePickedListener onFilePickedListener;

    public ExplorerConfig(Context context) {
        this.context = context;
        this.rootDir = context.getFilesDir();
    }

    public Context getContext() {
        return context;
    }

    public File getRootDir() {
        return rootDir;
    }

    public void setRootDir(File rootDir) {
        this.rootDir = rootDir;
    }

    public boolean isShowHideDir() {
        return showHideDir;
    }

    public void setShowHideDir(boolean showHideDir) {
        this.showHideDir = showHideDir;
    }

    public int getExplorerMode() {
        return explorerMode;
    }

    public void setExplorerMode(int explorerMode) {
        this.explorerMode = explorerMode;
    }

    public OnFilePickedListener getOnFilePickedListener() {
        return onFilePickedListener;
    }

    public void setOnFilePickedListener(OnFilePickedListener onFilePickedListener) {
        this.onFilePickedListener = onFilePickedListener;
    }
}
