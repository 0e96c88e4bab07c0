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

/**
 * Shelf screen with two lists: recommended books (the *list1 fields) and subscriptions (the *list2
 * fields). Every list in a set is indexed by row position, so each must have the same length and
 * order as its BIDlist.
 */
public class RackFragment extends BaseNewFragment implements View.OnClickListener { 

    private BookListInfo mBookListInfo;//书籍目录
    private JsonValidator mJsonValidator;//JSON校验
    private int read;
    private ArrayList<String> ISVIPlist1;//VIP标识
    private ArrayList<String> ISVIPlist2;//VIP标识
    private ArrayList<String> GIDlist1;//分组名称ID
    private ArrayList<String> GIDlist2;//分组名称ID
    private ArrayList<String> MCIDlist1;
    private ArrayList<String> MCIDlist2;
    private ArrayList<String> CNUMlist1;
    private ArrayList<String> CNUMlist2;
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> BIDlist1;//推荐书籍
    private ArrayList<String> BIDlist2;//订阅书籍
    private ArrayList<String> BNAMElist1;//书名
    private ArrayList<String> BNAMElist2;//书名
    private ArrayList<String> NCNAMElist1;//最新章节
    private ArrayList<String> NCNAMElist2;//最新章节
    private ArrayList<String> NTIMElist1;//上架时间
    private ArrayList<String> NTIMElist2;//上架时间

    private int number;
    private ImageView rack_book_icon;
    private LinearLayout ll_rack_book_delete;
    private TextView tv_book_name_rack;
    private RackRecommendInfo mRackRecommendInfo;//推荐书籍
    /**
     * Paging offsets for the two lists. Each is advanced by 30 when the next page is requested.
     */
    private int point1 = 0;
    private int point2 = 0;
    private String CIDRank;

    private String dialogBID;
    private RackHomeDialog mRackHomeDialog;
    private boolean isUpList = true;


    //书籍推荐列表
    private class RackAdapterOne extends BaseAdapter {
        /**
         * View type values must stay in the range 0..getViewTypeCount()-1, which is why they are 0
         * and 1.
         */
        private static final int TYPE_NORMAL = 1;   //普通列表项
        private static final int TYPE_MORE = 0;     //显示更多列表项
        private int icon;//书籍封面ID
        private Gson gson = new Gson();

