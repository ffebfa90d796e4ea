/*
 * Wraps android.util.Log with a global threshold: each method prints only when the current level
 * is at or below that method's own constant. The level is a single static field shared across the
 * app, and it starts at VERBOSE.
 */
package me.belrarel.carprice.util;

import android.util.Log;

/**
 * 自定义的日志工具类
 * 可以设置不同级别的输出
 */
public class LogUtil {
    public static final Integer VERBOSE = 1;
    public static final Integer DEBUG = 2;
    public static final Integer INFO = 3;
    public static final Integer WARN = 4;
    public static final Integer ERROR = 5;
    public static final Integer NOTHING = 6;

    private static Integer level = VERBOSE; // 默认全部输出

    /**
     * 设置日志输出级别
     * @param logLevel 指定的日志输出级别
     */
    public static void setLevel(int logLevel) {
        // For example, setLevel(WARN) lets w and e print and silences v, d and i; NOTHING (6) is
        // above every method's constant, so nothing prints.
        level = logLevel;
    }

    public static void v(String tag, String msg) {
        if(level <= LogUtil.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if(level <= LogUtil.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(level <= LogUtil.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if(level <= LogUtil.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(level <= LogUtil.ERROR) {
            Log.e(tag, msg);
        }
    }
}
