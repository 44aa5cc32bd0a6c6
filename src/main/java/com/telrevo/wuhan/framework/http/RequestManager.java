/*
 * Sends GET and POST requests through one shared Volley queue and reports results to a
 * RequestListener. send calls onLoading, queues the request and returns a LoadController. On a
 * worker thread the body is read as JSON: a code other than 200 becomes a RefusedError with the
 * server's msg, and otherwise Gson maps the whole object into the requested class. The error
 * listener turns each failure kind into a code and text, and the same queue backs the image
 * loader.
 */
package com.telrevo.wuhan.framework.http;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrevo.wuhan.AppApplication;

import java.util.Map;

/**
 * 网络请求（Volley）：应答的 JSON 用 Gson 解析后在主线程回调
 */
public class RequestManager {

    /**
     * 服务端成功码，其余均为拒绝，提示服务端的 msg
     */
    private static final int SUCCESS_CODE = 200;

    /**
     * Static and created on first use from the application context, so every caller shares one
     * queue and one image loader.
     */
    private static RequestManager instance;
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    private final Gson gson = new Gson();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppApplication.context);
        }
        return requestQueue;
    }

    /**
     * 图片加载，带内存缓存
     */
    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // The limit is an eighth of the heap ceiling, and sizeOf counts bytes, so the cap is
            // in bytes. With a 256 MB ceiling the cache holds about 32 MB of bitmaps before it
            // evicts the least recently used.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
            // 图片到了即显示，不攒批
            imageLoader.setBatchedResponseDelay(0);
        }
        return imageLoader;
    }

    public <T> LoadController get(String url, Class<T> clazz, RequestListener<T> listener) {
        return send(Request.Method.GET, url, null, clazz, listener);
    }

    public <T> LoadController post(String url, Map<String, String> params, Class<T> clazz, RequestListener<T> listener) {
        return send(Request.Method.POST, url, params, clazz, listener);
    }

    private <T> LoadController send(int method, String url, final Map<String, String> params, final Class<T> clazz,
                                    final RequestListener<T> listener) {
        // Runs synchronously on the caller's thread before the request is queued, so it comes
        // before the other callbacks.
        listener.onLoading();
        Request<T> request = new Request<T>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A refusal passes on the server's code and msg. A parse failure reports -1.
                // Anything else reports the HTTP status if a response arrived, and -1 otherwise.
                if (error instanceof RefusedError) {
                    listener.onError(((RefusedError) error).code, error.getMessage());
                } else if (error instanceof ParseError) {
                    listener.onError(-1, "数据解析失败");
                } else {
                    listener.onError(error.networkResponse == null ? -1 : error.networkResponse.statusCode, "网络连接失败");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // For GET this is null, and Volley then builds no body.
                return params;
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The charset comes from the Content-Type header, with UTF-8 as the fallback.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    JsonObject object = gson.fromJson(json, JsonObject.class);
                    // A body without a code field counts as -1 and is refused. For example,
                    // {"code":403,"msg":"x"} reaches onError(403, "x"); a missing or null msg
                    // gives the fallback text instead.
                    int code = object.has("code") ? object.get("code").getAsInt() : -1;
                    if (code != SUCCESS_CODE) {
                        String msg = object.has("msg") && !object.get("msg").isJsonNull() ? object.get("msg").getAsString() : "请求失败";
                        return Response.error(new RefusedError(code, msg));
                    }
                    // The whole object, including code and msg, is mapped into clazz, so the
                    // fields of clazz must match the top-level keys.
                    return Response.success(gson.fromJson(object, clazz), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    // A non-JSON body, a root that is not an object, and a mapping failure all end
                    // here and surface as the parse-failure error.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(T response) {
                // Volley delivers this on the main thread.
                listener.onSuccess(response);
            }
        };
        getRequestQueue().add(request);
        return new LoadController(request);
    }

    /**
     * 服务端拒绝：code 不是成功码
     */
    private static class RefusedError extends VolleyError {
        final int code;

        RefusedError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
