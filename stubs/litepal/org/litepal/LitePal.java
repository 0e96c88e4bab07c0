// Stand-in for LitePal (org.litepal), not served by the registry: LitePal's static queries on SQLiteDatabase.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The database is named and versioned by assets/litepal.xml
 * (&lt;litepal&gt;&lt;dbname value/&gt;&lt;version value/&gt;&lt;list&gt;&lt;mapping class/&gt;&lt;/list&gt;&lt;/litepal&gt;);
 * each mapped class is a table of its own name. Conditions are an SQL where clause with '?'
 * followed by the values bound to them.
 */
public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;

    static synchronized void attach(Context app) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = app;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = openHelper();
        }
        return helper.getWritableDatabase();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(new String[0]).find(modelClass);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(Mapping.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(Mapping.table(modelClass), Mapping.clause(conditions), Mapping.args(conditions));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return getDatabase().update(Mapping.table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(Mapping.table(modelClass), values, Mapping.clause(conditions), Mapping.args(conditions));
    }

    private static SQLiteOpenHelper openHelper() {
        String dbname = null;
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbname = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    // Other tags of litepal.xml, such as storage, are skipped, so the database
                    // always opens in the app's internal storage, unlike LitePal, which can place
                    // it on external storage.
                    classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        // With no dbname tag in litepal.xml this line throws NullPointerException, while LitePal
        // reports the missing name with an exception of its own.
        if (!dbname.endsWith(".db")) {
            dbname = dbname + ".db";
        }
        return new SQLiteOpenHelper(context, dbname, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> modelClass : classes) {
                    Mapping.createOrAlter(db, modelClass);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // On a version bump this stub only creates new tables and adds new columns,
                // whereas LitePal also drops the tables and columns of removed mappings and
                // fields.
                onCreate(db);
            }
        };
    }
}
