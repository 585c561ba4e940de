/*
 * Stand-in for the AndroidPicker library's FilePicker (com.github.gzuliyujiang.filepicker, no registry
 * serves it), with the members the code calls: a dialog that lists a directory (from the config's root
 * dir), goes into a directory when it is tapped and up with "..", and hands a tapped file (or, in
 * directory mode, the directory shown when OK is pressed) to the config's listener.
 */
package com.github.gzuliyujiang.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePicker {
    private static final String UP = "..";

    private final Activity activity;
    private ExplorerConfig config;
    private AlertDialog dialog;
    private File current;

    public FilePicker(Activity activity) {
        this.activity = activity;
    }

    public void setExplorerConfig(ExplorerConfig config) {
        this.config = config;
    }

    public void show() {
        if (config == null) {
            config = new ExplorerConfig(activity);
        }
        current = config.getRootDir();
        final ListView list = new ListView(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, null);
        if (config.getExplorerMode() == ExplorerMode.DIRECTORY) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> picked(current));
        }
        dialog = builder.create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = (String) parent.getItemAtPosition(position);
            File file = UP.equals(name) ? current.getParentFile() : new File(current, name);
            if (file == null) {
                return;
            }
            if (file.isDirectory()) {
                current = file;
                fill(list);
            } else if (config.getExplorerMode() == ExplorerMode.FILE) {
                dialog.dismiss();
                picked(file);
            }
        });
        fill(list);
        dialog.show();
    }

    private void picked(File file) {
        if (config.getOnFilePickedListener() != null) {
            config.getOnFilePickedListener().onFilePicked(file);
        }
    }

    private void fill(ListView list) {
        List<String> names = new ArrayList<>();
        if (current.getParentFile() != null) {
            names.add(UP);
        }
        File[] files = current.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (!config.isShowHideDir() && file.getName().startsWith(".")) {
                    continue;
                }
                if (config.getExplorerMode() == ExplorerMode.DIRECTORY && !file.isDirectory()) {
                    continue;
                }
                names.add(file.getName());
            }
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        if (dialog != null) {
            dialog.setTitle(current.getAbsolutePath());
        }
    }
}
