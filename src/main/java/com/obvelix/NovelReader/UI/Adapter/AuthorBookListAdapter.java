/*
 * Fills a ListView with an author's books, each row showing a cover image loaded by Glide and the
 * book name, from a list kept by reference. Rows are recycled through a ViewHolder stored in each
 * row view's tag, so view lookups happen once per inflated row.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.BookDetailInfoBean;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class AuthorBookListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<BookDetailInfoBean.ABOOKBean> mString;

    public AuthorBookListAdapter(Context context, ArrayList<BookDetailInfoBean.ABOOKBean> list) {
        this.mContext = context;
        this.mString = list;
    }


    @Override
    public int getCount() {
        return mString.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up; a recycled convertView
        // reuses the holder saved in its tag.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.author_book_item);
            holder = new ViewHolder();
            holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
            holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The book ID must be a decimal integer string or parseInt throws; covers are grouped by
        // the ID divided by 1000 with integer division, so ID 123456 loads folder 123 and file
        // 123456_120.gif.
        int str = Integer.parseInt(mString.get(position).getBID());
        Glide.with(mContext).load("http://images.cover-host.example/pic/cover/" + str / 1000 + "/" + str + "_120.gif").into(holder.book_icon);
        holder.book_name.setText(mString.get(position).getBNAME());

        return convertView;
    }

    private class ViewHolder {
        private ImageView book_icon;
        private TextView book_name;
    }
}
