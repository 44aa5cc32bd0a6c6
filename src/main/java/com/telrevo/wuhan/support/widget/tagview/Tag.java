/*
 * Holds a tag's text and style values; the constructor sets only text, and the others stay zero.
 */
package com.telrevo.wuhan.support.widget.tagview;

/**
 * 一个标签的文字和样式
 */
public class Tag {

    public String text;
    public float layoutBorderSize;
    public int layoutColor;
    public int layoutColorPress;
    public int layoutBorderColor;
    public int tagTextColor;

    public Tag(String text) {
        this.text = text;
    }
}
