/*
 * Holds a single ReportResultPo in its data field.
 */
package com.telrevo.wuhan.business.report.data;

import com.telrevo.wuhan.framework.data.BasePo;

public class ReportResultDataPo extends BasePo {
	public ReportResultPo data;
}
