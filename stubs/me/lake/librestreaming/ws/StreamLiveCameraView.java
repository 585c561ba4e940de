/*
 * Stand-in for the librestreaming push-stream library (not published to any registry): the camera
 * preview that pushes its picture to an RTMP address. This machine has no camera and no RTMP
 * server, so it shows an empty view and pushes nothing: startStreaming keeps the address and marks
 * the view as streaming, stopStreaming ends that; no connection is made, so the listeners hear of
 * none. Only the members the code calls.
 */
package me.lake.librestreaming.ws;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;

public class StreamLiveCameraView extends FrameLayout {

    private final List<RESConnectionListener> listeners = new ArrayList<>();
    private StreamAVOption avOption;
    private BaseHardVideoFilter hardVideoFilter;
    private String streamUrl;
    private boolean streaming;

    public StreamLiveCameraView(Context context) {
        super(context);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the push options (the address among them). */
    public void init(Context context, StreamAVOption avOption) {
        this.avOption = avOption;
    }

    public void addStreamStateListener(RESConnectionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        this.hardVideoFilter = filter;
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** The address the picture is pushed to while streaming (null before the first start). */
    public String getStreamUrl() {
        return streamUrl;
    }

    public void startStreaming(String rtmpUrl) {
        streamUrl = rtmpUrl;
        streaming = true;
    }

    public void stopStreaming() {
        streaming = false;
    }

    /** Releases the camera: stops pushing and forgets the listeners. */
    public void destroy() {
        streaming = false;
        listeners.clear();
    }
}
