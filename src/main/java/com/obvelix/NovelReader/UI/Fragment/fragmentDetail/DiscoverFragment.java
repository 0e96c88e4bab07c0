/*
 * Shows a fixed list of discovery entries and opens a matching activity when a row is tapped.
 * initViews inflates the layout and finds the ListView, and initData must run after it because it
 * attaches the adapter and click handler to that ListView. The adapter reads labels from a
 * seven-element string array and draws position 4 as a title row. The click switch uses the same
 * positions, so the array order and the switch cases must change together.
 */
package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.CommentRankActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity.FreeChargeActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.OriginalNewActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity.RedEnvelopesHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.RankListActivityTest;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.utils.UIUtils;

public class DiscoverFragment extends BaseNewFragment {
    private ListView lv_discover;
    private Intent intent;
    @Override
    public View initViews() {
        View view = UIUtils.inflate(R.layout.discover_detail);
        lv_discover = (ListView) view.findViewById(R.id.lv_discover);
        return view;
    }

    @Override
    public void initData() {
        intent = new Intent();
        lv_discover.setAdapter(new DisCoverAdapter());
        lv_discover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match indexes in mTextString. Position 4 is the title row and has no
                // case, so tapping it falls to default and opens nothing.
                switch (position) {
                    case 0:
                        intent=new Intent(getActivity(), RankListActivityTest.class);
                        intent.putExtra("viewpager",0);
                        startActivity(intent);

                        break;
                    case 1:
                        //男生
                        intent=new Intent(getActivity(), ClassifyActivity.class);
                        // These extras are fixed filter values: vip and state are ints but prefer
                        // is the string "10", so the receiving activity must read each one with
                        // the matching getter.
                        intent.putExtra("vip",0);
                        intent.putExtra("state",0);
                        intent.putExtra("prefer","10");
                        startActivity(intent);
                        break;
                    case 2:
                        intent=new Intent(getActivity(), FreeChargeActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent=new Intent(getActivity(), OriginalNewActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent=new Intent(getActivity(), CommentRankActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent=new Intent(getActivity(), RedEnvelopesHomeActivity.class);
                        startActivity(intent);
                        break;
                        default:break;
                }
            }
        });

    }
    /**
     * The order of this array decides which row each click case handles. Index 4 is the title row.
     */
    private String[] mTextString = {"小说排行榜", "分类书库",
            "限时免费", "原创大赛", "标题栏",
            "书评点赞榜", "红包广场"};

    private class DisCoverAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;
        @Override
        public int getCount() {
            // The row count follows the array length, currently seven, so adding a label adds a
            // row. getItem and getItemId both just return the position.
            return mTextString.length;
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
        public int getItemViewType(int position) {
            // Position 4 is the only title row. Because getViewTypeCount returns 2, ListView
            // recycles title rows and normal rows separately, so a non-null convertView always has
            // the layout for its position's type.
            if (position == 4) {
                return TYPE_TITLE;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type ==TYPE_NORMAL){
                ViewHolder holder;
                // A newly inflated row keeps its holder as the view tag, so recycled rows skip the
                // findViewById lookups.
                if (convertView == null){
                    convertView=UIUtils.inflate(R.layout.discover_item);
                    holder = new ViewHolder();
                    holder.tv_classify_bigTitle=(TextView)convertView.findViewById(R.id.tv_classify_bigTitle);
                    holder.tv_context=(TextView)convertView.findViewById(R.id.tv_context);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Each normal row's title comes straight from the array by position; for example,
                // position 5 gets the sixth label.
                holder.tv_classify_bigTitle.setText(mTextString[position]);
                // Only position 5 has its subtitle text set here.
                if (position==5){
                    holder.tv_context.setText("点赞赢红包");
                }
            }else {
                ViewHolder holder;
                if (convertView == null){
                    // The title row uses its own layout and an empty holder, and this code sets no
                    // text on it.
                    convertView=UIUtils.inflate(R.layout.create_result_item_title);
                    holder = new ViewHolder();
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder) convertView.getTag();
                }

            }
            return convertView;
        }
        private class ViewHolder {
            private TextView tv_classify_bigTitle;
            private TextView tv_context;
        }
    }

}
