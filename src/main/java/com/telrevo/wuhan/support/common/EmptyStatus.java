package com.telrevo.wuhan.support.common;

/**
 * 列表为空的状态
 */
public enum EmptyStatus {
    /**
     * 加载数据中
     */
    LOADING,
    /**
     * 加载失败
     */
    LOAD_FAILED,
    /**
     * 加载成功
     */
    LOAD_SUCCESS,
    /**
     * 未找到
     */
    NOT_FOUND
}
