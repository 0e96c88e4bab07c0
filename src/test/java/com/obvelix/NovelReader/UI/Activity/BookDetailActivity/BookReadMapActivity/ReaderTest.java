package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.ReadList.Views.PageFactory;
import com.obvelix.NovelReader.ReadList.Views.PageWidget;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.LitePal.BrowsingCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Data;
import server.StubServer;

/** The reading screen, opened as the catalogue opens it: the chapter and catalogue files come from the server stand-in. */
public class ReaderTest extends AppTestBase {

    private final Gson gson = new Gson();
    /**
     * Set by reader() for the most recently opened reader, so it is only valid after open() or
     * readFrom() has run in the same test.
     */
    private ActivityController<BookNewReadActivity> controller;

    @Before
    public void phone() {
        // Must run before any reader is built: it drops the PageFactory left by an earlier test,
        // so the page engine is made with this test's application.
        readerHost();
    }

    @Test
    public void opensChapterFromServer() throws Exception {
        BookNewReadActivity reader = open("100001", "10000101");
        View guide = reader.findViewById(R.id.tv_read_guide);
        guide.performClick();
        // Clicking the guide overlay dismisses it; the page below is checked only after that.
        assertEquals(View.GONE, guide.getVisibility());
        // the first page holds the chapter the server sent, line by line
        assertEquals(text("100001", "10000101"), shown());
        assertEquals(book("100001").bName, ((TextView) reader.findViewById(R.id.tv_read_title)).getText().toString());
    }

    @Test
    public void turnsPagesIntoNextChapter() throws Exception {
        // the largest text size (as the settings store it): the first chapter takes two pages
        new Config(context).setFontSize((int) context.getResources().getDimension(R.dimen.reading_max_text_size));
        // A shelf row for the signed-out user "0" and this book; the query by UID and KEYID below
        // reads the reading progress back from it.
        RackCache rack = new RackCache();
        rack.setUID("0");
        rack.setKEYID(100001);
        rack.setKEYNAME(book("100001").bName);
        rack.save();
        BookNewReadActivity reader = open("100001", "10000101");
        View page = reader.findViewById(R.id.bookpage);
        String first = shown();
        String chapter1 = text("100001", "10000101");
        // A strict prefix proves the chapter did not fit on one page at this size.
        assertTrue(chapter1.startsWith(first) && first.length() < chapter1.length());

        tap(page, 0.9f);
        // Exactly two pages: the first page followed by the second rebuilds the whole chapter.
        assertEquals(chapter1, first + shown());
        // past the chapter's end: the next chapter comes from the server
        tap(page, 0.9f);
        String chapter2 = text("100001", "10000102");
        // Polled, since the second chapter arrives over the network after the tap.
        assertTrue(idleUntil(5, () -> chapter2.startsWith(shown()) && !shown().isEmpty()));
        assertTrue(UIUtils.fileIsExists("100001", "10000102"));
        RackCache progress = LitePal.where("UID = ? and KEYID = ?", "0", "100001").find(RackCache.class).get(0);
        assertEquals(10000102, progress.getMCID());
        assertEquals(2, progress.getMCNO());
        assertEquals("50", progress.getATYPE());
        // back over the start of the chapter: the previous chapter's last page
        tap(page, 0.1f);
        assertTrue(idleUntil(5, () -> chapter1.endsWith(shown()) && !chapter1.equals(shown())));
        assertEquals(10000101, LitePal.where("UID = ? and KEYID = ?", "0", "100001").find(RackCache.class).get(0).getMCID());
        tap(page, 0.1f);
        // A second backward tap lands on the chapter's first page, the same text seen when it
        // opened.
        assertEquals(first, shown());
        List<BrowsingCache> browsed = LitePal.where("UID = ? and BOOKID = ?", "0", "100001").find(BrowsingCache.class);
        assertEquals(book("100001").aName, browsed.get(0).getAUTHORNAME());
    }

