/*
 * Stand-in for the librestreaming push-stream library (not published to any registry): the
 * listener of the push connection's state. Only the members the code calls.
 */
package me.lake.librestreaming.core.listener;

public interface RESConnectionListener {

    /** The push connection was opened (0) or could not be (other values). */
    void onOpenConnectionResult(int result);

    /** Writing to the push connection failed. */
    void onWriteError(int errno);

    /** The push connection was closed (0 = cleanly). */
    void onCloseConnectionResult(int result);
}
