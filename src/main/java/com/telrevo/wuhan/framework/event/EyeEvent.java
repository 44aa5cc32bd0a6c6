/*
 * Event object carrying a single isSwitchEye flag, fixed at construction.
 */
package com.telrevo.wuhan.framework.event;

/**
 * 护眼模式切换事件
 */
public class EyeEvent extends BaseEvent {

    public boolean isSwitchEye;

    public EyeEvent(boolean isSwitchEye) {
        this.isSwitchEye = isSwitchEye;
    }
}
