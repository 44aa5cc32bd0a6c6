/*
 * Base class for database row types: DbField annotations map the id, creation time and update time
 * fields to table columns.
 */
package com.telrevo.wuhan.framework.db;

/**
 * 数据表记录的基类：自增主键 _id，插入 / 更新时写入 created_at / updated_at
 */
public class BaseInfo {

    @DbField(name = "_id", type = DbField.DataType.INTEGER, isPrimaryKey = true, isAutoIncrement = true)
    public long id;

    @DbField(name = "created_at", type = DbField.DataType.BIGINT)
    public long createdAt;

    @DbField(name = "updated_at", type = DbField.DataType.BIGINT)
    public long updatedAt;

    /**
     * @return 还没有写入数据库（没有 id）
     */
    public boolean isNewRecord() {
        // A new object's id defaults to 0, so it counts as unsaved until an id is assigned.
        return id <= 0;
    }
}
