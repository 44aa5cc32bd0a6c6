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

}
