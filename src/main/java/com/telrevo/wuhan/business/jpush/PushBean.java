/*
 * Holds one pushed item as public, mutable fields on a BasePo subclass; type starts at 3, and
 * every other field keeps its Java default until it is assigned.
 */
package com.telrevo.wuhan.business.jpush;

import com.telrevo.wuhan.framework.data.BasePo;

public class PushBean extends BasePo {
	public int type = 3;
	public String id;
	public int cate_id;
	public String title;
	public String short_title;
	public String cover;
	public String text;
	public String desc;
	public String link;
	public String url;
	public String picture;
	public int pv;
	public boolean is_collect;
	public boolean is_like;
	public String name;
	public String created_at;
	public String updated_at;
	public int recommended;
	public int sort;
}
