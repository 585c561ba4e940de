/*
 * Callback interfaces that take zero to three arguments, return nothing, and each expose a single
 * call method.
 */
package com.valtavel.mocr.util;

public abstract class Actions {
    public interface Action {
        void call();
    }

    public interface Action1<T> {
        void call(T arg0);
    }

    public interface Action2<T1, T2> {
        void call(T1 arg1, T2 arg2);
    }

    public interface Action3<T1, T2, T3> {
        void call(T1 arg1, T2 arg2, T3 arg3);
    }
}
