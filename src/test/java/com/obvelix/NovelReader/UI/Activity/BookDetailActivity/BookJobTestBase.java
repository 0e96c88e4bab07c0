package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Data;

/** What the tests of the book's comments, red packets and rewards share: the test reader's account and the ways in. */
abstract class BookJobTestBase extends AppTestBase {

    /** A tall screen, so that the lists show all their rows at once. */
    @Before
    public void tallScreen() {
        // The "+" adds the height to the current qualifiers rather than replacing them. It runs
        // before each test, ahead of any activity being built.
        RuntimeEnvironment.setQualifiers("+h2400dp");
    }

    /** The book detail as a featured banner starts it, once it shows the book. */
    protected BookActivity openBook(Data.Book book) throws InterruptedException {
        // These are the same extras BookDetailTest uses for the featured banner.
        BookActivity detail = start(BookActivity.class, new Intent().putExtra("bookId", book.bID).putExtra("lmId", "6002354"));
        assertTrue(idleUntil(10, () -> book.bName.equals(text(detail, R.id.tv_book_name))));
        return detail;
    }

    /** Starts the activity of that class with the intent a screen started (or a caller's extras). */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /**
     * Returning the controller lets subclasses drive later lifecycle steps. `setup()` has already
     * created, started and resumed the activity.
     */
    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean toast(String text) {
        // Only the latest toast is compared, so a later toast hides an earlier one.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
