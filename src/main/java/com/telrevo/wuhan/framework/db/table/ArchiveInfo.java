/*
 * Row type for one track point. It adds the track name, latitude, longitude and speed to the
 * inherited id and timestamps, maps each one to a column through DbField, and has plain getters
 * for reading them.
 */
package com.telrevo.wuhan.framework.db.table;

import com.telrevo.wuhan.framework.db.BaseInfo;
import com.telrevo.wuhan.framework.db.DbField;

/**
 * 轨迹点：所属轨迹名、经纬度、速度
 */
public class ArchiveInfo extends BaseInfo {

    @DbField(name = "archive_name", type = DbField.DataType.TEXT, isNull = false)
    public String archiveName;

    @DbField(name = "latitude", type = DbField.DataType.DOUBLE)
    public double latitude;

    @DbField(name = "longitude", type = DbField.DataType.DOUBLE)
    public double longitude;

    @DbField(name = "speed", type = DbField.DataType.FLOAT)
    public float speed;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }
}
