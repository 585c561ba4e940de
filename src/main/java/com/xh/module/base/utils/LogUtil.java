/*
 * Provides logging entry points that take a class or a tag plus a message or a throwable. Every
 * body is empty, so calls produce no output and all arguments, including null, are ignored.
 */
package com.xh.module.base.utils;

/**
 * 日志输出已关闭，所有方法均为空实现
 */
public class LogUtil {
    public static void v(Class<?> cls, String text){
    }
    public static void v(String tag, String text){
    }


    public static void d(Class<?> cls, String text){
    }
    public static void d(String tag, String text){
    }

    public static void i(Class<?> cls, String text){
    }
    public static void i(String tag, String text){
    }

    public static void e(Class<?> cls, Throwable throwable){
    }
    public static void e(String tag, Throwable throwable){
    }

    public static void e(Class<?> cls, String text){
    }
    public static void e(String tag, String text){
    }
}
