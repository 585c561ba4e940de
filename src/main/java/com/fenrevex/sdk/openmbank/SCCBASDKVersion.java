/*
 * Package-private holder of the SDK version constant; its constructor only calls native code.
 */
package com.fenrevex.sdk.openmbank;

import com.fort.andJni.JniLib1722581082;

class SCCBASDKVersion {
	
	static final String version = "1.0.0";

	SCCBASDKVersion() {
		JniLib1722581082.cV(this, 1107);
	}
	
}
