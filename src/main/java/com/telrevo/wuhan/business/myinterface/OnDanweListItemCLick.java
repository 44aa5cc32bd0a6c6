/*
 * Single callback that receives a clicked position along with a second position value.
 */
package com.telrevo.wuhan.business.myinterface;

public interface OnDanweListItemCLick {
    void onItemClick(int pos, int diffposition);
}
