/*
 * Keeps a clear icon in the right compound-drawable slot. Focus and text changes decide whether
 * the icon is set. A touch released over the right padding area empties the text, and that empty
 * text then removes the icon through onTextChanged.
 */
package com.obvelix.NovelReader.UI.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that shows a clear icon at its right end while it has focus and text; a tap on the
 * icon empties it.
 */
public class EditTextWithClear extends EditText {

    private Drawable mClear;

    public EditTextWithClear(Context context) {
        this(context, null);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon is 1.2 times the text size, so 20 px text gives a 24 px icon.
        // setCompoundDrawables draws it with the bounds set here.
        mClear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        showClear(false);
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the view's left, top and bottom drawables and only swaps the right one.
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before mClear is set.
        if (mClear != null) {
            showClear(hasFocus() && !TextUtils.isEmpty(text));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The total right padding includes the right drawable's width, so an up event in that
        // strip counts as a tap on the icon. The event still goes to super afterwards, so normal
        // cursor handling runs.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
