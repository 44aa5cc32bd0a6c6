/*
 * Wraps a single String under BasePo; the sms_code accessors read and write the data field.
 */
package com.telrevo.wuhan.business.bean;

import com.telrevo.wuhan.framework.data.BasePo;

public class YzmBean extends BasePo {
    private String data;

    public String getSms_code() {
        return data;
    }

    public void setSms_code(String sms_code) {
        this.data = sms_code;
    }
}
