/*
 * Tree node: id and name, a nullable parent_id, and children in subData.
 */
package com.telrevo.wuhan.business.report.data;

import com.telrevo.wuhan.framework.data.BasePo;

import java.util.List;

public class ReportReadyPo extends BasePo {
	public int		id;
	public String	name;
	public Integer	parent_id;
	public List<ReportReadyPo> subData;
}
