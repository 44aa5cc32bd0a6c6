/*
 * Contract with three parameterless click handlers for actions within one item.
 */
package com.telrevo.wuhan.business.myinterface;

public interface Toupiaointerfacess {

        //对应条目中的点击事件
        public void oneclick();
        public void twoclick();
        public void thereclick();


}
