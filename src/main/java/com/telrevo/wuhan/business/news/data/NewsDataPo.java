/*
 * Models one paged news response. The outer object holds a page descriptor whose data list carries
 * the news items. Each item holds the fields that the carousel, list and detail screens read:
 * title or name, cover image, link url, short title, text, and the like and collect flags. It can
 * also carry an ad slot, a category tab list and its own nested item list.
 */
package com.telrevo.wuhan.business.news.data;

import com.telrevo.wuhan.business.category.bean.CategoryPo;
import com.telrevo.wuhan.framework.data.BasePo;

import java.util.List;

public class NewsDataPo extends BasePo {

    /**
     * The page descriptor; it is null if the response has no data member.
     */
    public NewsContentPo data;

    /**
     * Paging block: current_page and last_page give the page position, from and to give the item
     * range, and the url fields point to the neighbouring pages.
     */
    public static class NewsContentPo extends BasePo {
        public int current_page;
        public List<NewsPo> data;
        public int from;
        public int last_page;
        public String next_page_url;
        public String per_page;
        public String prev_page_url;
        public int to;
        public int total;
    }

    public static class NewsPo extends BasePo {
        public int cate_id;
        public String id;
        public String cover;
        public String desc;
        public String link;
        public String title;
        public String short_title;
        public String text;
        public String updated_at;
        public String created_at;
        public String picture;
        public String url;
        /**
         * Starts at 3 for every new instance, so the value stays 3 whenever the source supplies no
         * type.
         */
        public int type = 3;
        public int recommended;
        public int sort;
        public adposPo adpos;
        public List<CategoryPo> tabData;

        public String name;
        public int function_type;
        public boolean is_like;
        public boolean is_collect;
        public int pv;
        /**
         * Nested items of the same shape, so one item can group further items.
         */
        public List<NewsPo> data;
    }
    /**
     * Ad slot reference attached to an item.
     */
    public static class adposPo{
        public long id;
        public String name;
        public String note;
    }
}
