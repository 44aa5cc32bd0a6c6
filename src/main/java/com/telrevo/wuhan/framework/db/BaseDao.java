/*
 * Maps classes that extend BaseInfo onto SQLite tables in one shared database file. The
 * constructor collects the @DbField fields, superclass first, and runs CREATE TABLE IF NOT EXISTS,
 * so a table exists once its Dao has been built. Writes turn fields into ContentValues through
 * toValues, and reads turn each cursor row back into a new object through fromCursor and toList.
 * insert and update also stamp createdAt and updatedAt. Every query goes through db(), which
 * reuses the static helper opened by getDatabase.
 */
package com.telrevo.wuhan.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据表操作的基类：按 T 中 @DbField 标注的字段建表，并在行与对象之间映射
 */
public class BaseDao<T extends BaseInfo> {

    private static final String DB_NAME = "wuhan.db";
    private static final int DB_VERSION = 1;
    private static final String ORDER_BY_UPDATED_AT = "updated_at DESC";

    // 整个应用共用一个数据库
    private static SQLiteOpenHelper sHelper;
    /**
     * The application context the helper was opened with. db() passes it back to getDatabase to
     * get the same helper again.
     */
    private static Context sAppContext;

    protected String mTableName;
    private final Class<T> mClass;
    /**
     * Annotated fields in column order. They are made accessible once in the constructor, so
     * toValues and fromCursor can read and write private fields.
     */
    private final List<Field> mFields = new ArrayList<Field>();

    public BaseDao(Context context, Class<T> clazz) {
        mClass = clazz;
        mTableName = tableName(clazz);
        // 父类的列在前
        for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
            List<Field> fields = new ArrayList<Field>();
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(DbField.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            // Each class's fields are inserted at the front, so walking up from clazz leaves the
            // topmost superclass first. For example, a base declaring a and a subclass declaring b
            // and c gives [a, b, c].
            mFields.addAll(0, fields);
        }
        // Runs on every construction. IF NOT EXISTS makes repeats harmless, and an existing table
        // is left unchanged.
        getDatabase(context).execSQL(createTableSql());
    }

    private static synchronized SQLiteDatabase getDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // A new helper is made only when the application context differs from the cached one.
        // Otherwise the same helper and its open database are returned.
        if (sHelper == null || sAppContext != appContext) {
            sAppContext = appContext;
            sHelper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // 各表在对应的 Dao 创建时建立
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    private SQLiteDatabase db() {
        return getDatabase(sAppContext);
    }

    // 表名：类中的 TABLE_NAME，没有则由类名得出（SearchHistoryInfo -> search_history）
    private static String tableName(Class<?> clazz) {
        try {
            // A public static TABLE_NAME field takes precedence. Any failure to read it, such as
            // no such field, falls back to the class name.
            return (String) clazz.getField("TABLE_NAME").get(null);
        } catch (Exception e) {
            String name = clazz.getSimpleName().replaceAll("Info$", "");
            // For example, ReadNews2Info drops Info to become ReadNews2, gets an underscore before
            // N to become Read_News2, and is lowercased to read_news2.
            return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        }
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(DbField.class).name();
        // An empty name in the annotation means the Java field name is used as the column name.
        return name.length() > 0 ? name : field.getName();
    }

    private String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(mTableName).append(" (");
        for (int i = 0; i < mFields.size(); i++) {
            DbField dbField = mFields.get(i).getAnnotation(DbField.class);
            // The name of the type enum constant is written as the SQL column type.
            sql.append(i > 0 ? ", " : "").append(columnName(mFields.get(i))).append(' ').append(dbField.type().name());
            if (dbField.isPrimaryKey()) {
                sql.append(" PRIMARY KEY");
            }
            if (dbField.isAutoIncrement()) {
                sql.append(" AUTOINCREMENT");
            }
            if (!dbField.isNull()) {
                // NOT NULL columns always get a default, which is empty if none is given. Single
                // quotes are doubled, so it's becomes 'it''s'.
                sql.append(" NOT NULL DEFAULT '").append(dbField.value().replace("'", "''")).append('\'');
            } else if (dbField.value().length() > 0) {
                sql.append(" DEFAULT '").append(dbField.value().replace("'", "''")).append('\'');
            }
        }
        return sql.append(')').toString();
    }

