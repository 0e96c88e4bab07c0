/*
 * Robolectric tests for the author workbench: becoming an author, creating a book, adding a
 * volume, writing and publishing a chapter, and result screens that close their callers. The
 * framework launches nothing here: each test reads the Intent a screen started with nextStarted
 * and builds that activity itself through start, which first asserts the intent names the expected
 * class. Editors opened for a result go through editFor, which hands the editor's result code and
 * intent back to the parent with callOnActivityResult, as a real return would. Tests compare the
 * screens with StubServer.data() and the LitePal caches, and restore any book, volume or user
 * field they change in finally.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage.AuthorActivateActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage.BookManageActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage.WorkManageListActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.ChapterManage.ChapterEditResultActivity;
import com.obvelix.NovelReader.SQLite.LitePal.CreateBookCache;
import com.obvelix.NovelReader.SQLite.LitePal.CreateChapterCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateAuthorizationActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateBigClassActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateClassActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateContextActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateKeyActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateResultActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateWorkNameActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.ChapterContentActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.ChapterPublishActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.ChapterPublishResultActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.ChapterSubsectionActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.PublishNewChapterActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage.SubsectionBriefActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage.SubsectionEditActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage.SubsectionManageActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage.SubsectionNameActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.WorkDetailActivity.BookProgressActivity;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** The author's workbench, reached from the my tab's row "我是作家". */
public class AuthorStudioTest extends AppTestBase {

    /** Taps "我是作家" on the my tab and returns the screen it starts. */
    private Intent tapWriterRow(MainActivity main) throws InterruptedException {
        // The my tab's list, where position 6 is the 我是作家 row; the same value is passed as the
        // item id.
        ListView rows = main.findViewById(R.id.gv_my);
        rows.performItemClick(rows.getChildAt(6), 6, 6);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the intent it polled; the wait ends only on
        // an intent with a component, and the test needs its class, which becomeAnAuthor shows
        // changes once the user is an author.
        assertTrue(idleUntil(10, () -> (next[0] = nextStarted(main)) != null && next[0].getComponent() != null));
        return next[0];
    }

