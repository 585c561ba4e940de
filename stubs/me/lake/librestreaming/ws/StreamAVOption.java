/*
 * Stand-in for the librestreaming push-stream library (not published to any registry): the push
 * options. Only the field the code sets: the RTMP address to push to.
 */
package me.lake.librestreaming.ws;

public class StreamAVOption {

    public String streamUrl;
}
