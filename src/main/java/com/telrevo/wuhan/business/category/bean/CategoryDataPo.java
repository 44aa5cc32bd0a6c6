/*
 * Holds a list of CategoryPo records in its public data field, on top of BasePo.
 */
package com.telrevo.wuhan.business.category.bean;

import com.telrevo.wuhan.framework.data.BasePo;

import java.util.List;

public class CategoryDataPo extends BasePo{
    public List<CategoryPo> data;
}
