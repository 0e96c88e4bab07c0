/*
 * Colours every case-insensitive occurrence of keyword in text. The keyword is quoted, so
 * characters such as '.' or '(' match literally, and a null text becomes an empty string.
 */
package com.obvelix.NovelReader.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果中关键字变色
 */
public class KeywordUtil {

    public static CharSequence matcherSearchTitle(Context context, int colorRes, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (StringUtils.isEmpty(keyword)) return s;
        int color = ContextCompat.getColor(context, colorRes);
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
        // For example, the keyword "ab" in "Abxab" colours the ranges 0–2 and 3–5.
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
