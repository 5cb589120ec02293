// Stand-in for LitePal's DataSupport (org.litepal.crud): a small model store on Android's SQLite
// (database "litepal.db"). One table per model class (lower-case simple class name) with an id column
// and one column per declared non-static, non-transient field of a simple type (String, int, long,
// boolean, double, float and their boxes); tables are created on first use and missing columns added.
// Values always go as parameters; rows are read back by reflection into new instances.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;
import org.litepal.exceptions.DataSupportException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class DataSupport {
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    private long baseObjId;

    /** Inserts this object, or updates its row if it was saved before. Returns false on failure. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (DataSupportException e) {
            return false;
        }
    }

    public void saveThrows() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = table(getClass());
                String table = tableName(getClass());
                ContentValues values = new ContentValues();
                for (Field f : columns(getClass())) put(values, quote(f.getName()), f.get(this));
                if (baseObjId > 0 && db.update(quote(table), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                    return;
                }
                baseObjId = db.insertOrThrow(quote(table), null, values);
            } catch (IllegalAccessException | RuntimeException e) {
                throw new DataSupportException("save failed: " + e.getMessage(), e);
            }
        }
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete(quote(tableName(modelClass)), where, args);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String where = null;
        String[] args = null;
        if (ids.length > 0) {
            StringBuilder in = new StringBuilder("id IN (");
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids[i]);
            }
            where = in.append(')').toString();
        }
        return query(modelClass, where, args, "id ASC", null);
    }

    public static synchronized <T> T findLast(Class<T> modelClass) {
        List<T> last = query(modelClass, null, null, "id DESC", "1");
        return last.isEmpty() ? null : last.get(0);
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy, String limit) {
        SQLiteDatabase db = table(modelClass);
        List<Field> columns = columns(modelClass);
        List<T> rows = new ArrayList<>();
        try (Cursor c = db.query(quote(tableName(modelClass)), null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                ((DataSupport) row).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                for (Field f : columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(row, read(c, i, f.getType()));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new DataSupportException("cannot read " + modelClass.getName() + ": " + e.getMessage(), e);
        }
        return rows;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) return c.getString(i);
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == double.class || type == Double.class) return c.getDouble(i);
        return c.getFloat(i);
    }

    private static void put(ContentValues v, String key, Object value) {
        if (value == null) v.putNull(key);
        else if (value instanceof String) v.put(key, (String) value);
        else if (value instanceof Integer) v.put(key, (Integer) value);
        else if (value instanceof Long) v.put(key, (Long) value);
        else if (value instanceof Boolean) v.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Double) v.put(key, (Double) value);
        else v.put(key, (Float) value);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        return "INTEGER";
    }

    /**
     * Only these types become columns: a field of any other type, such as a Date, a short or a
     * char, is left out of the table and never saved or read back, while LitePal also stores those
     * types.
     */
    private static boolean simple(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == double.class || t == Double.class
                || t == float.class || t == Float.class;
    }

    /** Stored fields of the model class and its superclasses below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !simple(f.getType())
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    /** Opens the database and makes sure the model's table and columns exist. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            // The database name and version 1 are fixed here, and onCreate and onUpgrade do
            // nothing. LitePal instead reads the name, version and mapped classes from the app's
            // litepal.xml and creates or upgrades the tables when the database opens.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helperContext = context;
            readyTables.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (readyTables.add(modelClass)) {
            String table = quote(tableName(modelClass));
            List<Field> columns = columns(modelClass);
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns) create.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            db.execSQL(create.append(')').toString());
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
            for (Field f : columns) {
                if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
                }
            }
        }
        return db;
    }
}
