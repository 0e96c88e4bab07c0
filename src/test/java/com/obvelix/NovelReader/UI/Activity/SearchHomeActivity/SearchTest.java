/*
 * Drives the search screen and its result screen through SearchActivityTest and
 * SearchResultActivityTest. The first test seeds six earlier searches into LitePal's RecordCache
 * table and checks the hot words against the server's prefer-20 books ordered by clicks. It then
 * types a keyword, checks the suggestions and their highlight, and submits. Submitting must drop
 * the oldest saved search and open the results. The results must match every server book whose
 * name, author, tags or btName holds the keyword, and a search nothing matches must empty them.
 * The second test hands the screen an empty Boxbooks and expects the suggestions to clear.
 */
package com.obvelix.NovelReader.UI.Activity.SearchHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.RecordCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.base.Boxbooks;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import server.Data;
import server.StubServer;

/** Search, opened from the featured tab's search icon: hot words, suggestions, history, results. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchSuggestsRemembersAndListsTheBooksHoldingTheWord() throws Exception {
        // Saved oldest first; the history view lists them newest first, so its expected text is
        // this array reversed.
        String[] earlier = {"诊所", "长安", "总裁", "江湖", "古籍", "青衫"};
        for (String w : earlier) {
            RecordCache r = new RecordCache();
            r.setName(w);
            r.save();
        }
        SearchActivityTest search = Robolectric.buildActivity(SearchActivityTest.class, new Intent()).setup().get();
        // hot words: the most read books of the channel the screen asks for (prefer 20)
        String hot = lines(StubServer.data().books.stream().filter(b -> b.prefer.equals("20"))
                .sorted(Comparator.comparingLong((Data.Book b) -> b.clicks).reversed()).map(b -> b.bName).collect(Collectors.toList()));
        // Hot words are expected in the order built above: prefer 20 books, most clicks first, one
        // name per line.
        assertTrue(idleUntil(10, () -> texts(search.findViewById(R.id.ww_search_hint)).equals(hot)));
        View history = search.findViewById(R.id.ww_search_history);
        assertEquals("青衫\n古籍\n江湖\n总裁\n长安\n诊所\n", texts(history));

        // Searching with empty input shows a toast and starts no screen.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入您要搜索的书籍", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(search));

        String kw = "剑";
        // A book matches when the keyword is in its name, author name, tags or btName. Suggestions
        // must list these names in server order.
        List<Data.Book> found = StubServer.data().books.stream()
                .filter(b -> b.bName.contains(kw) || b.aName.contains(kw) || b.tags.contains(kw) || b.btName.contains(kw))
                .collect(Collectors.toList());
        List<String> names = found.stream().map(b -> b.bName).collect(Collectors.toList());
        ((EditText) search.findViewById(R.id.search_et_input)).setText(kw);
        RecyclerView hints = search.findViewById(R.id.lv_search_hint);
        assertTrue(idleUntil(10, () -> texts(hints).equals(lines(names))));
        // Only the first suggestion's highlight is checked.
        assertHighlighted(((TextView) hints.getChildAt(0).findViewById(R.id.tv_search_hint)).getText(), kw);

        // the search is stored (the oldest of six goes) and the results open
        search.findViewById(R.id.iv_search).performClick();
        Intent open = nextStarted(search);
        assertEquals(SearchResultActivityTest.class.getName(), open.getComponent().getClassName());
        assertEquals(kw, open.getStringExtra("key_str"));
        // Seven searches leave six: 诊所, saved first, is dropped and the keyword is stored last.
        assertEquals(List.of("长安", "总裁", "江湖", "古籍", "青衫", kw),
                LitePal.findAll(RecordCache.class).stream().map(RecordCache::getName).collect(Collectors.toList()));
        assertEquals(kw + "\n青衫\n古籍\n江湖\n总裁\n长安\n", texts(history));

        SearchResultActivityTest result = Robolectric.buildActivity(SearchResultActivityTest.class, open).setup().get();
        RecyclerView rows = result.findViewById(R.id.rv_search_result);
        assertTrue(idleUntil(10, () -> rows.getAdapter().getItemCount() == found.size()));
        idle(0.5);
        Data.Book first = found.get(0);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertHighlighted(((TextView) row.findViewById(R.id.book_name)).getText(), kw);
        // The author line starts with 已完结 when state is 完结 and 连载中 otherwise, then " | " and a 字
        // word count, which is stripped before comparing.
        assertEquals((first.state.equals("完结") ? "已完结" : "连载中") + " | ",
                ((TextView) row.findViewById(R.id.tv_author)).getText().toString().replaceAll("\\d+字$", ""));
        long tagged = StubServer.data().books.stream().filter(b -> b.tags.contains(kw)).count();
        // Counts only books whose tags hold the keyword: three such books would show the keyword
        // followed by （3）.
        assertEquals(kw + "（" + tagged + "）", ((TextView) result.findViewById(R.id.tv_search_tag)).getText().toString());

        row.performClick();
        Intent book = nextStarted(result);
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(first.bID, book.getStringExtra("bookId"));

        // a word no book holds
        EditText again = result.findViewById(R.id.et_result_input);
        again.setText("无此书名");
        // Runs the second search through the keyboard's search action instead of a button.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idleUntil(10, () -> result.findViewById(R.id.tv_search_none).getVisibility() == View.VISIBLE));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("没有找到相关书籍", ((TextView) result.findViewById(R.id.tv_search_none)).getText().toString());
    }

    @Test
    public void suggestionsGoWhenAnAnswerHoldsNone() throws Exception {
        SearchActivityTest search = Robolectric.buildActivity(SearchActivityTest.class, new Intent()).setup().get();
        ((EditText) search.findViewById(R.id.search_et_input)).setText("剑");
        RecyclerView hints = search.findViewById(R.id.lv_search_hint);
        assertTrue(idleUntil(10, () -> hints.getChildCount() > 0));

        // An empty Boxbooks is passed straight to getBoxbooksData; the suggestion rows that were
        // showing must all go.
        search.getBoxbooksData(new Boxbooks());
        idle(0.5);
        assertEquals(0, hints.getChildCount());
    }

    /**
     * Requires exactly one ForegroundColorSpan, starting where kw first occurs, with color
     * 0xff467efb. text must be a Spanned or the cast throws.
     */
    private static void assertHighlighted(CharSequence text, String kw) {
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.toString().indexOf(kw), ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(0xff467efb, spans[0].getForegroundColor());
    }

    /**
     * Adds a newline after every string, the last included, to match the texts form; an empty list
     * gives an empty string.
     */
    private static String lines(List<String> all) {
        StringBuilder out = new StringBuilder();
        for (String s : all) out.append(s).append('\n');
        return out.toString();
    }
}
