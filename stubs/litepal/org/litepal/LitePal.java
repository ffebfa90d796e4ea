/*
 * Stand-in for LitePal's entry point (org.litepal.LitePal), which no registry here serves: only the
 * members the app calls, on Android's SQLite. A table per model class, a column per field.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    /** The database with this model class's table of these fields, created when it is missing. */
    public static SQLiteDatabase table(Class<?> model, List<Field> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + model.getSimpleName() + " (");
        for (Field field : fields) {
            Class<?> type = field.getType();
            sql.append(field.getName()).append(field.getName().equals("id") ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                    : type == long.class || type == int.class ? " INTEGER"
                    : type == float.class || type == double.class ? " REAL" : " TEXT").append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        database.execSQL(sql.toString());
        return database;
    }

    /** The fields kept in a column each: every non-static field that the model class declares. */
    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    public static <T> List<T> findAll(Class<T> model) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = columns(model);
        try (Cursor cursor = table(model, fields).query(model.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = model.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (cursor.isNull(i)) continue;
                    field.set(row, type == long.class ? cursor.getLong(i) : type == int.class ? cursor.getInt(i)
                            : type == float.class ? cursor.getFloat(i) : type == double.class ? cursor.getDouble(i)
                            : cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }
}
