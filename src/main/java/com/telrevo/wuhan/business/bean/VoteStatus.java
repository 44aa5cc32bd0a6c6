/*
 * Holds two int vote flags, one for danwei and one for keshi, each read and written through plain
 * accessors.
 */
package com.telrevo.wuhan.business.bean;

/**
 * 投票状态
 */
public class VoteStatus {
    private int danwei_voted;
    private int keshi_voted;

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
