package com.telrevo.wuhan.framework.data;

import java.io.Serializable;

/**
 * 数据基类：服务端应答与列表项
 */
public class BasePo implements Serializable {

    /**
     * 状态码
     */
    public int code;

    /**
     * 提示信息
     */
    public String msg;
}
