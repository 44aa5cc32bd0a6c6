/*
 * Stores and reads per-archive summary rows of ArchiveMetaInfo through BaseDao, looked up by the
 * archive_name column. save chooses between insert and update, lookups go through
 * findByArchiveName, and the time helpers turn stored millisecond timestamps into Date values or
 * an HH:MM:SS string via getBetweenTimeString. Lookup failures in getStartTime and getEndTime come
 * back as null, and getBetweenTimeString turns a null Date into an empty string, so
 * getCostTimeStringByNow yields an empty string for an unknown archive.
 */
package com.telrevo.wuhan.framework.db.table;

import android.content.Context;

import com.telrevo.wuhan.framework.db.BaseDao;

import java.util.Date;
import java.util.List;

public class ArchiveMetaDao extends BaseDao<ArchiveMetaInfo> {

	// 开始时间
	public static final String START_TIME = "START_TIME";

	// 结束时间
	public static final String END_TIME = "END_TIME";

	// 距离
	public static final String DISTANCE = "DISTANCE";

	// 备注
	public static final String DESCRIPTION = "DESCRIPTION";

	public static final String TABLE_NAME = "meta";

	private static final String COST_TIME_FORMAT = "%02d:%02d:%02d";

	private static final int FUNC_AVG = 1;

	private static final int FUNC_MAX = 2;

	// km/h cnt
	public static final double KM_PER_HOUR_CNT = 3.597;

	public static final int TO_KILOMETRE = 1000;

	private Context mContext;

	public ArchiveMetaDao(Context context) {
		super(context, ArchiveMetaInfo.class);
		mContext = context;
	}

	/**
	 * New records go to insert and existing ones to update; any non-negative returned value counts
	 * as success.
	 */
	public synchronized boolean save(ArchiveMetaInfo meta) {
		long id;
		if (meta.isNewRecord()) {
			id = insert(meta);
		} else {
			id = update(meta);
		}
		return id >= 0;

	}

	public synchronized List<ArchiveMetaInfo> getArchiveMetas() {
		// Keeps only rows whose distance is zero or more, with the threshold passed as a bound
		// argument.
		return findAllOrderByUpdatedAt("distance>=?", new String[] { "0" });
	}

	public synchronized ArchiveMetaInfo findByArchiveName(String archiveName) {
		// Trims the name first, so ' run1 ' and 'run1' find the same row; a null name throws
		// NullPointerException.
		return findBy("archive_name", archiveName.trim());
	}

	protected String get(String name) {
		String value = "";
		ArchiveMetaInfo meta = findBy("", name);
		if (meta != null && meta.archiveName != null) {
			value = meta.archiveName;
		}
		return value;
	}

	protected String get(String name, String defValue) {
		String value = get(name);
		// The default is used only when the lookup gives an empty string and the default itself is
		// non-empty.
		if (value.equals("") && defValue.length() > 0) {
			value = defValue;
		}
		return value;
	}

	protected boolean isExists(String name) {
		ArchiveMetaInfo meta = findBy("archive_name", name);
		return meta != null;
	}

	/**
	 * 根据achiveName删除meta
	 */
	public int deleteByArichiveName(String archiveName) {
		return deleteBy("archive_name", archiveName);
	}

	public synchronized Date getStartTime(String achiveName) {
		Date date = null;
		// If no row matches, meta is null and the resulting NullPointerException is swallowed, so
		// the method returns null; getEndTime behaves the same way.
		try {
			ArchiveMetaInfo meta = findByArchiveName(achiveName);
			long time = meta.getStartTime();
			date = new Date(time);
		} catch (Exception e) {
		}
		return date;
	}

	public synchronized Date getEndTime(String achiveName) {
		Date date = null;
		try {
			ArchiveMetaInfo meta = findByArchiveName(achiveName);
			long time = meta.getEndTime();
			date = new Date(time);
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * get total distance
	 */
	public double getDistance(String achiveName) {
		double distance = 0;
		if (achiveName != null) {
			ArchiveMetaInfo meta = findByArchiveName(achiveName);
			if (meta != null) {
				distance = meta.getDistance();
			}
		} else {
			distance = 0;
		}
		return distance;
	}

	/**
	 * 获取从开始到当前花费的时间
	 */
	public synchronized String getCostTimeStringByNow(String achiveName) {
		return getBetweenTimeString(getStartTime(achiveName), new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取指定时间之间的时间差
	 *
	 * @param start
	 *            开始时间
	 * @param finish
	 *            结束时间
	 */
	public static String getBetweenTimeString(Date start, Date finish) {
		// A null start or finish throws inside the try, and the catch turns that into an empty
		// string.
		try {
			long _start = start.getTime();
			long _finish = finish.getTime();
			long _between = (_finish - _start);
			// 最终需要输出的时、分、秒
			long _hour, _minute, _second;
			// Each unit subtracts the larger units already counted, then days fold back into
			// hours. For example, 90061000 ms gives day 1, hour 1, minute 1, second 1; hour then
			// becomes 25, formatted as 25:01:01.
			long _day = _between / (24 * 60 * 60 * 1000);
			_hour = _between / (60 * 60 * 1000) - _day * 24;

			_minute = (_between / (60 * 1000)) - (_day * 24 * 60) - (_hour * 60);
			_second = (_between / 1000) - (_day * 24 * 60 * 60) - (_hour * 60 * 60) - (_minute * 60);
			_hour += _day * 24;
			return String.format(COST_TIME_FORMAT, _hour, _minute, _second);
		} catch (NullPointerException e0) {
			return "";
		}

	}

	public static String getRawCostTimeString(ArchiveMetaInfo meta) {
		return getBetweenTimeString(new Date(meta.getStartTime()), new Date(meta.getEndTime()));
	}

	public static String getCostTimeStringByNowForAchiveInfo(ArchiveMetaInfo meta) {
		return getBetweenTimeString(new Date(meta.getStartTime()), new Date(System.currentTimeMillis()));
	}

	/**
	 * A null startTime fails while unboxing for new Date, before getBetweenTimeString's try, so
	 * the NullPointerException propagates.
	 */
	public static String getCostTimeStringByStartTime(Long startTime) {
		return getBetweenTimeString(new Date(startTime), new Date(System.currentTimeMillis()));
	}

}
