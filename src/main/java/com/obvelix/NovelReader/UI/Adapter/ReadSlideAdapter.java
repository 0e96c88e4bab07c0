/*
 * Lists text blocks from ReadSlideBean entries, styled to match the reader's current settings from
 * Config: background color by bg type, font size and line spacing. Recycled row views keep their
 * looked-up children in a tagged ViewHolder. The settings are read again on every getView, so a
 * notifyDataSetChanged applies changed settings to all rows.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.UI.Adapter.Bean.ReadSlideBean;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.List;

public class ReadSlideAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReadSlideBean> mBeans;
    private Config mConfig;
    public ReadSlideAdapter(Context context, List<ReadSlideBean> beans){
        this.mContext = context;
        this.mBeans = beans;
        // Config is created once, but its values are read on each getView call.
        mConfig = new Config(mContext);
    }


    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the bean; callers needing the data should
        // index mBeans.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A newly inflated view gets its holder stored as the tag, so a recycled view skips the
        // findViewById lookups.
        if (convertView == null){
            convertView = UIUtils.inflate(R.layout.read_slide_item);
            holder = new ViewHolder();
            holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_text);
            holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ll_text.setBackgroundColor(setBookBg(mConfig.getBookBgType()));
        // The stored font size is halved for this list, so 36 becomes 18; setTextSize(float)
        // treats the value as sp.
        holder.tv_context.setTextSize((float) mConfig.getFontSize()/2);
        // The configured spacing is added as extra pixels between lines, with the multiplier left
        // at 1.
        holder.tv_context.setLineSpacing(mConfig.getLineSpace(),1f);
        holder.tv_context.setText(mBeans.get(position).getContext());
        return convertView;
    }

    private class ViewHolder{
        private LinearLayout ll_text;
        private TextView tv_context;
    }

    /**
     * Maps background types 0 to 5 to color resources; any other type falls back to a fixed color
     * literal.
     */
    private int setBookBg(int type) {
        int color;
        switch (type) {
            case 0:
                color = mContext.getResources().getColor(
                        R.color.read_bg_default);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.read_bg_1);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.read_bg_2);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.read_bg_3);
                break;
            case 4:
                color = mContext.getResources().getColor(R.color.read_bg_4);
                break;
            case 5:
                color = mContext.getResources().getColor(R.color.read_bg_5);
                break;
            default:
                color = -2635609;
                break;
        }

        return color;
    }
}
