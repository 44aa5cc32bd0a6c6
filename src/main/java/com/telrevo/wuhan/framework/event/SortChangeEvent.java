/*
 * Event object carrying the categoryId of the chosen sub-category, set by the constructor.
 */
package com.telrevo.wuhan.framework.event;

/**
 * 子栏目切换事件
 */
public class SortChangeEvent extends BaseEvent {

    public String categoryId;

    public SortChangeEvent(String categoryId) {
        this.categoryId = categoryId;
    }
}
