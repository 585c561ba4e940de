/*
 * EventObject recording whether an autofocus attempt succeeded, along with the object that raised
 * it.
 */
package com.valtavel.mocr.ui.camera;

import java.util.EventObject;

public class AutoFocusResultEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private boolean _success;

    public AutoFocusResultEvent(Object source, boolean success) {
        super(source);
        _success = success;
	}

    public final boolean getSuccess() {
        return _success;
    }
}
