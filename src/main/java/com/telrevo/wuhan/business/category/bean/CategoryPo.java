/*
 * A plain data record for one category: public id, parent, level, name, cover, sort and
 * article-count fields, plus a private checked flag.
 */
package com.telrevo.wuhan.business.category.bean;

import com.telrevo.wuhan.framework.data.BasePo;

public class CategoryPo extends BasePo {
    public int parent_id;
    public String name;
    public int level_id;
    public String cover;
    public int id;
    public int sort;
    public int articles;
    /**
     * Unlike the other fields, this one is private, so it is read and written only through
     * isChecked and setChecked; it starts as false.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