    private ContentValues toValues(T info) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : mFields) {
            DbField dbField = field.getAnnotation(DbField.class);
            String column = columnName(field);
            Object value = field.get(info);
            // Autoincrement columns are left out so SQLite assigns their values.
            if (dbField.isAutoIncrement()) {
                continue;
            }
            if (value == null) {
                // 不可为空的列留给默认值
                if (dbField.isNull()) {
                    values.putNull(column);
                }
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, and fromCursor reads any non-zero int back as
                // true.
                values.put(column, (Boolean) value ? 1 : 0);
            } else {
                // All other values are stored as their toString text.
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private T fromCursor(Cursor cursor) throws Exception {
        // T needs a no-argument constructor that newInstance can reach.
        T info = mClass.newInstance();
        for (Field field : mFields) {
            int index = cursor.getColumnIndex(columnName(field));
            // A column missing from the result, or holding NULL, leaves the field at its
            // constructor value.
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            // The cursor getter is chosen by the field's declared type, boxed or primitive.
            if (type == long.class || type == Long.class) {
                field.set(info, cursor.getLong(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(info, cursor.getInt(index));
            } else if (type == double.class || type == Double.class) {
                field.set(info, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(info, cursor.getFloat(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(info, cursor.getInt(index) != 0);
            } else if (type == byte[].class) {
                field.set(info, cursor.getBlob(index));
            } else {
                // Every remaining field type must accept a String.
                field.set(info, cursor.getString(index));
            }
        }
        return info;
    }

    private List<T> toList(Cursor cursor) {
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            // Any reflection or conversion failure becomes an unchecked IllegalStateException, and
            // the finally block closes the cursor on both paths.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * @return 新行的 id，失败为 -1
     */
    public long insert(T info) {
        // Both stamps get the same millisecond value before the values are built, so they are
        // written with the row.
        info.createdAt = info.updatedAt = System.currentTimeMillis();
        try {
            long id = db().insert(mTableName, null, toValues(info));
            if (id != -1) {
                // The object's id is set only when SQLite reports a new row.
                info.id = id;
            }
            return id;
        } catch (IllegalAccessException e) {
            // A field that cannot be read gives -1, the same as a failed insert.
            return -1;
        }
    }

    /**
     * @return 行的 id，失败为 -1
     */
    public long update(T info) {
        info.updatedAt = System.currentTimeMillis();
        try {
            // Matches the row by column _id against info.id. updatedAt is stamped first so it is
            // written too.
            int rows = db().update(mTableName, toValues(info), "_id=?", new String[] { String.valueOf(info.id) });
            // For example, an id with no matching row changes 0 rows and returns -1.
            return rows > 0 ? info.id : -1;
        } catch (IllegalAccessException e) {
            return -1;
        }
    }

    public T findBy(String column, String value) {
        // The limit "1" returns at most one row. value is bound as an argument, while column is
        // placed into the clause as written.
        List<T> list = toList(db().query(mTableName, null, column + "=?", new String[] { value }, null, null, null, "1"));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAllOrderByUpdatedAt() {
        return findAllOrderByUpdatedAt(null, null);
    }

    public List<T> findAllOrderByUpdatedAt(String selection, String[] selectionArgs) {
        // Rows come newest-updated first, and a null selection returns every row.
        return toList(db().query(mTableName, null, selection, selectionArgs, null, null, ORDER_BY_UPDATED_AT));
    }

    public int deleteBy(String column, String value) {
        // Returns the number of rows deleted.
        return db().delete(mTableName, column + "=?", new String[] { value });
    }

    public List<T> rawQuery(String sql, String[] selectionArgs) {
        return toList(rawQueryToCursor(sql, selectionArgs));
    }

    /**
     * The caller owns the returned cursor and must close it; rawQuery closes it through toList.
     */
    public Cursor rawQueryToCursor(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }
}
