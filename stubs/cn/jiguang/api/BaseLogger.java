/*
 * 替代极光 JCore SDK 的 cn.jiguang.api.BaseLogger（SDK 未随项目提供）：
 * 把日志写到 Android 日志，标签为 getCommonTag()，原标签放在内容前。
 * 双字母的方法（vv、dd ...）与单字母的同级别输出。
 */
package cn.jiguang.api;

import android.util.Log;

/**
 * When a Throwable is passed, its stack trace follows the message on a new line within the same
 * log entry.
 */
public abstract class BaseLogger {

    public abstract String getCommonTag();

    private void log(int priority, String tag, String msg, Throwable t) {
        String text = "[" + tag + "] " + msg;
        Log.println(priority, getCommonTag(), t == null ? text : text + '\n' + Log.getStackTraceString(t));
    }

    public void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public void vv(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public void d(String tag, String msg, Throwable t) {
        log(Log.DEBUG, tag, msg, t);
    }

    public void dd(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public void ii(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public void w(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public void ww(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public void ww(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public void ee(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public void ee(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }
}
