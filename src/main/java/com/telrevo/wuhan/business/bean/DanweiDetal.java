/*
 * Exposes one intro string through a getter, with no setter.
 */
package com.telrevo.wuhan.business.bean;

import com.telrevo.wuhan.framework.data.BasePo;

/**
 * 单位详情
 */
public class DanweiDetal extends BasePo {
    private String intro;

    public String getIntro() {
        return intro;
    }
}
