/*
 * Static front for SDK logging: each method forwards its arguments unchanged to one shared
 * BaseLogger, so callers need no logger instance. The names of the wrappers do not always match
 * the target method, so check the forwarded call rather than the wrapper name.
 */
package cn.jpush.android.cache;

import cn.jiguang.api.BaseLogger;

/**
 * 内部日志的静态封装
 */
public final class AppLogger {
    /**
     * Built once when the class loads, as a CommonLogger, so every wrapper logs under that class's
     * common tag; nothing in this class reassigns it.
     */
    private static BaseLogger logger = new CommonLogger();

    public static void logVerbose(String tag, String msg) {
        logger.v(tag, msg);
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable t) {
        logger.d(tag, msg, t);
    }

    public static void logTrace(String logTag, String message) {
        logger.vv(logTag, message);
    }

    public static void logWarnWithThrowable(String tag, String msg, Throwable t) {
        logger.w(tag, msg, t);
    }


    public static void logDebug(String tag, String msg) {
        logger.d(tag, msg);
    }

    /**
     * Routes to ww, like logWarning below; the two differ only in whether a Throwable is passed
     * on, while logWarn and logWarnWithThrowable use w instead.
     */
    public static void logWarnError(String logTag, String message, Throwable t) {
        logger.ww(logTag, message, t);
    }

    public static void logDetail(String tag, String msg) {
        logger.dd(tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        logger.e(tag, msg, t);
    }

    public static void logInfo(String tag, String msg) {
        logger.i(tag, msg);
    }

    /**
     * Routes to ee, the same target as logErrorTrace, which passes no Throwable.
     */
    public static void logErrorDetailed(String logTag, String message, Throwable t) {
        logger.ee(logTag, message, t);
    }

    public static void logInfoDetailed(String logTag, String message) {
        logger.ii(logTag, message);
    }

    public static void logWarn(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        logger.ww(tag, msg);
    }

    public static void logError(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void logErrorTrace(String logTag, String message) {
        logger.ee(logTag, message);
    }
}
