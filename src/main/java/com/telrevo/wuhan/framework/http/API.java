/*
 * Holds the server's relative endpoint paths and builds full addresses from them. getRequestURL
 * puts a base in front of a path: the wuhan.server system property, or the built-in default when
 * that property is unset. getUploadURL does the same for the upload address, using wuhan.upload.
 */
package com.telrevo.wuhan.framework.http;

/**
 * 服务端接口地址
 */
public class API {

    /**
     * 服务器地址（系统属性 wuhan.server 可改，测试与本机运行时指向本机的替身服务器）
     */
    private static final String SERVER = "http://api.wuhan.example/";

    private static final String UPLOAD = "http://upload.example/upload/upload";

    public static final String Login        = "user/login";
    public static final String register     = "user/register";
    public static final String repassword   = "user/repassword";
    public static final String msg          = "user/sms";
    public static final String isvoted      = "vote/isvoted";
    public static final String danweilists  = "vote/danweilists";
    public static final String danweidetail = "vote/danweidetail";
    public static final String danweivote   = "vote/danweivote";
    public static final String keshilists   = "vote/keshilists";
    public static final String keshivote    = "vote/keshivote";

    public static String getRequestURL(String method) {
        // The property is read on every call, so a value set at run time applies to the next
        // request. The default base ends in a slash, so paths are written without a leading one.
        return System.getProperty("wuhan.server", SERVER) + method;
    }

    /**
     * 图片上传地址（系统属性 wuhan.upload）
     */
    public static String getUploadURL() {
        return System.getProperty("wuhan.upload", UPLOAD);
    }
}
