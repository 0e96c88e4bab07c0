package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.shared.preferences.preferences;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Data;
import server.StubServer;

/** What the tests of the book's comments, red packets and rewards share: the test reader's account and the ways in. */
abstract class BookJobTestBase extends AppTestBase {

    /** A tall screen, so that the lists show all their rows at once. */
    @Before
    public void tallScreen() {
        RuntimeEnvironment.setQualifiers("+h2400dp");
    }

    /** What the login screens store for the test reader (uID 10001): the person row and the login flag. */
    protected Data.User logIn() {
        Data.User u = StubServer.data().users.get(0);
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.execSQL("insert into person (UID, Token, UName, Member) values (?, ?, ?, ?)", new Object[]{u.uID, u.token, u.uName, u.member});
        db.close();
        preferences.setlogin(context, "is_user_login_showed", true);
        return u;
    }

    /** The book detail as a featured banner starts it, once it shows the book. */
    protected BookActivity openBook(Data.Book book) throws InterruptedException {
        BookActivity detail = start(BookActivity.class, new Intent().putExtra("bookId", book.bID).putExtra("lmId", "6002354"));
        assertTrue(idleUntil(10, () -> book.bName.equals(text(detail, R.id.tv_book_name))));
        return detail;
    }

    /** Starts the activity of that class with the intent a screen started (or a caller's extras). */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
