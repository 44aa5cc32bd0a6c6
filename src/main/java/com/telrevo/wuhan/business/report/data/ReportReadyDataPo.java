/*
 * Wraps a list of ReportReadyPo items in its data field.
 */
package com.telrevo.wuhan.business.report.data;

import com.telrevo.wuhan.framework.data.BasePo;

import java.util.List;

public class ReportReadyDataPo extends BasePo {
	public List<ReportReadyPo> data;
}
