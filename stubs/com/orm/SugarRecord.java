package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Sugar ORM variant the app was written against (com.orm.SugarRecord): static
 * reads and writes of plain entity classes on the SQLite database of SugarContext. An entity's
 * table is its {@link Table} name and its columns are its {@link Column} fields, superclass fields
 * included; the column "id" is the row id.
 */
public class SugarRecord {
    private static final String TAG = "SugarRecord";

    /**
     * Runs a query and builds one entity per row. A query on a missing table gives an empty list.
     */
    public static <T> List<T> findObjectsWithQuery(Class<T> type, String query, String... arguments) {
        List<T> result = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = SugarContext.getDatabase().rawQuery(query, arguments);
        } catch (SQLiteException e) {
            Log.e(TAG, "findObjectsWithQuery: " + e.getMessage());
            return result;
        }
        try {
            Map<String, Integer> indexes = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                indexes.put(names[i].toLowerCase(Locale.ROOT), i);
            }
            while (cursor.moveToNext()) {
                result.add(inflate(type, cursor, indexes));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * First row of the query as an entity, or null when there is none.
     */
    public static <T> T findObjectWithQuery(Class<T> type, String query, String... arguments) {
        List<T> list = findObjectsWithQuery(type, query, arguments);
        return list.isEmpty() ? null : list.get(0);
    }

    public static void executeQuery(String query, String... arguments) {
        SugarContext.getDatabase().execSQL(query, arguments);
    }

    /**
     * Runs each statement in one transaction; a statement that fails is logged and skipped.
     */
    public static void executeQuerys(String[] queries) {
        SQLiteDatabase db = SugarContext.getDatabase();
        db.beginTransaction();
        try {
            for (String query : queries) {
                try {
                    db.execSQL(query);
                } catch (SQLException e) {
                    Log.e(TAG, "executeQuerys: " + e.getMessage());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the entity, replacing the row with the same id, and writes the row id back into it.
     */
    public static long save(Object object) {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : columns(object.getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(object);
                if (name.equalsIgnoreCase("id")) {
                    idField = field;
                }
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                } else {
                    values.put(name, value.toString());
                }
            }
            long id = SugarContext.getDatabase().insertWithOnConflict(tableName(object.getClass()), null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
            if (idField != null && id != -1) {
                idField.set(object, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> void saveInTx(Collection<T> objects) {
        SQLiteDatabase db = SugarContext.getDatabase();
        db.beginTransaction();
        try {
            for (T object : objects) {
                save(object);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> long count(Class<T> type) {
        return count(type, null, null);
    }

    public static <T> long count(Class<T> type, String whereClause, String[] whereArgs) {
        return DatabaseUtils.queryNumEntries(SugarContext.getDatabase(), tableName(type), whereClause, whereArgs);
    }

    public static <T> int deleteAll(Class<T> type) {
        return SugarContext.getDatabase().delete(tableName(type), null, null);
    }

    /**
     * Without a Table annotation the table is the class's simple name as it stands, whereas Sugar
     * ORM itself derives it from the class name in upper snake case, so an entity class named
     * UserItem is read from table UserItem here and USER_ITEM there.
     */
    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    /**
     * Only fields marked with Column are columns in this stub, whereas Sugar ORM maps every
     * non-static, non-transient field that is not marked Ignore, and uses Column only to rename
     * it.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static <T> T inflate(Class<T> type, Cursor cursor, Map<String, Integer> indexes) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : columns(type)) {
                Integer index = indexes.get(field.getAnnotation(Column.class).name().toLowerCase(Locale.ROOT));
                if (index == null || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == long.class || t == Long.class) {
                    field.set(object, cursor.getLong(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(object, cursor.getInt(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(object, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(object, cursor.getDouble(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(object, cursor.getInt(index) != 0);
                } else if (t == String.class) {
                    field.set(object, cursor.getString(index));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
