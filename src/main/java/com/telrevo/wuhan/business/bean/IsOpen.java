/*
 * Carries one int flag, isopen, on top of BasePo, read and written through plain accessors.
 */
package com.telrevo.wuhan.business.bean;

import com.telrevo.wuhan.framework.data.BasePo;

public class IsOpen extends BasePo {
    private int isopen;

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }
}
