/*
 * Reads recorded track points from one table, filtered by archive name: it returns raw rows,
 * points converted to Location, the first or last point, speed aggregates, a row count and a path
 * length. Each query concatenates the BaseDao table name with an archive name passed through
 * escapeSql, then runs through rawQuery or rawQueryToCursor. getRawDistance builds on fetchAll and
 * relies on its ascending created_at order. Most public methods are synchronized on the DAO
 * instance; getSpeed is reached only through the synchronized speed methods, while getCount is not
 * synchronized.
 */
package com.telrevo.wuhan.framework.db.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;

import com.telrevo.wuhan.framework.db.BaseDao;
import com.telrevo.wuhan.support.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ArchiveDao extends BaseDao<ArchiveInfo> {

    public static final int MODE_READ_ONLY = 1;
    public static final int MODE_READ_WRITE = 2;
    /**
     * Selectors for getSpeed; any value other than FUNC_AVG falls through to the max aggregate.
     */
    private static final int FUNC_AVG = 1;
    private static final int FUNC_MAX = 2;
    private static final String NEVER_USED_LOCATION_PROVIDER = "";

    public ArchiveDao(Context context) {
        super(context, ArchiveInfo.class);
    }

    // Escapes single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        // A null name passes through as null, which string concatenation renders as the text null,
        // so the query then matches archive_name='null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns null rather than an empty list when SQLiteException or IllegalStateException is
     * caught, so callers must null-check; getArchives runs the same query with the same handling.
     */
    public synchronized List<ArchiveInfo> fetchAllRecord(String achiveName) {
        List<ArchiveInfo> archiveInfos = null;
        String sql = "SELECT * FROM " + mTableName + " WHERE archive_name='"
                + escapeSql(achiveName) + "' ORDER BY created_at ASC";
        try {
            archiveInfos = rawQuery(sql, null);
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
        } catch (IllegalStateException e) {
            Logger.e(e.getMessage());
        }
        return archiveInfos;
    }


    /**
     * Starts from an empty list, so a caught exception returns an empty list rather than null,
     * because conversion begins only after rawQuery returns.
     */
    public synchronized List<Location> fetchAll(String achiveName) {
        List<Location> locations = new ArrayList<Location>();
        try {
            String sql = "SELECT * FROM " + mTableName + " WHERE archive_name='"
                    + escapeSql(achiveName) + "' ORDER BY created_at ASC";
            List<ArchiveInfo> infos = rawQuery(sql, null);
            for (int i = 0; i < infos.size(); i++) {
                locations.add(toLocation(infos.get(i)));
            }
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
        } catch (IllegalStateException e) {
            Logger.e(e.getMessage());
        }
        return locations;
    }

    public synchronized List<ArchiveInfo> getArchives(String archiveName) {
        List<ArchiveInfo> archiveInfos = null;
        try {
            String sql = "SELECT * FROM " + mTableName + " WHERE archive_name='"
                    + escapeSql(archiveName) + "' ORDER BY created_at ASC";
            archiveInfos = rawQuery(sql, null);
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
        } catch (IllegalStateException e) {
            Logger.e(e.getMessage());
        }
        return archiveInfos;
    }

    /**
     * Newest point by created_at, or null when nothing matches; only SQLiteException is caught
     * here, unlike fetchAll. getFirstRecord mirrors this with ascending order to give the oldest
     * point.
     */
    public synchronized Location getLastRecord(String achiveName) {
        try {
            String sql = "SELECT * FROM " + mTableName + " WHERE archive_name='"
                    + escapeSql(achiveName) + "' ORDER BY created_at DESC LIMIT 1";
            List<ArchiveInfo> archiveInfos = rawQuery(sql, null);
            if (archiveInfos != null && archiveInfos.size() > 0) {
                return toLocation(archiveInfos.get(0));
            }
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
        }
        return null;
    }

    public synchronized Location getFirstRecord(String achiveName) {
        try {
            String sql = "SELECT * FROM " + mTableName + " WHERE archive_name='"
                    + escapeSql(achiveName) + "' ORDER BY created_at ASC LIMIT 1";
            List<ArchiveInfo> archiveInfos = rawQuery(sql, null);
            if (null != archiveInfos && archiveInfos.size() > 0) {
                return toLocation(archiveInfos.get(0));
            }
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
        }
        return null;
    }



    /**
     * Copies only latitude and longitude; time, speed and the other Location fields stay at their
     * defaults.
     */
    private synchronized Location toLocation(ArchiveInfo info) {
        Location location = new Location(NEVER_USED_LOCATION_PROVIDER);
        location.setLatitude(info.getLatitude());
        location.setLongitude(info.getLongitude());
        return location;
    }


    public synchronized float getAverageSpeed(String achiveName) {
        return getSpeed(FUNC_AVG, achiveName);
    }

    public synchronized float getMaxSpeed(String achiveName) {
        return getSpeed(FUNC_MAX, achiveName);
    }


    /**
     * Builds SELECT avg(speed) or max(speed), aliased as speed so that the single result row can
     * be read back through ArchiveInfo.getSpeed. Returns 0 when no row comes back or when any
     * exception is thrown.
     */
    private float getSpeed(int func, String achiveName) {
        String speedFunc = "max";
        switch (func) {
            case FUNC_AVG:
                speedFunc = "avg";
                break;

            default:
                break;
        }
        String sql = "SELECT " + speedFunc
                + "(speed) AS speed FROM " + mTableName
                + " WHERE archive_name='" + escapeSql(achiveName) + "'";
        float speed = 0;
        try {
            List<ArchiveInfo> list = rawQuery(sql, null);
            if (list != null && list.size() > 0) {
                ArchiveInfo archiveInfo = list.get(0);
                speed = archiveInfo.getSpeed();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return speed;
    }

    /**
     * Returns 0 if any step throws. The count aggregate yields one row, so LIMIT 1 does not change
     * the result.
     */
    public long getCount(String archiveName) {
        long count = 0;
        String sql = "SELECT count(_id) AS count FROM " + mTableName
                + " WHERE archive_name='" + escapeSql(archiveName) + "' LIMIT 1";
        try {
            Cursor cursor = rawQueryToCursor(sql, null);
            cursor.moveToFirst();
            count = cursor.getLong(cursor.getColumnIndex("count"));
            cursor.close();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return count;
    }

    /**
     * Sums straight-line distances in metres between consecutive points in created_at order. For
     * example, points A, B and C give d(A,B) + d(B,C), and zero or one point gives 0; reordering
     * fetchAll would change the total.
     */
    public synchronized float getRawDistance(String achiveName) {
        List<Location> locations = fetchAll(achiveName);
        float distance = 0f;
        Location lastComputedLocation = null;
        for (int i = 0; i < locations.size(); i++) {
            Location location = locations.get(i);
            // The first point only seeds lastComputedLocation and adds no distance.
            if (lastComputedLocation != null) {
                distance += lastComputedLocation.distanceTo(location);
            }
            lastComputedLocation = location;
        }
        return distance;
    }
}
