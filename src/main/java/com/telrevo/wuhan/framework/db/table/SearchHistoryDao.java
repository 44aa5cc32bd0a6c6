/*
 * Binds the shared BaseDao operations to SearchHistoryInfo rows and adds no queries of its own.
 */
package com.telrevo.wuhan.framework.db.table;

import android.content.Context;

import com.telrevo.wuhan.framework.db.BaseDao;

public class SearchHistoryDao extends BaseDao<SearchHistoryInfo> {

    public SearchHistoryDao(Context context) {
        super(context, SearchHistoryInfo.class);
    }

}
