/*
 * Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport), which no registry here
 * serves: save() alone, writing every field of the model into its table through LitePal.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.List;

public class LitePalSupport {

    /** Inserts this object as a row, or replaces its row once it has an id, and fills in the id. */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field id = null;
            List<Field> fields = LitePal.columns(getClass());
            for (Field field : fields) {
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    id = field;
                    if (((Number) value).longValue() == 0) continue;
                }
                // SQLite turns the text into the column's INTEGER or REAL.
                values.put(field.getName(), value == null ? null : value.toString());
            }
            long rowId = LitePal.table(getClass(), fields).replace(getClass().getSimpleName(), null, values);
            if (rowId == -1) return false;
            if (id != null) id.setLong(this, rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
