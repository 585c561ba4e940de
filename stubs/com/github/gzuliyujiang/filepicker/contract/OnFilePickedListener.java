/*
 * Stand-in for the AndroidPicker library's OnFilePickedListener (see FilePicker).
 */
package com.github.gzuliyujiang.filepicker.contract;

import java.io.File;

public interface OnFilePickedListener {
    void onFilePicked(File file);
}
