// Stand-in for LitePal (org.litepal), not served by the registry: a query built by LitePal.where(...).order(...).
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {

    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL ORDER BY term, e.g. "INTADMINTIME desc". */
    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    /** The matching rows, in id order unless order() says otherwise. */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(Mapping.table(modelClass), null,
                Mapping.clause(conditions), Mapping.args(conditions), null, null, order == null ? "id" : order);
        try {
            while (cursor.moveToNext()) {
                rows.add(Mapping.read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