    @Test
    public void settingsAndNightApplyToThePage() throws Exception {
        BookNewReadActivity reader = open("100001", "10000101");
        View page = reader.findViewById(R.id.bookpage);
        // Captured before the font grows, so its first line can be compared with the first line
        // laid out at the larger size.
        List<String> before = PageFactory.getInstance().getPage();
        tap(page, 0.5f);
        reader.findViewById(R.id.tv_read_setting).performClick();
        // Runs the queued main-looper work, so the settings dialog is showing before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Config config = new Config(context);
        float size = config.getFontSize();
        dialog.findViewById(R.id.tv_add).performClick();
        // Each click of the plus button adds 6 to the stored size; for example 48.0 becomes 54.0
        // and the size label reads "54".
        assertEquals(size + 6, config.getFontSize(), 0.01);
        assertEquals(String.valueOf((int) size + 6), ((TextView) dialog.findViewById(R.id.tv_size)).getText().toString());
        List<String> bigger = PageFactory.getInstance().getPage();
        // A larger font fits fewer characters on the first line, so its text gets shorter.
        assertTrue(bigger.get(0).length() < before.get(0).length());
        assertTrue(text("100001", "10000101").startsWith(shown()));

        dialog.findViewById(R.id.ll_book_height).performClick();
        dialog.findViewById(R.id.rl_line_big).performClick();
        // The large-spacing row stores 40, and wider spacing leaves fewer lines on the page than
        // before.
        assertEquals(40, config.getLineSpace());
        assertTrue(PageFactory.getInstance().getPage().size() < bigger.size());

        dialog.findViewById(R.id.iv_line_back).performClick();
        dialog.findViewById(R.id.iv_bg_2).performClick();
        assertEquals(2, config.getBookBgType());
        // Both colours are compared after going through rgb565, so the check holds at that reduced
        // colour depth.
        assertEquals(rgb565(context.getResources().getColor(R.color.read_bg_2)), pageBg());
        // the song row stores the song face and ticks only itself
        dialog.findViewById(R.id.tv_font_song).performClick();
        assertEquals("font/simsun.ttf", config.getTypefacePath());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_font_song).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_font_hei).getVisibility());
        dialog.dismiss();

        // night mode from the menu
        tap(page, 0.5f);
        reader.findViewById(R.id.tv_read_night).performClick();
        // true here means night; the menu button then offers the day mode, and the page turns
        // black.
        assertTrue(config.getDayOrNight());
        assertEquals("日间", ((TextView) reader.findViewById(R.id.tv_read_night)).getText().toString());
        assertEquals(rgb565(0xff000000), pageBg());
    }

    @Test
    public void vipChapterIsBoughtWithCoins() throws Exception {
        String bID = "100002", cID = "10000203";
        // the one-click sign-in stand-in answers for the test user (10001)
        Data.User user = StubServer.data().users.get(0);
        int coins = user.coins;
        List<Map<String, Object>> records = new ArrayList<>(user.records);
        try {
            // not logged in: the opening only, a price bar whose button asks to log in
            BookNewReadActivity reader = open(bID, cID);
            View bar = reader.findViewById(R.id.ll_read_price);
            assertEquals(View.VISIBLE, bar.getVisibility());
            String price = book(bID).price;
            assertEquals("价格：" + price + "书币", ((TextView) reader.findViewById(R.id.tv_price_cost)).getText().toString());
            TextView buy = reader.findViewById(R.id.tv_price_buy);
            assertEquals("登录后购买", buy.getText().toString());
            // The ellipsis the intro page ends with is dropped before comparing it with the start
            // of the full chapter text.
            String opening = shown().replace("……", "");
            assertTrue(text(bID, cID).startsWith(opening) && opening.length() < text(bID, cID).length());
            // one-click sign-in (the stand-in answers for the test user); its page closes over the reader
            buy.performClick();
            assertTrue(idleUntil(5, () -> preferences.getlogin(context, "is_user_login_showed", false)));
            // Pausing and resuming brings the reader back to the front as when the sign-in page
            // closes, after which the bar is polled for the buy label.
            controller.pause().resume();
            // the bar now shows the user's coins; buying shows the whole chapter
            assertTrue(idleUntil(5, () -> buy.getText().toString().equals("购买本章")));
            assertEquals("余额：" + coins + "书币  福利：" + user.fl, ((TextView) reader.findViewById(R.id.tv_price_balance)).getText().toString());
            buy.performClick();
            assertTrue(idleUntil(5, () -> bar.getVisibility() == View.GONE));
            assertTrue(idleUntil(5, () -> text(bID, cID).equals(shown())));
            assertEquals(coins - Integer.parseInt(price), user.coins);
            assertTrue(UIUtils.fileIsExists(bID, cID));
        } finally {
            // Restores the balance, the purchase and the records, so later tests see the user as
            // before.
            user.coins = coins;
            user.bought.remove(bID + ":" + cID);
            user.records.clear();
            user.records.addAll(records);
        }
    }

    @Test
    public void reopensABookOffTheShelfWhereItWasLeft() throws Exception {
        // Granted before the detail screen is built, so this path runs with storage writing
        // allowed.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new Config(context).setFontSize((int) context.getResources().getDimension(R.dimen.reading_max_text_size));
        Data.Book book = book("500002");
        BookActivity detail = Robolectric.buildActivity(BookActivity.class, new Intent().putExtra("bookId", book.bID).putExtra("lmId", "6002354")).setup().get();
        // The detail screen fills in the book name only after its server reply, so the test waits
        // for it before reading.
        assertTrue(idleUntil(10, () -> book.bName.equals(((TextView) detail.findViewById(R.id.tv_book_name)).getText().toString())));
        View page = readFrom(detail).findViewById(R.id.bookpage);
        assertTrue(text(book.bID, book.volumes.get(0).chapters.get(0).cID).startsWith(shown()));
        // at the largest text size each chapter takes two pages: on to the second chapter's second page
        for (int i = 0; i < 3; i++) tap(page, 0.9f);
        String chapter2 = text(book.bID, book.volumes.get(0).chapters.get(1).cID), left = shown();
        // The page left on is the tail of the second chapter, not the whole of it.
        assertTrue(chapter2.endsWith(left) && left.length() < chapter2.length());
        // closed, then read again from the detail: that same page
        controller.get().onBackPressed();
        // The reader is taken through its full teardown before the same detail screen opens the
        // book again.
        controller.pause().stop().destroy();
        readFrom(detail);
        assertEquals(left, shown());
    }

    @Test
    public void listensPageByPageUntilTheTimerStops() throws Exception {
        new Config(context).setFontSize((int) context.getResources().getDimension(R.dimen.reading_max_text_size));
        BookNewReadActivity reader = open("100001", "10000101");
        // a phone's speech engine reports that it is ready; Robolectric's never does
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tap(reader.findViewById(R.id.bookpage), 0.5f);
        reader.findViewById(R.id.tv_read_listen).performClick();
        Dialog speech = ShadowDialog.getLatestDialog();
        // stop listening in 15 minutes
        speech.findViewById(R.id.ll_listener_timing).performClick();
        Dialog timing = ShadowDialog.getLatestDialog();
        timing.findViewById(R.id.rl_15).performClick();
        timing.findViewById(R.id.iv_timing_back).performClick();
        // Leaving the timing dialog returns to the speech dialog, which stays open.
        assertTrue(speech.isShowing() && !timing.isShowing());

        // each page spoken once, in turn; past the chapter's end the reader opens the next one and speaks on
        assertTrue(idleUntil(5, () -> tts.getSpokenTextList().size() > 2));
        List<String> spoken = tts.getSpokenTextList();
        // The zero-width end marks are stripped before comparing; the first two spoken pages
        // together make the whole first chapter.
        assertEquals(text("100001", "10000101"), (spoken.get(0) + spoken.get(1)).replace("\u200B", ""));
        assertTrue(text("100001", "10000102").startsWith(spoken.get(2).replace("\u200B", "")));
        assertEquals(tts.getLastSpokenText().replace("\u200B", ""), shown());

        // Advances only the main looper's clock by 15 minutes, which fires the chosen timer
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(tts.isStopped() && !speech.isShowing());
        int said = tts.getSpokenTextList().size();
        // Two more seconds of real and looper time pass; the spoken count must not grow once the
        // timer has stopped.
        idle(2);
        assertEquals(said, tts.getSpokenTextList().size());
        // listening again speaks the page shown, once
        reader.findViewById(R.id.tv_read_listen).performClick();
        // Exactly one more utterance: the page shown is spoken once, not the rest of the chapter.
        assertEquals(said + 1, tts.getSpokenTextList().size());
        assertEquals(tts.getLastSpokenText().replace("\u200B", ""), shown());
    }

    /** Opens the reader as the detail's read button does (the catalogue and the chapter come from the server). */
    private BookNewReadActivity readFrom(BookActivity detail) throws Exception {
        detail.findViewById(R.id.tv_read).performClick();
        // A one-element array, so the lambda can hand out the intent it polls for.
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(10, () -> (started[0] = nextStarted(detail)) != null));
        return reader(started[0]);
    }

    private BookNewReadActivity reader(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(BookNewReadActivity.class, intent).setup();
        // The reader loads its page asynchronously; the shared PageFactory having a current page
        // marks it as ready.
        assertTrue(idleUntil(5, () -> PageFactory.getInstance().getCurrentPage() != null));
        return controller.get();
    }

    /** Fetches the catalogue and the chapter as the catalogue screen does, then opens the reader with the arguments it passes. */
    private BookNewReadActivity open(String bID, String cID) throws Exception {
        // The catalogue reply's DATA is serialized again and stored as "m" plus the book id, then
        // parsed below as a BookListInfo.
        String json = gson.toJson(gson.fromJson(post("/app/info/bookcata", "bID", bID, "isUpdate", "0", "uID", "0"), BookcataInfo.class).getDATA());
        UIUtils.put(json, "m" + bID, bID);
        List<BookListInfo.BOOKCATABean.CHAPTERSBean> chapters = new ArrayList<>();
        // Volumes are flattened in order, so rank counts chapters across the whole book; with
        // three chapters in volume one, volume two's first chapter has rank 3.
        for (BookListInfo.BOOKCATABean volume : gson.fromJson(json, BookListInfo.class).getBOOKCATA()) chapters.addAll(volume.getCHAPTERS());
        int rank = 0;
        while (!chapters.get(rank).getCID().equals(cID)) rank++;
        String isvc = chapters.get(rank).getISVC();
        String dir = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/";
        String mode = "normal", utb = "", cprice = "", ufl = "", path = dir + "c" + cID + ".txt";
        // An ISVC of "0" marks a free chapter, whose full text is written under its own id; any
        // other value takes the VIP branch.
        if (isvc.equals("0")) {
            PubchapterInfo chapter = gson.fromJson(post("/app/book/pubchapter", "bID", bID, "cID", cID, "uID", "0"), PubchapterInfo.class);
            UIUtils.put(chapter.getDATA().getCTXT(), cID, bID);
        } else {
            BookVipInfo vip = gson.fromJson(post("/app/book/vipchapter", "bID", bID, "cID", cID, "uID", "0", "token", "0"), BookVipInfo.class);
            // A VIP chapter stores only the intro under "intro" plus its id, and passes the
            // reply's UTB, CPRICE and UFL along with the intro mode and path.
            UIUtils.put(vip.getDATA().getCTXT(), "intro" + cID, bID);
            mode = "intro";
            utb = vip.getDATA().getUTB();
            cprice = vip.getDATA().getCPRICE();
            ufl = vip.getDATA().getUFL();
            path = dir + "cintro" + cID + ".txt";
        }
        Data.Book b = book(bID);
        BookList bookList = new BookList();
        bookList.setBookname(b.bName);
        bookList.setBookpath(path);
        bookList.setBegin(0);
        bookList.setCharset("utf-8");
        bookList.save();
        // A blank caller activity starts the reader, so the intent it started can be taken from it
        // and built.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BookNewReadActivity.openBook(bookList, rank, mode, bID, b.bName, "", "", b.isVip, cID, utb, cprice, ufl,
                Integer.parseInt(b.aID), b.aName, "", Integer.parseInt(isvc), chapters.get(rank).getCNO(), "", caller);
        return reader(nextStarted(caller));
    }

    /** The text on the current page (the lines as drawn, the zero-width end mark left out). */
    private static String shown() {
        return String.join("", PageFactory.getInstance().getPage()).replace("\u200B", "");
    }

    /** The page's background as drawn on the bitmap the PageWidget shows. */
    private static int pageBg() {
        // Reads from the static instance, so it refers to the reader opened last; pixel (1, 1)
        // stands for the background.
        return ((PageWidget) BookNewReadActivity.instance.findViewById(R.id.bookpage)).getNextPage().getPixel(1, 1);
    }

    private static int rgb565(int color) {
        // A 1x1 RGB_565 bitmap filled with the colour and read back gives that colour at the
        // reduced depth.
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        b.eraseColor(color);
        return b.getPixel(0, 0);
    }

    private static Data.Book book(String bID) {
        for (Data.Book b : StubServer.data().books) if (b.bID.equals(bID)) return b;
        throw new AssertionError(bID);
    }

    private static String text(String bID, String cID) {
        for (Data.Volume v : book(bID).volumes) for (Data.Chapter c : v.chapters) if (c.cID.equals(cID)) return c.text;
        // Searches every volume's chapters; a missing chapter id fails with that id.
        throw new AssertionError(cID);
    }

    /**
     * Posts synchronously on the test thread and returns the reply body as a string.
     */
    private static String post(String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are read as name and value pairs; for example "bID", "100001", "uID", "0"
        // sends bID=100001 and uID=0.
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request request = new Request.Builder().url("http://api.novel-service.example" + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