    private MainActivity myTab() throws InterruptedException {
        MainActivity main = mainTab(R.id.ll_my);
        // The loop body is empty: each nextStarted call in the condition takes one intent the main
        // screen started on its own, so the next nextStarted after a tap returns the tap's intent.
        while (nextStarted(main) != null) {
            // what the main screen starts by itself (the notification settings prompt)
        }
        return main;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Fails at once when a tap opened a different screen than the test expects, instead of
        // building the wrong activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for a list's rows from the server, then taps row i as a user does. */
    private static void tapRow(ListView list, int i) throws InterruptedException {
        // Both counts must pass i: the adapter count minus footers so row i is data, and the child
        // count so getChildAt(i) is already laid out; for i = 8 that means at least nine data rows
        // and nine children.
        assertTrue(idleUntil(10, () -> list.getCount() - list.getFooterViewsCount() > i && list.getChildCount() > i));
        list.performItemClick(list.getChildAt(i), i, i);
    }

    /**
     * Like a Consumer of the editor, but allowed to throw, so lambdas can call the waiting
     * helpers.
     */
    private interface Edit {
        void on(Activity editor) throws Exception;
    }

    /** The editor a screen opened for a result: `edit` fills and saves it, and its answer goes back to the screen. */
    private static void editFor(Activity parent, Class<? extends Activity> cls, Edit edit) throws Exception {
        // The request holds the intent and the request code the parent used.
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        // Also takes the same start off the plain started-intent queue, so a later nextStarted on
        // the parent returns only starts made after this editor.
        nextStarted(parent);
        Activity editor = start(cls, request.intent);
        edit.on(editor);
        // The editor must finish on its own save action before its result is delivered.
        assertTrue(editor.isFinishing());
        // The parent receives the editor's own result code and intent under the original request
        // code, which is how the parent's fields get their new values.
        shadowOf(parent).callOnActivityResult(request.requestCode, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The workbench as the my tab opens it for an author, and the management screen of the user's first book. */
    private BookManageActivity manageFirstWork(Data.User u, Data.Book book) throws InterruptedException {
        // The extras that the workbench reads for the account: user ID, token and user name.
        Intent bench = new Intent(context, WorkManageListActivity.class)
                .putExtra("uID", u.uID).putExtra("token", u.token).putExtra("uName", u.uName);
        WorkManageListActivity works = start(WorkManageListActivity.class, bench);
        ListView list = works.findViewById(R.id.lv_work_manage);
        assertTrue(idleUntil(10, () -> texts(list).contains(book.bName)));
        // Row 0 is tapped after waiting only for the book's name in the list, so the user's first
        // book is assumed to come first there.
        tapRow(list, 0);
        BookManageActivity manage = start(BookManageActivity.class, nextStarted(works));
        assertEquals(book.bName, ((TextView) manage.findViewById(R.id.publish_chapter_book_name)).getText().toString());
        return manage;
    }

    private static Data.Book firstWork(Data.User u) {
        // The first book whose author ID is the user's; get() throws NoSuchElementException if the
        // user has none.
        return StubServer.data().books.stream().filter(b -> b.aID.equals(u.uID)).findFirst().get();
    }

    /** The views of one type in a view tree, in order. */
    private static <V extends View> List<V> views(View root, Class<V> type) {
        // Depth-first, each parent before its children, so index order follows the layout order.
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    private static Data.Chapter chapter(Data.Volume v, String name) {
        // null when no chapter in the volume has that name.
        return v.chapters.stream().filter(c -> c.cName.equals(name)).findFirst().orElse(null);
    }

    @Test
    public void writeAndPublishAChapter() throws Exception {
        Data.User u = signIn("10002");
        Data.Book book = firstWork(u);
        Data.Volume first = book.volumes.get(0);
        String title = "第六章 夜雨";
        String text = "夜雨打在窗上，他把断剑横在膝头，等天亮。";
        // Saved because publishing may change the book's upTime, which later tests can rely on.
        long upTime = book.upTime;
        try {
            BookManageActivity manage = manageFirstWork(u, book);
            manage.findViewById(R.id.ll_publish_chapter_jia).performClick();
            PublishNewChapterActivity editor = start(PublishNewChapterActivity.class, nextStarted(manage));
            TextView volume = editor.findViewById(R.id.publish_new_chapter_subsection);
            // A new chapter's volume defaults to the book's last volume.
            assertEquals(book.volumes.get(book.volumes.size() - 1).vName, volume.getText().toString());
            editor.findViewById(R.id.publish_new_chapter_keep).performClick();
            // Saving with no content is refused locally, before any server call.
            assertTrue(ShadowToast.showedToast("章节内容为空无法保存"));

            volume.performClick();
            // Row 0 of the volume picker is the first volume, and back returns the choice to the
            // editor.
            editFor(editor, ChapterSubsectionActivity.class, e -> {
                tapRow(e.findViewById(R.id.lv_chapter_subsection), 0);
                e.findViewById(R.id.ll_chapter_subsection_back).performClick();
            });
            assertEquals(first.vName, volume.getText().toString());
            ((EditText) editor.findViewById(R.id.et_publish_new_chapter)).setText(title);
            editor.findViewById(R.id.publish_new_chapter_context).performClick();
            editFor(editor, ChapterContentActivity.class, e -> {
                e.findViewById(R.id.chapter_content_keep).performClick();
                assertTrue(ShadowToast.showedToast("章节内容为空时，不能保存！"));
                ((EditText) e.findViewById(R.id.et_publish_new_chapter)).setText(text);
                e.findViewById(R.id.chapter_content_keep).performClick();
            });
            assertEquals(text, ((TextView) editor.findViewById(R.id.tv_publish_new_chapter_context)).getText().toString());

            // saved as a draft on the server, then the publish form opens
            editor.findViewById(R.id.publish_new_chapter_keep).performClick();
            Intent[] next = new Intent[1];
            assertTrue(idleUntil(10, () -> (next[0] = nextStarted(editor)) != null));
            Data.Chapter draft = chapter(first, title);
            assertEquals("0", draft.state);
            assertEquals(text, draft.text);

            ChapterPublishActivity publish = start(ChapterPublishActivity.class, next[0]);
            ListView form = publish.findViewById(R.id.lv_chapter_publish);
            assertTrue(idleUntil(10, () -> texts(form).contains(title) && texts(form).contains(first.vName)));
            // a publish time from the date-time picker
            assertTrue(idleUntil(5, () -> form.getChildCount() > 7));
            views(form.getChildAt(7), ToggleButton.class).get(0).performClick();
            tapRow(form, 8);
            Dialog picker = ShadowDialog.getLatestDialog();
            List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
            // Wheels 3 and 4 are set to 23 and 30; wheels 0 to 2 keep the date the picker shows.
            wheels.get(3).setValue(23);
            wheels.get(4).setValue(30);
            // The expected text is rebuilt from the wheels: for wheel values 2031, 3 and 7 it
            // reads 2031-03-07 23:30.
            String when = String.format("%04d-%02d-%02d 23:30", wheels.get(0).getValue(), wheels.get(1).getValue(), wheels.get(2).getValue());
            // The picker's confirm button is found by its text 确定 among the dialog's TextViews.
            views(picker.getWindow().getDecorView(), TextView.class).stream().filter(t -> t.getText().toString().equals("确定")).findFirst().get().performClick();
            idle(0.2);
            assertTrue(texts(form).contains(when));

            publish.findViewById(R.id.work_manage_foot).performClick();
            assertTrue(idleUntil(10, () -> (next[0] = nextStarted(publish)) != null));
            ChapterPublishResultActivity done = start(ChapterPublishResultActivity.class, next[0]);
            assertEquals("发布成功", ((TextView) done.findViewById(R.id.tv_chapter_publish_result)).getText().toString());
            // The same chapter object now has state "1", and the local chapter cache for the book
            // is empty after publishing.
            assertEquals("1", draft.state);
            assertTrue(LitePal.where("BID = ?", book.bID).find(CreateChapterCache.class).isEmpty());
            // Confirming the result closes both the editor and the publish form.
            done.findViewById(R.id.chapter_publish_result_keep).performClick();
            assertTrue(editor.isFinishing() && publish.isFinishing());
        } finally {
            // The chapter is removed from every volume, so a test that stopped early leaves no
            // chapter behind either.
            for (Data.Volume v : book.volumes) v.chapters.removeIf(c -> c.cName.equals(title));
            book.upTime = upTime;
        }
    }

    @Test
    public void backFromTheEditResult() throws Exception {
        Data.User u = signIn("10002");
        BookManageActivity manage = manageFirstWork(u, firstWork(u));
        manage.findViewById(R.id.ll_publish_chapter_jia).performClick();
        PublishNewChapterActivity editor = start(PublishNewChapterActivity.class, nextStarted(manage));
        // One back-key event serves both result screens.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // a failed publish keeps the chapter's editor open
        Activity failed = Robolectric.buildActivity(ChapterEditResultActivity.class,
                new Intent(context, ChapterEditResultActivity.class).putExtra("state", "1")).setup().get();
        failed.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(failed.isFinishing());
        assertFalse(editor.isFinishing());
        // With state "0" the back key closes the result screen and the editor as well.
        Activity done = Robolectric.buildActivity(ChapterEditResultActivity.class,
                new Intent(context, ChapterEditResultActivity.class).putExtra("state", "0")).setup().get();
        done.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(done.isFinishing() && editor.isFinishing());
    }

    @Test
    public void aRenamedWorkRefreshesTheWorkbench() throws Exception {
        Data.User u = signIn("10002");
        Data.Book book = firstWork(u);
        String name = book.bName;
        long upTime = book.upTime;
        try {
            Intent bench = new Intent(context, WorkManageListActivity.class)
                    .putExtra("uID", u.uID).putExtra("token", u.token).putExtra("uName", u.uName);
            ActivityController<WorkManageListActivity> works = Robolectric.buildActivity(WorkManageListActivity.class, bench).setup();
            ListView list = works.get().findViewById(R.id.lv_work_manage);
            assertTrue(idleUntil(10, () -> texts(list).contains(name)));
            // The book is renamed with a newer upTime, then pause and resume make the workbench
            // load the list again.
            book.bName = name + "（修订）";
            book.upTime = upTime + 60000;
            works.pause().resume();
            assertTrue(idleUntil(10, () -> texts(list).contains(book.bName)));
            // The local LitePal book cache must hold the new name too, not only the list.
            assertEquals(book.bName, LitePal.where("UID = ? and BID = ?", u.uID, book.bID).find(CreateBookCache.class).get(0).getBNAME());
        } finally {
            book.bName = name;
            book.upTime = upTime;
        }
    }

    @Test
    public void keepALockedWorkLocked() throws Exception {
        Data.User u = signIn("10002");
        Data.Book book = firstWork(u);
        String state = book.state;
        try {
            Intent open = new Intent(context, BookProgressActivity.class).putExtra("uID", u.uID).putExtra("uName", u.uName)
                    .putExtra("token", u.token).putExtra("bID", book.bID).putExtra("bState", "100");
            BookProgressActivity progress = start(BookProgressActivity.class, open);
            // Row 1 is chosen before saving, yet the returned bState stays "100" and the server
            // state stays 连载.
            tapRow(progress.findViewById(R.id.lv_book_progress), 1);
            progress.findViewById(R.id.book_progress_keep).performClick();
            assertTrue(idleUntil(10, progress::isFinishing));
            assertEquals("100", shadowOf(progress).getResultIntent().getStringExtra("bState"));
            assertEquals("连载", book.state);
        } finally {
            book.state = state;
        }
    }

    @Test
    public void addAVolume() throws Exception {
        Data.User u = signIn("10002");
        Data.Book book = firstWork(u);
        String name = "第三卷 风起";
        try {
            BookManageActivity manage = manageFirstWork(u, book);
            // Row 6 of the book management list opens volume management.
            tapRow(manage.findViewById(R.id.lv_publish_chapter), 6);
            ActivityController<SubsectionManageActivity> volumes = Robolectric.buildActivity(SubsectionManageActivity.class, nextStarted(manage)).setup();
            View list = volumes.get().findViewById(R.id.lv_chapter_subsection);
            assertTrue(idleUntil(10, () -> texts(list).contains(book.volumes.get(book.volumes.size() - 1).vName)));
            volumes.get().findViewById(R.id.ll_subsection_jia).performClick();

            SubsectionEditActivity edit = start(SubsectionEditActivity.class, nextStarted(volumes.get()));
            // Saving with no volume name is refused locally.
            edit.findViewById(R.id.subsection_edit_keep).performClick();
            assertTrue(ShadowToast.showedToast("卷名为空，不能保存！"));
            ListView fields = edit.findViewById(R.id.lv_subsection_edit);
            // Row 1 edits the name and row 2 the brief; each goes through editFor, so the values
            // reach the form by the result path.
            tapRow(fields, 1);
            editFor(edit, SubsectionNameActivity.class, e -> {
                ((EditText) e.findViewById(R.id.et_create_key)).setText(name);
                e.findViewById(R.id.create_key_keep).performClick();
            });
            tapRow(fields, 2);
            editFor(edit, SubsectionBriefActivity.class, e -> {
                ((EditText) e.findViewById(R.id.et_subsection_brief)).setText("主角离开青云，远赴边关。");
                e.findViewById(R.id.subsection_brief_keep).performClick();
            });
            assertTrue(texts(fields).contains(name));
            edit.findViewById(R.id.subsection_edit_keep).performClick();
            assertTrue(idleUntil(10, edit::isFinishing));

            // The saved volume is added as the book's last volume, with its name and brief.
            Data.Volume added = book.volumes.get(book.volumes.size() - 1);
            assertEquals(name, added.vName);
            assertEquals("主角离开青云，远赴边关。", added.intro);
            volumes.pause().resume();
            assertTrue(idleUntil(10, () -> texts(list).contains(name)));
        } finally {
            // Removes the volume by name even if the test stopped before the assertions.
            book.volumes.removeIf(v -> v.vName.equals(name));
        }
    }

    @Test
    public void createABook() throws Exception {
        Data.User u = signIn("10002");
        String name = "雾港来信";
        try {
            MainActivity main = myTab();
            Intent bench = tapWriterRow(main);
            ActivityController<WorkManageListActivity> works = Robolectric.buildActivity(WorkManageListActivity.class, bench).setup();
            String first = firstWork(u).bName;
            assertTrue(idleUntil(10, () -> texts(works.get().getWindow().getDecorView()).contains(first)));
            works.get().findViewById(R.id.ll_work_manage_jia).performClick();

            CreateWorkNameActivity naming = start(CreateWorkNameActivity.class, nextStarted(works.get()));
            EditText title = naming.findViewById(R.id.EditText_create_work_name);
            TextView hint = naming.findViewById(R.id.create_work_name_hint);
            // Three names are tried in turn: the user's existing title gets the already-used hint,
            // 管理员日记 gets the sensitive hint, and only the new name starts the next screen.
            title.setText(first);
            naming.findViewById(R.id.tv_create_work_complete).performClick();
            assertTrue(idleUntil(10, () -> hint.getText().toString().equals("该书名已经有人使用了，请考虑其它的书名")));
            title.setText("管理员日记");
            naming.findViewById(R.id.tv_create_work_complete).performClick();
            assertTrue(idleUntil(10, () -> hint.getText().toString().equals("该书名敏感，请使用其他书名")));
            title.setText(name);
            naming.findViewById(R.id.tv_create_work_complete).performClick();
            Intent[] next = new Intent[1];
            assertTrue(idleUntil(10, () -> (next[0] = nextStarted(naming)) != null));

            CreateBigClassActivity big = start(CreateBigClassActivity.class, next[0]);
            tapRow(big.findViewById(R.id.lv_create_big_class), 0);
            // The first sort under key "20" supplies the expected btID for the row 0 chosen on the
            // class screen.
            Map<String, String> bt = StubServer.data().sorts.get("20").get(0);
            CreateClassActivity small = start(CreateClassActivity.class, nextStarted(big));
            tapRow(small.findViewById(R.id.lv_create_class), 0);
            CreateResultActivity result = start(CreateResultActivity.class, nextStarted(small));

            // Saving without an introduction is refused locally.
            result.findViewById(R.id.create_result_keep).performClick();
            assertTrue(ShadowToast.showedToast("作品简介不得为空！"));
            ListView rows = result.findViewById(R.id.lv_create_result);
            // Rows 3, 4 and 6 open the introduction, keyword and authorization editors; each
            // result comes back through editFor.
            tapRow(rows, 3);
            editFor(result, CreateContextActivity.class, e -> {
                EditText intro = e.findViewById(R.id.et_create_context);
                // The introduction editor has to open empty for a new book.
                assertEquals("", intro.getText().toString());
                intro.setText("雨夜的港口，一封迟到二十年的信。");
                e.findViewById(R.id.create_context_keep).performClick();
            });
            tapRow(rows, 4);
            editFor(result, CreateKeyActivity.class, e -> {
                ((EditText) e.findViewById(R.id.et_create_key)).setText("悬疑,书信");
                e.findViewById(R.id.create_key_keep).performClick();
            });
            tapRow(rows, 6);
            editFor(result, CreateAuthorizationActivity.class, e -> {
                ListView kinds = e.findViewById(R.id.lv_book_progress);
                // Row 1 of the authorization list is the choice later found as auth "20" on the
                // server book.
                kinds.performItemClick(kinds.getChildAt(1), 1, 1);
                e.findViewById(R.id.book_progress_keep).performClick();
            });
            // A short idle lets the form's list redraw with the returned values before its text is
            // read.
            idle(0.2);
            assertTrue(texts(rows).contains("悬疑,书信"));
            result.findViewById(R.id.create_result_keep).performClick();
            assertTrue(idleUntil(10, result::isFinishing));
            // Saving finishes every creation screen, from the name screen to the result screen.
            assertTrue(naming.isFinishing() && big.isFinishing() && small.isFinishing());

            Data.Book book = StubServer.data().books.stream().filter(b -> b.bName.equals(name)).findFirst().get();
            assertEquals(u.uID, book.aID);
            assertEquals(bt.get("btID"), book.btID);
            assertEquals("雨夜的港口，一封迟到二十年的信。", book.intro);
            assertEquals("悬疑,书信", book.extra.get("keys"));
            assertEquals("20", book.extra.get("auth"));
            // Exactly one cache row for the new book, so saving added it once.
            assertEquals(1, LitePal.where("UID = ? and BID = ?", u.uID, book.bID).find(CreateBookCache.class).size());
            works.pause().resume();
            assertTrue(idleUntil(10, () -> texts(works.get().getWindow().getDecorView()).contains(name)));
        } finally {
            // The created book is removed from the server data by name, so later tests see the
            // starting list.
            StubServer.data().books.removeIf(b -> b.bName.equals(name));
        }
    }

    @Test
    public void becomeAnAuthor() throws Exception {
        Data.User u = signIn("10001");
        try {
            MainActivity main = myTab();
            Intent next = tapWriterRow(main);
            assertEquals(AuthorActivateActivity.class.getName(), next.getComponent().getClassName());
            AuthorActivateActivity a = Robolectric.buildActivity(AuthorActivateActivity.class, next).setup().get();
            EditText name = a.findViewById(R.id.EditText_author_activate_name);
            TextView hint = a.findViewById(R.id.author_activate_name_hint);
            TextView done = a.findViewById(R.id.tv_author_activate_complete);
            // Name hints update as the text changes, without tapping done: first the
            // sensitive-name hint, then the taken-name hint for user 10002's pen name.
            name.setText("管理员小号");
            assertTrue(idleUntil(10, () -> hint.getText().toString().equals("该笔名敏感，请使用其他笔名")));
            name.setText(user("10002").penName);
            assertTrue(idleUntil(10, () -> hint.getText().toString().equals("该笔名已经有人使用了，请考虑其它的笔名")));

            String pen = "雾港" + u.uID;
            name.setText(pen);
            ((EditText) a.findViewById(R.id.author_activate_mailbox)).setText("pen" + u.uID + "@reader.example");
            ((EditText) a.findViewById(R.id.EditText_author_activate_phone)).setText(u.pNo);
            // done is enabled only once name, mail and phone all pass, and the hint is then
            // hidden.
            assertTrue(idleUntil(10, done::isEnabled));
            assertEquals(View.GONE, hint.getVisibility());
            done.performClick();
            assertTrue(idleUntil(10, a::isFinishing));
            assertTrue(ShadowToast.showedToast("申请成功啦！"));
            // The application sets u.author and stores the chosen pen name and mail on the user
            // record.
            assertTrue(u.author);
            assertEquals(pen, u.penName);
            assertEquals("pen" + u.uID + "@reader.example", u.authorMail);

            // the same row now opens the workbench
            Intent bench = tapWriterRow(main);
            assertEquals(WorkManageListActivity.class.getName(), bench.getComponent().getClassName());
            assertEquals(u.uID, bench.getStringExtra("uID"));
            // The workbench opened for the new author shows its 作品管理 title.
            Activity list = Robolectric.buildActivity(WorkManageListActivity.class, bench).setup().get();
            assertTrue(texts(list.getWindow().getDecorView()).contains("作品管理"));
        } finally {
            // Puts u back to a non-author with empty author fields, including authorTel, for the
            // tests that follow.
            u.author = false;
            u.penName = "";
            u.authorMail = "";
            u.authorTel = "";
        }
    }
}
