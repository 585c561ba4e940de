/*
 * Stand-in for the librestreaming push-stream library (not published to any registry): a video
 * filter applied to the camera picture before it is pushed. Filters nothing here.
 */
package me.lake.librestreaming.filter.hardvideofilter;

public class BaseHardVideoFilter {
}
