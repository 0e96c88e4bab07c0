/*
 * Builds in code a 120dp banner header with an image pager and a row of dot indicators, filled
 * from a banner request. refreshView stores the preference, clears the list and signals the
 * Handler, which posts the request with an id chosen from that preference. On success the banners
 * are appended, initEvent rebuilds the dots and page listener and restarts auto-scrolling, and the
 * adapter is told to redraw. The pager reports Integer.MAX_VALUE pages and maps each position onto
 * the list by modulo, so it scrolls forward without end.
 */
package com.obvelix.NovelReader.UI.BaseHolder;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.BannerInfo;
import com.obvelix.NovelReader.utils.BitmapHelper;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class HomeHeaderHolder {
    private View mRootView;

    private ViewPager mViewPager;
    private LinearLayout llContainer;
    private ArrayList<BannerInfo.BANNERSBean> mBeanArrayList;
    private int mPreviousPos;
    private TopNewsAdapter mTopNewsAdapter;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private BannerInfo mBannerInfo;
    private String prefer;

    /**
     * The root view carries this holder as its tag, so code holding the view can get the holder
     * back.
     */
    public HomeHeaderHolder() {
        mRootView = initView();
        mRootView.setTag(this);
    }

    public View getRootView() {
        return mRootView;
    }

    public View initView() {
        RelativeLayout layout = new RelativeLayout(UIUtils.getContext());

        // AbsListView params suit the root when it is placed directly in a list. The height is
        // fixed at 120dp.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(120));
        layout.setLayoutParams(params);

        mViewPager = new ViewPager(UIUtils.getContext());


        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

        layout.addView(mViewPager, params1);

        llContainer = new LinearLayout(UIUtils.getContext());
        llContainer.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        //内边距
        int padding = UIUtils.dp2px(15);
        // The bottom padding is smaller so the dots sit close to the lower edge.
        llContainer.setPadding(padding, padding, padding, UIUtils.dp2px(2));

        // Together with the next rule, this anchors the dot row to the bottom-right corner over
        // the pager.
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//底部
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(llContainer, params2);

        mBeanArrayList = new ArrayList<>();

        mTopNewsAdapter = new TopNewsAdapter();
        mViewPager.setAdapter(mTopNewsAdapter);
        return layout;
    }

    /**
     * Runs on the thread this Handler was created with and ignores the message contents. prefer
     * must be set by refreshView first. Any value other than "10" or "20" takes the last branch.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            if (prefer.equals("10")){
                params.addBodyParameter("lmID","6002354");
            }else if (prefer.equals("20")){
                params.addBodyParameter("lmID","6002353");
            }else {

                params.addBodyParameter("lmID","6002355");
            }
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://a.novelsite.example/banner/s", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("logcat",responseInfo.result);
                    // Banners are appended, not replaced. refreshView clears the list first, so a
                    // single refresh holds only its own response.
                    mBannerInfo = gson.fromJson(responseInfo.result, BannerInfo.class);
                    if (mBannerInfo != null) {
                        mBeanArrayList.addAll(mBannerInfo.getBANNERS());
                        // Rebuilds the dots for the new list size and restarts auto-scroll before
                        // the pages redraw.
                        initEvent();
                        mTopNewsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    };

    public void refreshView(String prefer) {
        this.prefer = prefer;
        mBeanArrayList.clear();
        // The message code is never read, so any message triggers the request.
        handler.sendEmptyMessage(291);

    }

    /**
     * Removes old dots and page listeners first, so repeated refreshes do not stack listeners or
     * leave extra dots.
     */
    public void initEvent() {
        llContainer.removeAllViews();
        mViewPager.clearOnPageChangeListeners();
        // Dot 0 becomes the previous position because the pager then jumps to size*10000, a
        // multiple of the list size. For example, with 3 banners it starts at item 30000, and
        // 30000 % 3 = 0 matches the blue first dot.
        mPreviousPos = 0;
        //填充指示图标
        mViewPager.setCurrentItem(mBeanArrayList.size() * 10000);

        for (int i = 0; i < mBeanArrayList.size(); i++) {
            ImageView imageView = new ImageView(UIUtils.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UIUtils.dp2px(13), UIUtils.dp2px(13));
            // The first dot starts blue to match the starting item. The others get an 8dp gap on
            // their left.
            if (i == 0) {
                imageView.setImageResource(R.drawable.dot_blue);
            } else {
                imageView.setImageResource(R.drawable.dot_gray);
                params.leftMargin = UIUtils.dp2px(8);
            }
            imageView.setLayoutParams(params);
            llContainer.addView(imageView);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the modulo below against division by zero.
                if (mBeanArrayList.isEmpty()) {
                    return;
                }
                // For example, with 3 banners, page 30004 maps to dot 1.
                int pos = position % mBeanArrayList.size();

                //设置新位置圆为蓝色
                ImageView imageView = (ImageView) llContainer.getChildAt(pos);
                imageView.setImageResource(R.drawable.dot_blue);

                //设置前一点，圆点回为灰色
                ImageView preImge = (ImageView) llContainer.getChildAt(mPreviousPos);
                preImge.setImageResource(R.drawable.dot_gray);
                //记录上一个位置
                mPreviousPos = pos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Returning false lets touches still reach the pager, so swiping works as usual.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //开始自动轮询
        new HomeHeaderTask().start();
    }

    /**
     * Builds each page as a new ImageView loaded through BitmapUtils, picking the banner by
     * position modulo list size. With an empty list the page stays blank.
     */
    class TopNewsAdapter extends PagerAdapter {

        private BitmapUtils mBitmapUtils;

        public TopNewsAdapter() {
            mBitmapUtils = BitmapHelper.getBitmapUtils();
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(UIUtils.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //利用BitmapUtils来加载网络图片
            if (mBeanArrayList.size() > 0) {
                int pos = position % mBeanArrayList.size();
                mBitmapUtils.display(imageView, mBeanArrayList.get(pos).getBANNERIMG());
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //轮询任务
    class HomeHeaderTask implements Runnable {

        /**
         * Clearing every callback on the shared handler first keeps a single auto-scroll chain
         * after repeated initEvent calls. It also drops anything else posted to that handler.
         */
        public void start() {
            //先清空之前的消息
            UIUtils.getHandler().removeCallbacksAndMessages(null);

            UIUtils.getHandler().postDelayed(this, 3000);
        }

        /**
         * Each run advances one page and reposts itself 3 seconds later, so scrolling repeats
         * until the handler's queue is cleared.
         */
        @Override
        public void run() {
            //1.获取当前条目位置
            int item = mViewPager.getCurrentItem() + 1;
            //2.主动跳转到下一个条目
            mViewPager.setCurrentItem(item);

            //3再次执行该任务,相当于个定时器
            UIUtils.getHandler().postDelayed(this, 3000);
        }
    }
}
