/*
 * Describes one archive summary row whose fields carry DbField annotations naming their columns
 * and types, each marked isNull = false. startTime and endTime hold millisecond timestamps that
 * getRawCostTimeString turns into an elapsed-time string through the private getBetweenTimeString,
 * which computes the same way as the static helper in ArchiveMetaDao. The value field carries no
 * annotation, and the string constants repeat those declared on ArchiveMetaDao.
 */
package com.telrevo.wuhan.framework.db.table;

import com.telrevo.wuhan.framework.db.BaseInfo;
import com.telrevo.wuhan.framework.db.DbField;

import java.util.Date;

public class ArchiveMetaInfo extends BaseInfo {

	// 开始时间
	public static final String START_TIME = "START_TIME";

	// 结束时间
	public static final String END_TIME = "END_TIME";

	// 距离
	public static final String DISTANCE = "DISTANCE";

	// 备注
	public static final String DESCRIPTION = "DESCRIPTION";

	public static final String TABLE_NAME = "meta";

	/**
	 * Milliseconds since the epoch, as handed to new Date in getRawCostTimeString; stored as
	 * BIGINT.
	 */
	@DbField(name = "start_time", type = DbField.DataType.BIGINT, isNull = false)
	public long startTime;

	/**
	 * End of the span; getRawCostTimeString subtracts startTime from it.
	 */
	@DbField(name = "end_time", type = DbField.DataType.BIGINT, isNull = false)
	public long endTime;

	@DbField(name = "latlng", type = DbField.DataType.TEXT, isNull = false)
	public String latlng;

	@DbField(name = "companion_id", type = DbField.DataType.TEXT, isNull = false)
	public String companionId;

	@DbField(name = "companion_name", type = DbField.DataType.TEXT, isNull = false)
	public String companionName;

	@DbField(name = "goal_address", type = DbField.DataType.TEXT, isNull = false)
	public String goalAddress;

	/**
	 * distance, maxSpeed, avgSpeed and calorie start at 0, so a fresh object already holds numeric
	 * values for these non-null columns.
	 */
	@DbField(name = "distance", type = DbField.DataType.DOUBLE, isNull = false)
	public double distance = 0;

	@DbField(name = "max_speed", type = DbField.DataType.DOUBLE, isNull = false)
	public double maxSpeed = 0;

	@DbField(name = "avg_speed", type = DbField.DataType.DOUBLE, isNull = false)
	public double avgSpeed = 0;

	@DbField(name = "calorie", type = DbField.DataType.DOUBLE, isNull = false)
	public double calorie = 0;

	/**
	 * The column that ArchiveMetaDao uses for lookups and deletions; findByArchiveName trims the
	 * name before matching.
	 */
	@DbField(name = "archive_name", type = DbField.DataType.TEXT, isNull = false)
	public String archiveName;

	/**
	 * Has no DbField annotation, unlike every other instance field here.
	 */
	public String value;

	@Override
	public String toString() {
		return "[startTime=" + startTime + ", endTime=" + endTime + ", latlng=" + latlng + ", distance=" + distance
				+ ", archiveName=" + archiveName + ", companionId" + companionId + ", companionName" + companionName + ", goalAddress" + goalAddress + "]";
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getLatlng() {
		return latlng;
	}

	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getArchiveName() {
		return archiveName;
	}

	public void setArchiveName(String archiveName) {
		this.archiveName = archiveName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public double getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public double getCalorie() {
		return calorie;
	}

	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}

	public String getCompanionId() {
		return companionId;
	}

	public void setCompanionId(String companionId) {
		this.companionId = companionId;
	}

	public String getCompanionName() {
		return companionName;
	}

	public void setCompanionName(String companionName) {
		this.companionName = companionName;
	}

	public String getGoalAddress() {
		return goalAddress;
	}

	public void setGoalAddress(String goalAddress) {
		this.goalAddress = goalAddress;
	}

	/**
	 * 获取指定时间之间的时间差
	 *
	 * @param start
	 *            开始时间
	 * @param finish
	 *            结束时间
	 */
	private String getBetweenTimeString(Date start, Date finish) {
		// A null start or finish makes getTime throw, and the catch turns that into an empty
		// string; getRawCostTimeString always passes non-null Dates.
		try {
			long _start = start.getTime();
			long _finish = finish.getTime();
			long _between = (_finish - _start);
			// 最终需要输出的时、分、秒
			long _hour, _minute, _second;
			// Each unit subtracts the larger units already counted, then days fold back into
			// hours. For example, 3729000 ms gives 0 days, 1 hour, 2 minutes, 9 seconds, shown as
			// 01:02:09, while a 30-hour span shows as 30:00:00.
			long _day = _between / (24 * 60 * 60 * 1000);
			_hour = _between / (60 * 60 * 1000) - _day * 24;

			_minute = (_between / (60 * 1000)) - (_day * 24 * 60) - (_hour * 60);
			_second = (_between / 1000) - (_day * 24 * 60 * 60) - (_hour * 60 * 60) - (_minute * 60);
			_hour += _day * 24;
			return String.format("%02d:%02d:%02d", _hour, _minute, _second);
		} catch (NullPointerException e0) {
			return "";
		}
	}

	/**
	 * Raw cost time string
	 * 
	 * @return cost time format like 06:12:09
	 */
	public String getRawCostTimeString() {
		// If endTime is earlier than startTime, the span is negative and integer division
		// truncates toward zero, so every field comes out zero or negative.
		return getBetweenTimeString(new Date(getStartTime()), new Date(getEndTime()));
	}

}
