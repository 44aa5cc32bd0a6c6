/*
 * Row type for a saved search. It adds one keyword text column to the inherited id and timestamps,
 * with a getter and setter for it.
 */
package com.telrevo.wuhan.framework.db.table;

import com.telrevo.wuhan.framework.db.BaseInfo;
import com.telrevo.wuhan.framework.db.DbField;

/**
 * 搜索历史：一个关键字一行
 */
public class SearchHistoryInfo extends BaseInfo {

    @DbField(name = "keyword", type = DbField.DataType.TEXT, isNull = false)
    public String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
