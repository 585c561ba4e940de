package com.valtavel.mocr.ui.idcard;

/**
 * Fields read from an ID card. Filled by the recognition step (native in this build); the Java
 * code here only passes it along in IdCardOcrInfo and IdCardFoundEvent.
 */
public class IdCardInfo {
}
