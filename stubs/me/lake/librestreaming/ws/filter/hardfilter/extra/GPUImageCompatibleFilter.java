/*
 * Stand-in for the librestreaming push-stream library (not published to any registry): wraps a
 * GPUImage picture filter as a push-stream video filter.
 */
package me.lake.librestreaming.ws.filter.hardfilter.extra;

import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;

public class GPUImageCompatibleFilter<T> extends BaseHardVideoFilter {

    private final T filter;

    public GPUImageCompatibleFilter(T filter) {
        this.filter = filter;
    }
}
