/*
 * Stand-in for the AndroidPicker library's ExplorerMode (see FilePicker): what the explorer picks.
 */
package com.github.gzuliyujiang.filepicker;

public final class ExplorerMode {
    public static final int DIRECTORY = 0;
    public static final int FILE = 1;

    private ExplorerMode() {
    }
}
