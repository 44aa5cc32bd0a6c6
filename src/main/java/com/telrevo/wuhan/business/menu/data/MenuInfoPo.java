/*
 * Data for one menu row: an image resource id and its title text.
 */
package com.telrevo.wuhan.business.menu.data;

import com.telrevo.wuhan.framework.data.BasePo;

public class MenuInfoPo extends BasePo {
    public int iconId;
    public String title;

}
