package com.telrevo.wuhan.framework.event;

/**
 * EventBus 事件基类
 */
public class BaseEvent {
}
