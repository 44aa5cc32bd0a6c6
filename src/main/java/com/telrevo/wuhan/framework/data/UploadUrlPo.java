/*
 * Single-field data object holding a URL string; UploadPhotoPo nests it.
 */
package com.telrevo.wuhan.framework.data;

public class UploadUrlPo extends BasePo {

    public String url;
}