        @Override
        public int getCount() {
            // An empty list shows no rows at all, not even the "more" row. Otherwise, one extra
            // row is added after the last book.
            return BIDlist1.size() != 0 ? BIDlist1.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The row just past the last book is the "more" row.
            if (position == BIDlist1.size()) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View conver, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                ViewHolder holder = null;
                if (conver == null) {
                    holder = new ViewHolder();
                    conver = UIUtils.inflate(R.layout.rack_item);
                    holder.book_icon = (ImageView) conver.findViewById(R.id.book_icon);
                    holder.rack_vip_color = (ImageView) conver.findViewById(R.id.rack_vip_color);
                    holder.book_name = (TextView) conver.findViewById(R.id.book_name);
                    holder.book_upData = (TextView) conver.findViewById(R.id.book_upData);
                    holder.book_upTime = (TextView) conver.findViewById(R.id.book_upTime);
                    holder.book_read_count = (TextView) conver.findViewById(R.id.book_read_count);
                    holder.book_checklist = (RelativeLayout) conver.findViewById(R.id.book_checklist);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }

                if (null == mRackRecommendInfo && BIDlist1.size() == 0) {

                } else {
                    //处理封面
                    icon = Integer.parseInt(BIDlist1.get(position));
                    // BIDs must be numeric, or parseInt throws. Covers are grouped into folders by
                    // BID / 1000; for example, BID 123456 loads /123/123456_120.gif.
                    Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(holder.book_icon);
                    // An ISVIP value of "20" shows the VIP marker.
                    if (ISVIPlist1.get(position).equals("20")) {
                        //VIP标识
                        holder.rack_vip_color.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the marker's space, so the row layout
                        // does not shift.
                        holder.rack_vip_color.setVisibility(View.INVISIBLE);
                    }
                    //书名
                    holder.book_name.setText(BNAMElist1.get(position));
                    //更新信息
                    holder.book_upData.setText("最新：" + NCNAMElist1.get(position));
                    //更新时间
                    String readViewString = NTIMElist1.get(position).substring(0, 19);
                    holder.book_upTime.setText("(" + TimeUtils.getTimeString(readViewString) + ")");
                    // With no group IDs, every row shows 0% without touching local files.
                    if (GIDlist1.size() == 0) {
                        holder.book_read_count.setText("已读0%");
                    } else {
                        if (UIUtils.fileIsExists(BIDlist1.get(position), "m" + BIDlist1.get(position))) {
                            //判断JSON的有效性
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                    "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"))) {
                                // The catalog file is read twice, once to validate and once to
                                // parse. mBookListInfo is a fragment field, so it ends up holding
                                // the catalog of whichever row was bound last.
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                        "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"), BookListInfo.class);
                                if (null == mBookListInfo) {
                                    holder.book_read_count.setText("已读0%");
                                } else {
                                    if (mBookListInfo.getBOOKCATA().size() == 0) {
                                        holder.book_read_count.setText("已读0%");
                                    } else {
                                        //按目录顺序收集章节ID，用于计算阅读进度
                                        CIDRanklist.clear();
                                        for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                            if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() > 0) {
                                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                    // An empty CID is stored as "0" rather than skipped,
                                                    // so list positions still match chapter order in the
                                                    // catalog.
                                                    if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                        CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                    } else {
                                                        CIDRank = "0";
                                                    }
                                                    CIDRanklist.add(CIDRank);
                                                }
                                            }
                                        }

                                        // Only positions below MCIDlist1.size() - 1 read progress,
                                        // so the last MCIDlist1 entry is never used here. Every
                                        // other row shows 0%.
                                        if (position < (MCIDlist1.size() - 1)) {
                                            // An MCID of "0" means no chapter is recorded as read,
                                            // so the row shows 0% without a catalog lookup.
                                            if (MCIDlist1.get(position).equals("0")) {
                                                holder.book_read_count.setText("已读0%");
                                            } else {
                                                // Progress is the 1-based catalog index of the MCID
                                                // chapter times 100 over the CNUM chapter count,
                                                // using integer division. For example, index 4 with
                                                // CNUM 50 gives (4+1)*100/50 = 10%, and 2 of 3
                                                // chapters gives 66%, not 67%. A chapter ID missing
                                                // from the catalog gives indexOf -1, so (−1+1)*100/n
                                                // shows 0%.
                                                holder.book_read_count.setText("已读" + ((CIDRanklist.indexOf(MCIDlist1.get(position)) + 1) * 100 / (Integer.parseInt(CNUMlist1.get(position)))) + "%");
                                            }
                                        } else {
                                            holder.book_read_count.setText("已读0%");
                                        }
                                    }
                                }
                            } else {
                                // A catalog that fails JSON validation shows 0% and is deleted.
                                holder.book_read_count.setText("已读0%");
                                UIUtils.delFile(BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt");//删除错误文件
                            }
                        } else {
                            // Only the first position bound without a local catalog is stored in
                            // read. Once isUpList is false, later rows leave read unchanged.
                            if (isUpList) {
                                read = position;
                                isUpList = false;
                            }
                            holder.book_read_count.setText("已读0%");
                        }
                    }
                }

                // The listener captures the final position of this bind. Recycled rows get a fresh
                // listener, so a click always opens the book now shown in the row.
                holder.book_checklist.setTag(position);
                holder.book_checklist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(position);
                    }
                });
            } else {
                ViewHolder holder = null;
                if (conver == null) {
                    conver = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.ll_more_view = (LinearLayout) conver.findViewById(R.id.ll_more_view);
                    holder.tv_more_data = (TextView) conver.findViewById(R.id.tv_more_data);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }
                if (BIDlist1.size() == 0) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else if (BIDlist1.size() % 30 != 0) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else {
                    holder.tv_more_data.setText("加载中...");
                    // This runs every time the "more" row is bound, not only on the first bind.
                    // Each rebind moves the page offset on by 30 and starts another request, so
                    // point1 must stay in step with how many rows have been loaded.
                    point1 = point1 + 30;

                    if (UIUtils.isNetworkAvailable(getActivity())) {//网络有效时执行下载
                        wifeRecommend();
                    } else {
                        // Without a network connection, no request is made and the handler gets
                        // message 1686 instead.
                        handler.sendEmptyMessage(1686);
                    }
                }
            }
            return conver;

        }

        /**
         * One holder class serves both row types. Only the fields of the layout that was inflated
         * are set; the rest stay null.
         */
        private final class ViewHolder {
            private ImageView book_icon;//封面
            private ImageView rack_vip_color;//VIP标识
            private TextView book_name;//书名
            private TextView book_upData;//最后更新信息
            private TextView book_upTime;//最后更新时间
            private TextView book_read_count;//已读进度
            private RelativeLayout book_checklist;//每个书籍列表
            private LinearLayout ll_more_view;//加载更多
            private TextView tv_more_data;//加载更多
        }

        /**
         * Stores dialogBID and number for the dialog's actions, then fills the dialog header.
         * Message 1025 is posted before the dialog is shown.
         */
        private void showInfo(int check_position) {
            dialogBID = BIDlist1.get(check_position);
            number = check_position;
            tv_book_name_rack.setText(BNAMElist1.get(check_position));
            //加载图片
            icon = Integer.parseInt(BIDlist1.get(check_position));
            // The delete layout starts hidden each time the dialog opens.
            ll_rack_book_delete.setVisibility(View.INVISIBLE);
            Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(rack_book_icon);
            handler.sendEmptyMessage(1025);
            mRackHomeDialog.show();
        }
    }

    //我的订阅列表
    private class RackAdapterTwo extends BaseAdapter {
        private static final int TYPE_NORMAL = 1;   //普通列表项
        private static final int TYPE_MORE = 0;     //显示更多列表项
        private int icon;//书籍封面ID
        private Gson gson = new Gson();

        @Override
        public int getCount() {
            return BIDlist2.size() != 0 ? BIDlist2.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == BIDlist2.size()) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View conver, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                ViewHolder holder = null;
                if (conver == null) {
                    holder = new ViewHolder();
                    conver = UIUtils.inflate(R.layout.rack_item);
                    holder.book_icon = (ImageView) conver.findViewById(R.id.book_icon);
                    holder.rack_vip_color = (ImageView) conver.findViewById(R.id.rack_vip_color);
                    holder.book_name = (TextView) conver.findViewById(R.id.book_name);
                    holder.book_upData = (TextView) conver.findViewById(R.id.book_upData);
                    holder.book_upTime = (TextView) conver.findViewById(R.id.book_upTime);
                    holder.book_read_count = (TextView) conver.findViewById(R.id.book_read_count);
                    holder.book_checklist = (RelativeLayout) conver.findViewById(R.id.book_checklist);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }

                if (null == mRackRecommendInfo && BIDlist2.size() == 0) {

                } else {
                    //处理封面
                    icon = Integer.parseInt(BIDlist2.get(position));
                    if (null != holder.book_icon) {
                        Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(holder.book_icon);
                    }
                    if (ISVIPlist2.get(position).equals("20")) {
                        //VIP标识
                        holder.rack_vip_color.setVisibility(View.VISIBLE);
                    } else {
                        holder.rack_vip_color.setVisibility(View.INVISIBLE);
                    }
                    //书名
                    holder.book_name.setText(BNAMElist2.get(position));
                    //更新信息
                    holder.book_upData.setText("最新：" + NCNAMElist2.get(position));
                    //更新时间
                    String readViewString = NTIMElist2.get(position).substring(0, 19);
                    holder.book_upTime.setText("(" + TimeUtils.getTimeString(readViewString) + ")");
                    //已读多少
                    if (GIDlist2.size() == 0) {
                        holder.book_read_count.setText("已读0%");
                    } else {
                        if (UIUtils.fileIsExists(BIDlist2.get(position), "m" + BIDlist2.get(position))) {
                            //判断JSON的有效性
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                    "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"))) {
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                        "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"), BookListInfo.class);
                                if (null != mBookListInfo && null != mBookListInfo.getBOOKCATA()) {
                                    if (mBookListInfo.getBOOKCATA().size() == 0) {
                                        holder.book_read_count.setText("已读0%");
                                    } else {
                                        //按目录顺序收集章节ID，用于计算阅读进度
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

                                        // Progress is read only when MCIDlist2 has an entry for
                                        // this position; otherwise the row shows 0%.
                                        if (position < MCIDlist2.size()) {
                                            if (MCIDlist2.get(position).equals("0")) {
                                                holder.book_read_count.setText("已读0%");
                                            } else {
                                                // Same formula as the recommended list: (index + 1)
                                                // * 100 / CNUM, truncated. An MCID not found in
                                                // CIDRanklist yields 0%.
                                                holder.book_read_count.setText("已读" + ((CIDRanklist.indexOf(MCIDlist2.get(position)) + 1) * 100 / (Integer.parseInt(CNUMlist2.get(position)))) + "%");
                                            }
                                        } else {
                                            holder.book_read_count.setText("已读0%");
                                        }
                                    }
                                } else {
                                    holder.book_read_count.setText("已读0%");
                                }
                            } else {
                                holder.book_read_count.setText("已读0%");
                                UIUtils.delFile(BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt");//删除错误文件
                            }
                        } else {
                            // Only the first subscription row found without a local catalog is
                            // stored in read. After that, isUpList stays false here.
                            if (isUpList) {
                                read = position;
                                isUpList = false;
                            }
                            holder.book_read_count.setText("已读0%");
                        }
                    }
                }
                holder.book_checklist.setTag(position);
                holder.book_checklist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(position);
                    }
                });
            } else {
                ViewHolder holder = null;
                if (conver == null) {
                    conver = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.ll_more_view = (LinearLayout) conver.findViewById(R.id.ll_more_view);
                    holder.tv_more_data = (TextView) conver.findViewById(R.id.tv_more_data);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }
                if (BIDlist2.size() == 0) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else if (BIDlist2.size() % 30 != 0) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else {
                    holder.tv_more_data.setText("加载中...");
                    // Every bind of the "more" row moves point2 on by 30 and starts another
                    // subscription request.
                    point2 = point2 + 30;

                    if (UIUtils.isNetworkAvailable(getActivity())) {//网络有效时执行下载
                        wifeSubscription();
                    } else {
                        // Without a network connection, the handler gets message 1685 instead of
                        // starting a request.
                        handler.sendEmptyMessage(1685);
                    }
                }
            }
            return conver;

        }

        private final class ViewHolder {
            private ImageView book_icon;//封面
            private ImageView rack_vip_color;//VIP标识
            private TextView book_name;//书名
            private TextView book_upData;//最后更新信息
            private TextView book_upTime;//最后更新时间
            private TextView book_read_count;//已读进度
            private RelativeLayout book_checklist;//每个书籍列表
            private LinearLayout ll_more_view;//加载更多
            private TextView tv_more_data;//加载更多
        }

        private void showInfo(int check_position) {
            dialogBID = BIDlist2.get(check_position);
            number = check_position;
            tv_book_name_rack.setText(BNAMElist2.get(check_position));
            //加载图片
            icon = Integer.parseInt(BIDlist2.get(check_position));
            ll_rack_book_delete.setVisibility(View.INVISIBLE);
            Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(rack_book_icon);
            handler.sendEmptyMessage(1025);
            mRackHomeDialog.show();
        }
    }
}
