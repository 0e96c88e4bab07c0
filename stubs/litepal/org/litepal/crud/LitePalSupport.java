// Stand-in for LitePal (org.litepal), not served by the registry: the base of the app's models, saved as rows of their table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.Mapping;

public class LitePalSupport {

    /**
     * Inserts the model as a new row and puts the row's id in its id field; a model read from the
     * table (or saved before) has its row updated instead.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = Mapping.table(getClass());
        ContentValues values = Mapping.values(this, false);
        long id = Mapping.getId(this);
        if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        long row = db.insert(table, null, values);
        if (row == -1) {
            return false;
        }
        Mapping.setId(this, row);
        return true;
    }

    /**
     * Writes the fields that differ from their type's default (0, false, null) into every row the
     * conditions match (all rows without conditions).
     */
    public int updateAll(String... conditions) {
        // Defaults are skipped as in LitePal, but there is no setToDefault() to write them.
        ContentValues values = Mapping.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(Mapping.table(getClass()), values,
                Mapping.clause(conditions), Mapping.args(conditions));
    }
}
