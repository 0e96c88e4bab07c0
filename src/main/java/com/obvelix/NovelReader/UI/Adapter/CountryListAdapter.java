/*
 * Supplies the 26 capital letters to an AdapterView, one per position, and builds each row as a
 * small centred TextView, reusing a recycled row when one is passed in.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The A to Z index beside the country list, one letter a row in alphabetical order.
 */
public class CountryListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // Fixed at 26, so positions run 0 to 25 and getItem never goes past Z.
        return 26;
    }

    @Override
    public Object getItem(int position) {
        // Offsets from 'A' by position, e.g. position 2 gives 'C'.
        return String.valueOf((char) ('A' + position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is already styled, so only its text is set again below.
        TextView letter = (TextView) convertView;
        if (letter == null) {
            letter = new TextView(parent.getContext());
            letter.setGravity(Gravity.CENTER);
            letter.setTextSize(12);
            letter.setTextColor(0xff467efb);
            // 2 dp in pixels, e.g. 6 px at density 3.
            int pad = (int) (2 * parent.getResources().getDisplayMetrics().density);
            letter.setPadding(pad, pad, pad, pad);
        }
        letter.setText((String) getItem(position));
        return letter;
    }
}
