package com.valtavel.mocr.ui.camera;

/**
 * Callback that receives AutoFocusResultEvent notifications for autofocus outcomes.
 */
public interface AutoFocusResultListener {
	public void onAutoFocus(AutoFocusResultEvent e);
}
