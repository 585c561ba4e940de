/*
 * Stand-in for the librestreaming push-stream library (not published to any registry): a filter
 * that applies its filters one after the other.
 */
package me.lake.librestreaming.filter.hardvideofilter;

import java.util.ArrayList;
import java.util.List;

public class HardVideoGroupFilter extends BaseHardVideoFilter {

    private final List<BaseHardVideoFilter> filters;

    public HardVideoGroupFilter(List<BaseHardVideoFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }
}
