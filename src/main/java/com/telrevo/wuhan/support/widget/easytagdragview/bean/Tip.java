/*
 * A tag item with a settable id, a title and an icon id.
 */
package com.telrevo.wuhan.support.widget.easytagdragview.bean;

public interface Tip {

    int getId();

    void setId(int id);

    String getTitle();

    int getIconId();
}
