/*
 * Declares two callbacks that implementers supply: one to initialize data, one to initialize view
 * properties.
 */
package com.telrevo.wuhan.framework;

public interface IUI {
    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化视图属性
     */
    void initViewProperty();
}
