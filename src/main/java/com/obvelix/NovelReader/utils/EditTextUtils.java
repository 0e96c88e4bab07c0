/*
 * Ties a clear button to an EditText. update shows the button only while the field has focus and
 * contains text. It reruns after each text change and each focus change. Tapping the button
 * empties the field, and the text watcher then hides the button.
 */
package com.obvelix.NovelReader.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框有内容且有焦点时显示清除按钮，点击清空
 */
public class EditTextUtils {

    public static void clearButtonListener(final EditText editText, final View clearView) {
        update(editText, clearView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update(editText, clearView);
            }
        });
        // A focus listener that was already set is kept and still called after the visibility
        // update; otherwise setOnFocusChangeListener would replace it.
        final View.OnFocusChangeListener old = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                update(editText, clearView);
                if (old != null) old.onFocusChange(v, hasFocus);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    private static void update(EditText editText, View clearView) {
        boolean show = editText.hasFocus() && editText.getText().length() > 0;
        // INVISIBLE keeps the button's space, so the layout does not shift when the button
        // appears.
        clearView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
