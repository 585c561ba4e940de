/*
 * Stand-in for the librestreaming push-stream library (not published to any registry): the
 * skin-smoothing picture filter. It changes no picture here.
 */
package me.lake.librestreaming.ws.filter.hardfilter;

public class GPUImageBeautyFilter {
}
