/*
 * Single callback that receives the position of a clicked list item.
 */
package com.telrevo.wuhan.business.myinterface;

public interface OnListItemCLick {
    void onItemClick(int pos);
}
