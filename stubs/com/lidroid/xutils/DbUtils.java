// Replacement for the xUtils database module (com.lidroid.xutils.DbUtils): stores plain objects in
// SQLite (database "xUtils.db"). A class's table is named after its full name with '.' as '_'; its
// columns are the non-static, non-transient fields of type int, long, boolean, float, double (or
// their boxes) and String, of the class and its superclasses. The int or long field "id" is the
// key (INTEGER PRIMARY KEY AUTOINCREMENT) and is set on save. Values are always bound parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";

    private static final String ID = "id";

    private static DbUtils instance;

    private final SQLiteDatabase db;

    private final String path;

    private final Set<String> createdTables = new HashSet<String>();

    private final Map<Class<?>, Map<String, Field>> columnCache = new HashMap<Class<?>, Map<String, Field>>();

    private DbUtils(SQLiteDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    /** The app's one database, opened again when its file has changed or gone. */
    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File file = app.getDatabasePath(DB_NAME);
        if (instance == null || !instance.db.isOpen() || !instance.path.equals(file.getPath()) || !file.exists()) {
            if (instance != null && instance.db.isOpen()) {
                instance.db.close();
            }
            instance = new DbUtils(app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null), file.getPath());
        }
        return instance;
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        String table = tableName(entityType);
        if (createdTables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> column : columns(entityType).entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(column.getKey()).append("\" ");
            sql.append(ID.equals(column.getKey()) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(column.getValue().getType()));
        }
        sql.append(')');
        try {
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            throw new DbException("cannot create table " + table, e);
        }
        createdTables.add(table);
    }

    /** Inserts entity; an id of 0 is given the next free id, which is set on entity. */
    public synchronized void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Map<String, Field> columns = columns(type);
        Field idField = columns.get(ID);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        SQLiteStatement insert = null;
        try {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                Object value = column.getValue().get(entity);
                if (column.getValue() == idField && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                names.append(names.length() == 0 ? "\"" : ", \"").append(column.getKey()).append('"');
                marks.append(marks.length() == 0 ? "?" : ", ?");
                values.add(value);
            }
            String table = "\"" + tableName(type) + "\"";
            insert = db.compileStatement(values.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
                    : "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")");
            for (int i = 0; i < values.size(); i++) {
                bind(insert, i + 1, values.get(i));
            }
            long rowId = insert.executeInsert();
            if (rowId == -1) {
                throw new DbException("cannot save " + type.getName());
            }
            if (idField.getType() == int.class || idField.getType() == Integer.class) {
                idField.set(entity, (int) rowId);
            } else {
                idField.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException("cannot read " + type.getName(), e);
        } catch (SQLException e) {
            throw new DbException("cannot save " + type.getName(), e);
        } finally {
            if (insert != null) {
                insert.close();
            }
        }
    }

    /** The rows whose column equals value (value null: the column is null). */
    public synchronized <T> List<T> findAllByColumn(Class<T> entityType, String column, Object value) throws DbException {
        createTableIfNotExist(entityType);
        Map<String, Field> columns = columns(entityType);
        if (!columns.containsKey(column)) {
            throw new DbException("no column " + column + " in " + entityType.getName());
        }
        String sql = "SELECT * FROM \"" + tableName(entityType) + "\" WHERE \"" + column + "\""
                + (value == null ? " IS NULL" : " = ?");
        String[] args = value == null ? null : new String[]{argument(value)};
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                result.add(read(cursor, entityType, columns));
            }
        } catch (SQLException e) {
            throw new DbException("cannot read " + entityType.getName(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Deletes the row with entity's id. */
    public synchronized void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        try {
            Object id = columns(type).get(ID).get(entity);
            db.delete("\"" + tableName(type) + "\"", "\"" + ID + "\" = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new DbException("cannot read " + type.getName(), e);
        } catch (SQLException e) {
            throw new DbException("cannot delete " + type.getName(), e);
        }
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** Column name -> field, in declaration order, superclass fields first; requires an id field. */
    private Map<String, Field> columns(Class<?> type) throws DbException {
        Map<String, Field> columns = columnCache.get(type);
        if (columns != null) {
            return columns;
        }
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        columns = new LinkedHashMap<String, Field>();
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                columns.put(field.getName(), field);
            }
        }
        Field id = columns.get(ID);
        if (id == null || !(id.getType() == int.class || id.getType() == Integer.class
                || id.getType() == long.class || id.getType() == Long.class)) {
            throw new DbException(type.getName() + " has no int or long field id");
        }
        columnCache.put(type, columns);
        return columns;
    }

    /**
     * Only int, long, boolean, float, double, their boxes and String give a column in this stub;
     * fields of any other type (a java.util.Date or a byte[], for example) are skipped silently,
     * unlike xUtils, which stores such types through its column converters.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static String argument(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return value.toString();
    }

    private static <T> T read(Cursor cursor, Class<T> type, Map<String, Field> columns) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                int index = cursor.getColumnIndex(column.getKey());
                if (index < 0) {
                    continue;
                }
                Field field = column.getValue();
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else {
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new DbException("cannot make " + type.getName() + " from a row", e);
        }
    }
}
