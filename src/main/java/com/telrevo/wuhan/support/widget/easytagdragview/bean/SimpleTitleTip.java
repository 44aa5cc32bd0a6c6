/*
 * Plain data holder for the Tip interface: it stores an id, a title string and an icon resource id
 * and returns them unchanged through the Tip getters, with a separate setter for each field.
 */
package com.telrevo.wuhan.support.widget.easytagdragview.bean;

/**
 * 频道标签: 标题、id、图标和是否选中
 */
public class SimpleTitleTip implements Tip {

    private int id;
    private String tip;
    private int iconId;
    private boolean isSelected;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return tip;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
