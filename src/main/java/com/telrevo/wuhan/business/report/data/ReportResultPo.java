/*
 * Holds one report as flat fields: numeric ids, reporter and reported-person text, content, and
 * handling fields, with the handled and censored times kept as strings. Nested objects carry its
 * type, its area and up to four picture strings.
 */
package com.telrevo.wuhan.business.report.data;

import com.telrevo.wuhan.framework.data.BasePo;

public class ReportResultPo extends BasePo {

	public static class ReportTypePo {
		public int id;
		public String name;
	}

	public static class ReportAreaPo {
		public int id;
		public String name;
		/**
		 * parent_id is a String here, while ReportReadyPo uses a nullable Integer, so the two area
		 * shapes are not interchangeable.
		 */
		public String parent_id;
	}
	public static class PicturesPo {
		public String picture1;
		public String picture2;
		public String picture3;
		public String picture4;
	}
	public long id;
	public long type_id;
	public long area_id;
	public long user_id;
	public String reporter_name;
	public String reporter_phone;
	public String reported;
	public String reported_rank;
	public String content;
	public int is_anonymous;
	public String censor_id;
	public int handle_result;
	public String handler;
	public String handled_at;
	public String censored_at;
	public PicturesPo pictures;
	public ReportTypePo type;
	public ReportAreaPo area;
	public String status;
}
