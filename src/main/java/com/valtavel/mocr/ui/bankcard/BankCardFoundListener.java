/*
 * CaptureListener bound to BankCardFoundEvent as its event type.
 */
package com.valtavel.mocr.ui.bankcard;

import com.valtavel.mocr.ui.CaptureListener;

public interface BankCardFoundListener extends CaptureListener<BankCardFoundEvent> {
}
