/*
 * Callbacks for a click on an outer position, or on an inner position within it.
 */
package com.telrevo.wuhan.business.myinterface;

public interface DanweiAndKeshiListItemClick {


    void onDanweiClick(int danweiposition);

    void onKeshiClick(int danweiposition,int keshiposition);
}
