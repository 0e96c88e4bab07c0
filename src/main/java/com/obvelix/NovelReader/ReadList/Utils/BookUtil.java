/*
 * Loads one decrypted chapter into a char array and walks it with a single position. openBook also
 * records where each title paragraph starts. next moves forward one character at a time, and
 * preLine steps back one whole paragraph. Both directions share position, so callers call
 * setPostition before reading from a page start. Each openBook replaces the text, the position and
 * the directory together.
 */
package com.obvelix.NovelReader.ReadList.Utils;

import com.obvelix.NovelReader.ReadList.db.BookCatalogue;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.utils.DES;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 章节文本的读取游标。章节文件是DES加密的正文（见PageFactory.openBook），解密后段落以"\r\n"分隔。
 * position是最后读过的字的位置（开始为-1）：next()向后读一个字，preLine()向前读一段。
 */
public class BookUtil {
    private static final char END_MARK = '\u200B';
    private static final Pattern CHAPTER_TITLE = Pattern.compile("^[\\s　]*第.{1,9}[章节回卷].*");

    private char[] text = new char[0];
    private long position = -1;
    private List<BookCatalogue> directoryList = new ArrayList<>();

    public synchronized void openBook(BookList bookList) throws IOException {
        String content;
        try {
            // Any read or decryption failure is rethrown as an IOException that names the path.
            content = DES.decryptDES(UIUtils.ReadTxtFile(bookList.getBookpath()), "YOUR_DES_KEY");
        } catch (Exception e) {
            throw new IOException("cannot read " + bookList.getBookpath(), e);
        }
        // 统一段落分隔为\r\n，去掉末尾的空行（章末不留只剩换行的一页）
        content = content.replace("\r\n", "\n").replace('\r', '\n').replaceAll("\\s+$", "").replace("\n", "\r\n");
        text = content.toCharArray();
        position = -1;
        directoryList = new ArrayList<>();
        int start = 0;
        while (start < content.length()) {
            int end = content.indexOf("\r\n", start);
            if (end < 0) end = content.length();
            if (CHAPTER_TITLE.matcher(content.substring(start, end)).matches()) {
                directoryList.add(new BookCatalogue(start));
            }
            // Skips the two-character separator. For "第一章 起\r\n正文", offset 0 is recorded and
            // scanning resumes at 7.
            start = end + 2;
        }
    }

    public long getBookLen() {
        return text.length;
    }

    public void setPostition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    /**
     * 读下一个字，peek为true时不移动位置；读完返回-1。
     * 位置可以走到getBookLen()（最后一个字之后），这样排到章末的一页end等于getBookLen()，PageFactory据此判断最后一页；
     * 在这个位置读到的是不占宽度的零宽空格，排在最后一行末尾，不显示。
     */
    public int next(boolean peek) {
        long index = position + 1;
        // For a text of length 3, indexes 0 to 2 return characters. Index 3 returns END_MARK and
        // moves position to 3, and the call after that returns -1.
        if (text.length == 0 || index > text.length) {
            return -1;
        }
        if (!peek) {
            position = index;
        }
        return index < text.length ? text[(int) index] : END_MARK;
    }

    //读前一个字，peek为true时不移动位置；到头返回-1
    private int pre(boolean peek) {
        long index = position - 1;
        // Resets position to 0 even on a peek, so preLine's next call sees the start and returns
        // null.
        if (index < 0) {
            position = 0;
            return -1;
        }
        if (!peek) {
            position = index;
        }
        return text[(int) index];
    }

    /**
     * 读当前位置之前的一段（不含\r\n），位置停在这段之前的'\r'上（到开头则为0）；已在开头返回null
     */
    public char[] preLine() {
        if (position <= 0) {
            return null;
        }
        StringBuilder line = new StringBuilder();
        while (true) {
            int word = pre(false);
            if (word == -1) {
                break;
            }
            // Ends on a "\r\n" and consumes the '\r' as well. In "ab\r\ncd" from position 6 it
            // returns "cd" and leaves position at 2; the next call returns "ab" with position 0.
            if (word == '\n' && pre(true) == '\r') {
                pre(false);
                break;
            }
            line.insert(0, (char) word);
        }
        return line.toString().toCharArray();
    }

    public List<BookCatalogue> getDirectoryList() {
        return directoryList;
    }
}
