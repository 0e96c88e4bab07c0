/*
 * Shows a list of provinces for the country passed in by the caller, and forwards the chosen
 * province, together with the country, to CityActivity. onCreate binds the views first; initData
 * then reads the uID, token, countryID and countryName extras, attaches the adapter and starts a
 * signed request in post. When the response arrives, onSuccess stores it in mProvinceInfo and
 * refreshes the adapter, which reads every row straight from that shared field. Until then the
 * list is empty, and taps are ignored.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.ProvinceInfo;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

/**
 * 选择省Activity
 */
public class ProvinceActivity extends Activity {

    private LinearLayout llAreaBack;
    private ListView lvArea;
    private MyListViewAdapter mAdapter;
    private Intent mIntent;
    private Gson gson;
    private Handler mHandler;
    public static ProvinceActivity instance;
    private String UID;
    private String token;
    /**
     * Last response received from post. The adapter and the click handler both read from it, and
     * it stays null until the first success.
     */
    private ProvinceInfo mProvinceInfo;
    private String countryID;
    private String countryName;
    private TextView tvKeep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.area_home);

        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        instance = this;

        // The views must be bound first. initData attaches the adapter to lvArea and initEvent
        // sets listeners on the bound views, so calling either of them earlier would hit null
        // fields.
        assignViews();
        initData();
        initEvent();


    }

    private void initEvent() {
        llAreaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvinceActivity.this.finish();
            }
        });

        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps made before any response arrives. When DATA is null, getCount is 0,
                // so there is no row to tap.
                if (mProvinceInfo == null) {
                    return;
                }

                mIntent = new Intent(ProvinceActivity.this, CityActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("countryID", countryID);
                mIntent.putExtra("countryName", countryName);
                // position indexes PROVINCELIST directly because getView renders row n from
                // element n of the same list.
                mIntent.putExtra("provinceID", mProvinceInfo.getDATA().getPROVINCELIST().get(position).getPROVINCEID());
                mIntent.putExtra("provinceName", mProvinceInfo.getDATA().getPROVINCELIST().get(position).getPROVINCENAME());
                startActivity(mIntent);
            }
        });

    }

    private void initData() {
        gson = new Gson();
        mHandler = new Handler();
        mAdapter = new MyListViewAdapter();
        mIntent = new Intent();

        mIntent = getIntent();
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference.
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        countryID = "" + mIntent.getStringExtra("countryID");
        countryName = "" + mIntent.getStringExtra("countryName");
        // The adapter is attached while empty, because getCount returns 0, and is refreshed from
        // the post callback once data arrives.
        lvArea.setAdapter(mAdapter);

        try {
            post();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void assignViews() {
        llAreaBack = (LinearLayout) findViewById(R.id.ll_area_back);
        tvKeep = (TextView) findViewById(R.id.tv_keep);
        lvArea = (ListView) findViewById(R.id.lv_area);

        // Hidden on this screen, because picking a row opens the city screen instead of saving
        // here.
        tvKeep.setVisibility(View.GONE);
    }

    public void post() throws IOException {
        long time = System.currentTimeMillis();

        // The same time value is signed as a decimal string and sent as a long, so the signature
        // and the request carry one timestamp.
        String sign = SignatureUtil.getUserCountry("LCREAD_ANDROID", time + "", UID, "getUserProvince", "POST", "http://api.reader.example/app/sso/editUserLocation");
        // Builds the getUserProvince call from the signature, the user credentials, the country
        // whose provinces are wanted, and device details.
        RxHttpUtils
                .createApi(ApiService.class)
                .getUserProvince("LCREAD_ANDROID", time, sign, UID, "getUserProvince", countryID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.<ProvinceInfo>switchSchedulers())
                .subscribe(new CommonObserver<ProvinceInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(ProvinceInfo mNovelClassify) {
                        // The response is stored even when DATA is null; getCount then reports 0,
                        // so the list shows nothing instead of failing.
                        mProvinceInfo = mNovelClassify;
                        if (mProvinceInfo.getDATA() != null) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            UIUtils.showToast("服务器正忙！");
                        }

                    }
                });
    }

    private class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mProvinceInfo == null || mProvinceInfo.getDATA() == null) {
                return 0;
            }
            return mProvinceInfo.getDATA().getPROVINCELIST().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the ViewHolder kept in its tag, so findViewById runs only
         * when a row view is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.publish_chapter_item);
                holder = new ViewHolder();
                holder.publish_chapter_Title = (TextView) convertView.findViewById(R.id.publish_chapter_Title);
                holder.publish_chapter_context = (TextView) convertView.findViewById(R.id.publish_chapter_context);
                holder.create_result_more = (ImageView) convertView.findViewById(R.id.create_result_more);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (mProvinceInfo != null) {
                holder.publish_chapter_Title.setText(mProvinceInfo.getDATA().getPROVINCELIST().get(position).getPROVINCENAME());
                // Labels the row whose PROVINCEID equals the user's current UPROVINCEID with
                // "已选地区" and clears the text on every other row. Clearing matters because recycled
                // views would otherwise keep the label from an earlier row.
                if (mProvinceInfo.getDATA().getUPROVINCEID().equals(mProvinceInfo.getDATA().getPROVINCELIST().get(position).getPROVINCEID())) {
                    holder.publish_chapter_context.setText("已选地区");
                } else {
                    holder.publish_chapter_context.setText("");
                }
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView publish_chapter_Title;
            private TextView publish_chapter_context;
            private ImageView create_result_more;
        }
    }

}
