/*
 * Listener type for capture events whose payload is an IdCardFoundEvent.
 */
package com.valtavel.mocr.ui.idcard;

import com.valtavel.mocr.ui.CaptureListener;

public interface IdCardFoundListener extends CaptureListener<IdCardFoundEvent> {
}
