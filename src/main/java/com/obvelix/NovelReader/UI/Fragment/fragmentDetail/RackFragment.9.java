package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.view.Dialog.RackHomeDialog;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.RackRecommendInfo;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.TimeUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.ArrayList;

public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * The lists sharing a suffix are parallel: entries at one index describe the same book, so
     * they must be filled and cleared together.
     */
    private ArrayList<String> BIDlist1;
    private ArrayList<String> BIDlist2;
    private ArrayList<String> BIDlist3;
    private ArrayList<String> BNAMElist1;
    private ArrayList<String> BNAMElist2;
    private ArrayList<String> BNAMElist3;
    /**
     * This is scratch space rebuilt per row by the adapters. It holds chapter CIDs in catalogue
     * order for rank lookup.
     */
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> CNUMlist1;
    private ArrayList<String> CNUMlist2;
    private ArrayList<String> CNUMlist3;
    private ArrayList<String> GIDlist1;
    private ArrayList<String> GIDlist2;
    private ArrayList<String> GIDlist3;
    private ArrayList<String> ISVIPlist3;
    private ArrayList<String> MCIDlist1;
    private ArrayList<String> MCIDlist2;
    private ArrayList<String> MCIDlist3;
    private ArrayList<String> NCNAMElist3;
    private ArrayList<String> NTIMElist3;
    private RackHomeDialog mRackHomeDialog;
    private RackRecommendInfo mRackRecommendInfo;
    /**
     * point3 is the paging offset for the third list. It starts at 0 and grows by 30 per page
     * requested.
     */
    private int point3 = 0;
    private View view1;
    private BookListInfo mBookListInfo;
    private String CIDRank;
    /**
     * This is the position of the first row found with no local file, set only while isUpList is
     * true.
     */
    private int read;
    private int number;
    private String dialogBID;
    private JsonValidator mJsonValidator;
    private ImageView rack_book_icon;
    private TextView tv_book_name_rack;
    private LinearLayout ll_rack_book_delete;
    private boolean isUpList=true;//判断是否更新列表

    /**
     * This grid adapter serves BIDlist1 and its parallel lists. Each cell shows a cover, a name
     * and reading progress taken from the cached catalogue file.
     */
    private class GridBookAdapterOne extends BaseAdapter {
        private int icon;
        private Gson gson = new Gson();
        @Override
        public int getCount() {
            // Returns the list size, so an empty BIDlist1 gives an empty grid.
            return (BIDlist1.size() != 0) ? BIDlist1.size() : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.rack_grid_item);
                holder = new HolderView();
                holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                holder.book_read_count =  (TextView)convertView.findViewById(R.id.book_read_count);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            if (mRackRecommendInfo != null || BIDlist1.size() != 0) {
                // BIDlist1 entries must parse as int. The cover path groups covers by icon/1000,
                // so 12345 loads ".../12/12345_120.gif".
                icon = Integer.parseInt(BIDlist1.get(position));
                if (holder.book_icon != null) {
                    Glide.with(RackFragment.this)
                            .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                            .into(holder.book_icon);
                }
                holder.book_name.setText(BNAMElist1.get(position));
                // With GIDlist1 empty, every row shows 0% without touching local files.
                if (GIDlist1.size()==0){
                    holder.book_read_count.setText("已读"+0+"%");
                }
                else {
                    if (!UIUtils.fileIsExists(BIDlist1.get(position), "m" + BIDlist1.get(position))) {
                        // isUpList lets only the first row found without a local file set read.
                        // After that, later rows in all three adapters leave it alone until
                        // isUpList is set true again.
                        if (isUpList){
                            read=position;
                            isUpList=false;
                        }
                        holder.book_read_count.setText("已读"+0+"%");
                    } else {
                        // The catalogue text is validated before Gson sees it, so a malformed file
                        // shows 0% instead of reaching fromJson. The file is read a second time
                        // for parsing.
                        if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"))) {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"), BookListInfo.class);
                            if (mBookListInfo==null){
                                holder.book_read_count.setText("已读"+0+"%");
                            }else {
                                if (mBookListInfo.getBOOKCATA().size()==0){
                                    holder.book_read_count.setText("已读"+0+"%");
                                }else {
                                    // CIDRanklist is one field shared by every row and adapter, so
                                    // it is cleared and rebuilt from this book's catalogue each
                                    // time a row binds.
                                    CIDRanklist.clear();
                                    // Volumes are flattened in order into one chapter sequence. A
                                    // chapter with an empty CID is stored as "0" so later
                                    // positions stay aligned with the chapter count.
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size()>0){
                                            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                    CIDRank=mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                } else {
                                                    CIDRank="0";
                                                }
                                                CIDRanklist.add(CIDRank);
                                            }
                                        }
                                    }
                                    // MCIDlist1 "0" shows 0% without a lookup.
                                    if (MCIDlist1.get(position).equals("0")){
                                        holder.book_read_count.setText("已读"+0+"%");
                                    }else {
                                        // Progress is the 1-based rank of MCIDlist1's chapter in
                                        // the flattened catalogue over CNUMlist1's count, using
                                        // integer division. For example, index 4 of 20 gives
                                        // 5*100/20 = 25%. An MCID not in the catalogue gives
                                        // indexOf -1, which shows 0%.
                                        holder.book_read_count.setText("已读"+(CIDRanklist.indexOf(MCIDlist1.get(position))+1)*100/Integer.parseInt(CNUMlist1.get(position))+"%");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return convertView;
        }

        class HolderView {
            public ImageView book_icon;
            public TextView book_name;
            private TextView book_read_count;
        }
    }

    /**
     * Same behaviour as GridBookAdapterOne, driven by the lists ending in 2.
     */
    private class GridBookAdapterTwo extends BaseAdapter {
        private int icon;
        private Gson gson = new Gson();
        @Override
        public int getCount() {
            return (BIDlist2.size() != 0) ? BIDlist2.size() : 0;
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
            HolderView holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.rack_grid_item);
                holder = new HolderView();
                holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                holder.book_read_count =  (TextView)convertView.findViewById(R.id.book_read_count);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            if (mRackRecommendInfo != null || BIDlist2.size() != 0) {
                icon = Integer.parseInt(BIDlist2.get(position));
                if (holder.book_icon != null) {
                    Glide.with(RackFragment.this)
                            .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                            .into(holder.book_icon);
                }
                holder.book_name.setText(BNAMElist2.get(position));
                if (GIDlist2.size()==0){
                    holder.book_read_count.setText("已读"+0+"%");
                }
                else {
                    if (!UIUtils.fileIsExists(BIDlist2.get(position), "m" + BIDlist2.get(position))) {
                        if (isUpList){
                            read=position;
                            isUpList=false;
                        }
                        holder.book_read_count.setText("已读"+0+"%");
                    } else {
                        if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"))) {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"), BookListInfo.class);
                            if (mBookListInfo==null){
                                holder.book_read_count.setText("已读"+0+"%");
                            }else {
                                if (mBookListInfo.getBOOKCATA().size()==0){
                                    holder.book_read_count.setText("已读"+0+"%");
                                }else {
                                    CIDRanklist.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size()>0){
                                            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                    CIDRank=mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                } else {
                                                    CIDRank="0";
                                                }
                                                CIDRanklist.add(CIDRank);
                                            }
                                        }
                                    }
                                    if (MCIDlist2.get(position).equals("0")){
                                        holder.book_read_count.setText("已读"+0+"%");
                                    }else {
                                        holder.book_read_count.setText("已读"+(CIDRanklist.indexOf(MCIDlist2.get(position))+1)*100/Integer.parseInt(CNUMlist2.get(position))+"%");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return convertView;
        }

        class HolderView {
            public ImageView book_icon;
            public TextView book_name;
            private TextView book_read_count;
        }
    }

    /**
     * This list adapter serves BIDlist3 with a trailing footer row that pages in more data 30 at a
     * time. Book rows add a VIP marker, latest chapter and update time.
     */
    private class RackAdapterThree extends BaseAdapter {

        private int icon;
        private Gson gson = new Gson();
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_MORE = 0;

        @Override
        public int getViewTypeCount() {
            // TYPE_MORE (0) and TYPE_NORMAL (1) must both stay below this count, or the view
            // recycler rejects them.
            return 2;// 我们有两种布局
        }

        @Override
        public int getItemViewType(int position) {
            // The row at index BIDlist3.size() is the trailing "more" footer that getCount adds.
            // Every lower index is a book row.
            if (position == BIDlist3.size()) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getCount() {
            // One extra slot holds the footer. An empty BIDlist3 yields 0, so no footer is shown
            // either.
            return (BIDlist3.size() != 0) ? BIDlist3.size()+1 : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.rack_item);
                    holder = new ViewHolder();
                    holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                    holder.rack_vip_color = (ImageView) convertView.findViewById(R.id.rack_vip_color);
                    holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                    holder.book_upData = (TextView) convertView.findViewById(R.id.book_upData);
                    holder.book_upTime = (TextView) convertView.findViewById(R.id.book_upTime);
                    holder.book_read_count =  (TextView)convertView.findViewById(R.id.book_read_count);
                    holder.book_checklist = (RelativeLayout) convertView.findViewById(R.id.book_checklist);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (BIDlist3.size() != 0) {
                    icon = Integer.parseInt(BIDlist3.get(position));
                    if (holder.book_icon != null) {
                        Glide.with(RackFragment.this)
                                .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                                .into(holder.book_icon);
                    }
                    // Only the exact value "20" shows rack_vip_color. INVISIBLE keeps the icon's
                    // space, so names line up across rows.
                    if (ISVIPlist3.get(position).equals("20")){
                        holder.rack_vip_color.setVisibility(View.VISIBLE);
                    }else {
                        holder.rack_vip_color.setVisibility(View.INVISIBLE);
                    }
                    holder.book_name.setText(BNAMElist3.get(position));
                    holder.book_upData.setText("最新：" + NCNAMElist3.get(position));
                    // Only the first 19 characters of NTIMElist3 are passed on. A shorter string
                    // throws StringIndexOutOfBoundsException.
                    holder.book_upTime.setText("(" + TimeUtils.getTimeString(NTIMElist3.get(position).substring(0, 19)) + ")");
                    if (GIDlist3.size()==0){
                        holder.book_read_count.setText("已读"+0+"%");
                    }
                    else {
                        if (!UIUtils.fileIsExists(BIDlist3.get(position), "m" + BIDlist3.get(position))) {
                            if (isUpList){
                                read=position;
                                isUpList=false;
                            }
                            holder.book_read_count.setText("已读"+0+"%");
                        } else {
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position) + "/cm" + BIDlist3.get(position) + ".txt"))) {
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position) + "/cm" + BIDlist3.get(position) + ".txt"), BookListInfo.class);
                            }
                            else {
                                // A catalogue that fails validation is deleted rather than parsed.
                                // mBookListInfo is not assigned on this path, and the check below
                                // tests whatever it holds.
                                UIUtils.delFile(BIDlist3.get(position) + "/cm" + BIDlist3.get(position) + ".txt");
                            }
                            // Both the object and its BOOKCATA list must be non-null before the
                            // catalogue is walked. Otherwise the row shows 0%.
                            if (mBookListInfo!=null&&mBookListInfo.getBOOKCATA()!=null) {
                                if (mBookListInfo.getBOOKCATA().size() == 0) {
                                    holder.book_read_count.setText("已读" + 0 + "%");
                                } else {
                                    CIDRanklist.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() > 0) {
                                            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                } else {
                                                    CIDRank = "0";
                                                }
                                                CIDRanklist.add(CIDRank);
                                            }
                                        }
                                    }
                                    // MCIDlist3 may be shorter than BIDlist3, so rows past its end
                                    // show 0% instead of indexing out of range.
                                    if (position < MCIDlist3.size()) {
                                        if (MCIDlist3.get(position).equals("0")) {
                                            holder.book_read_count.setText("已读" + 0 + "%");
                                        } else {
                                            if (CNUMlist3.get(position).equals("0")) {
                                                holder.book_read_count.setText("已读" + 0 + "%");
                                            } else {
                                                // CNUMlist3 "0" is caught above, so the divisor is
                                                // non-zero here. An unknown MCID still yields
                                                // (−1+1)*100/n = 0%.
                                                holder.book_read_count.setText("已读" + (CIDRanklist.indexOf(MCIDlist3.get(position)) + 1) * 100 / Integer.parseInt(CNUMlist3.get(position)) + "%");
                                            }
                                        }
                                    } else {
                                        holder.book_read_count.setText("已读" + 0 + "%");
                                    }
                                }
                            }
                            else {
                                holder.book_read_count.setText("已读" + 0 + "%");
                            }
                        }
                    }
                }
                holder.book_checklist.setTag(position);
                // The listener captures this row's final position, so a recycled view gets a fresh
                // listener on each bind.
                holder.book_checklist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(position);
                    }
                });
            } else {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.ll_more_view = (LinearLayout) convertView.findViewById(R.id.ll_more_view);
                    holder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (BIDlist3.size()==0){
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                }
                else {
                    // A full page of 30 items means more may be available: load the next page
                    if (BIDlist3.size()%30==0){
                        holder.tv_more_data.setText("加载中...");
                        point3=point3+30;
                        if (UIUtils.isNetworkAvailable(getActivity())) {
                            wifeCollect();
                        } else {
                            // Without a network connection, message 1684 goes to the handler
                            // instead of loading.
                            handler.sendEmptyMessage(1684);
                        }
                    }
                    else {
                        holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                    }
                }
            }
            return convertView;
        }

        private final class ViewHolder {
            private ImageView book_icon,rack_vip_color;
            private TextView book_name,book_upData,book_upTime,book_read_count;
            private RelativeLayout book_checklist;
            private LinearLayout ll_more_view;
            private TextView tv_more_data;
        }

        /**
         * showInfo stores dialogBID and number for later dialog actions. It fills the header views
         * and sends message 1025 before showing mRackHomeDialog.
         */
        private void showInfo(int position) {
            dialogBID=BIDlist3.get(position);
            number = position;
            tv_book_name_rack.setText(BNAMElist3.get(position));
            icon = Integer.parseInt(BIDlist3.get(position));
            ll_rack_book_delete.setVisibility(View.VISIBLE);
            Glide.with(RackFragment.this)
                    .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                    .into(rack_book_icon);
            handler.sendEmptyMessage(1025);
            mRackHomeDialog.show();
        }
    }


}
