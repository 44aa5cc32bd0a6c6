/*
 * Holds a user id and two int vote fields. Only the two vote fields have setters, so code holding
 * the object can change those but not the id.
 */
package com.telrevo.wuhan.business.bean;

import com.telrevo.wuhan.framework.data.BasePo;

/**
 * 登录用户（服务器返回，本地保存）
 */
public class UserBean extends BasePo {
    private String id;
    private int    danwei_voted;
    private int    keshi_voted;

    public String getId() {
        return id;
    }

    public int getDanwei_voted() {
        return danwei_voted;
    }

    public void setDanwei_voted(int danwei_voted) {
        this.danwei_voted = danwei_voted;
    }

    public int getKeshi_voted() {
        return keshi_voted;
    }

    public void setKeshi_voted(int keshi_voted) {
        this.keshi_voted = keshi_voted;
    }
}
