/*
 * Stand-in for com.valtavel.mocr.IdCardOcrEngine, the ID-card recognition engine of the bundled
 * OCR SDK (native code in the shipped app, not part of this project). IdCardCaptureView only
 * holds a field of this type and no Java code here calls into it, so the stand-in is empty:
 * recognition finds nothing.
 */
package com.valtavel.mocr;

public class IdCardOcrEngine {
}
