/*
 * Wraps one queued Volley request so callers can cancel it; a cancelled request gets neither its
 * success nor its error callback.
 */
package com.telrevo.wuhan.framework.http;

import com.android.volley.Request;

/**
 * 发出的请求，可取消
 */
public class LoadController {

    private final Request<?> request;

    /**
     * Package-private, so only code in this package, such as RequestManager, creates these.
     */
    LoadController(Request<?> request) {
        this.request = request;
    }

    public void cancel() {
        request.cancel();
    }
}
