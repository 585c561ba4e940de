package com.valtavel.mocr.ui.bankcard;

/**
 * Fields read from a bank card. Filled by the recognition step (native in this build); the Java
 * code here only passes it along in BankCardFoundEvent.
 */
public class BankCardInfo {
}
