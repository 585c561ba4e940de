package com.xh.module.base.entity.result;

/** A campus video monitor: its name and its live stream addresses (HLS and FLV). */
public class VideoMonitor {

    private String name;
    private String playHls;
    private String playFlv;

    public String getName() {
        return name;
    }

    public String getPlayHls() {
        return playHls;
    }

    public String getPlayFlv() {
        return playFlv;
    }
}
