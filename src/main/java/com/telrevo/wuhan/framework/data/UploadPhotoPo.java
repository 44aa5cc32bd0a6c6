/*
 * Pairs a photo path and an integer tag with an UploadUrlPo carrying a URL.
 */
package com.telrevo.wuhan.framework.data;

public class UploadPhotoPo extends BasePo {

    public String path;

    public int tag;

    public UploadUrlPo data;
}
