/*
 * Stand-in for com.fort.andJni.JniLib1722581082, the native method dispatcher of the bundled
 * OCR (com.valtavel.mocr) and bank SDK (com.fenrevex) code. In the shipped app these static
 * methods lead into a native library that holds the moved-out method bodies (each call passes
 * its arguments plus a selector number). That library is not part of this project and its
 * bodies are not reconstructed: every method here does nothing and returns its type's default
 * (null, 0, false), so the calling Java code compiles and runs. The one exception is the two
 * env-data selectors (1101, 1102: FENREVEXEvokeUtils.getEnvData, getEnvDataSdk), which answer an
 * empty string: there is no device data here, and their callers send it on as a string.
 */
package com.fort.andJni;

public final class JniLib1722581082 {

    private JniLib1722581082() {
    }

    /** Dispatch for a method returning void. */
    public static void cV(Object... args) {
    }

    /** Dispatch for a method returning an object; callers cast the result. The selector is the last argument. */
    public static Object cL(Object... args) {
        Object selector = args.length == 0 ? null : args[args.length - 1];
        return Integer.valueOf(1101).equals(selector) || Integer.valueOf(1102).equals(selector) ? "" : null;
    }

    /** Dispatch for a method returning int. */
    public static int cI(Object... args) {
        return 0;
    }

    /** Dispatch for a method returning boolean. */
    public static boolean cZ(Object... args) {
        return false;
    }

    /** Dispatch for a method returning long. */
    public static long cJ(Object... args) {
        return 0L;
    }

    /** Dispatch for a method returning double. */
    public static double cD(Object... args) {
        return 0d;
    }

    /** Dispatch for a method returning float. */
    public static float cF(Object... args) {
        return 0f;
    }
}
