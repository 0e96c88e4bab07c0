/*
 * Lists the cities of a country and province chosen on an earlier screen and opens
 * DistrictActivity for the city the user taps. onCreate finds the views, reads the ids, names,
 * user id and token from the intent, attaches the adapter and starts the city request, then wires
 * the back and row listeners. The adapter reads mCityInfo directly, so the list stays empty until
 * a response with DATA arrives. The static instance lets DistrictActivity close this screen once a
 * save succeeds.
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
import com.obvelix.NovelReader.http.DataInfo.CityInfo;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

public class CityActivity extends Activity {
    private LinearLayout llAreaBack;
    private TextView tvKeep;
    private ListView lvArea;
    private CityInfo mCityInfo;
    private MyListViewAdapter mAdapter;
    private Gson gson;
    private Intent mIntent;
    private String UID,token,countryID,countryName,provinceID,provinceName;
    private Handler mHandler;
    /**
     * Holds the most recently created CityActivity. DistrictActivity calls finish on it after a
     * successful save.
     */
    public static CityActivity instance = null;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.area_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;
        // assignViews must run first: initData calls lvArea.setAdapter and initEvent sets
        // listeners on the same views.
        assignViews();
        initData();
        initEvent();
    }

    private void initEvent(){
        llAreaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position indexes the same CITYLIST the adapter counts, so row n opens the
                // nth city. The whole chain of ids and names travels on so the district screen can
                // save all four levels.
                if (mCityInfo!=null){
                    mIntent = new Intent(CityActivity.this,DistrictActivity.class);
                    mIntent.putExtra("uID",UID);
                    mIntent.putExtra("token",token);
                    mIntent.putExtra("countryID",countryID);
                    mIntent.putExtra("countryName",countryName);
                    mIntent.putExtra("provinceID",provinceID);
                    mIntent.putExtra("provinceName",provinceName);
                    mIntent.putExtra("cityID",mCityInfo.getDATA().getCITYLIST().get(position).getCITYID());
                    mIntent.putExtra("cityName",mCityInfo.getDATA().getCITYLIST().get(position).getCITYNAME());
                    startActivity(mIntent);
                }
            }
        });
    }

    private void initData() {
        gson = new Gson();
        mHandler = new Handler();
        mAdapter = new MyListViewAdapter();
        mIntent = new Intent();
        mIntent = getIntent();
        // Concatenating with "" turns a missing extra (null) into the text "null", so these fields
        // are never null references.
        UID = ""+mIntent.getStringExtra("uID");
        token = ""+mIntent.getStringExtra("token");
        countryID = ""+mIntent.getStringExtra("countryID");
        countryName = ""+mIntent.getStringExtra("countryName");
        provinceID = ""+mIntent.getStringExtra("provinceID");
        provinceName = ""+mIntent.getStringExtra("provinceName");
        // The adapter is attached before the request, so it reports zero rows until onSuccess
        // calls notifyDataSetChanged.
        lvArea.setAdapter(mAdapter);
        try {
            post();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void assignViews() {
        llAreaBack = (LinearLayout)findViewById(R.id.ll_area_back);
        tvKeep = (TextView) findViewById(R.id.tv_keep);
        lvArea = (ListView) findViewById(R.id.lv_area);
        tvKeep.setVisibility(View.GONE);
    }

    /**
     * Signs the call with the current time in milliseconds, the user id, the method name, the verb
     * and a URL. The same timeMillis value goes into both the key and the request so the two
     * match.
     */
    public void post() throws IOException {
        long timeMillis = System.currentTimeMillis();
        String key = SignatureUtil.getUserCountry("APP_ID_PLACEHOLDER",""+timeMillis,UID,
                "getUserCity","POST","http://api.reader.example/app/sso/editUserLocation");
        RxHttpUtils.createApi(ApiService.class)
                .getUserCity("APP_ID_PLACEHOLDER", timeMillis,key,UID,"getUserCity",countryID,provinceID,token,
                        UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this)).compose(Transformer.<CityInfo>switchSchedulers())
                .subscribe(new CommonObserver<CityInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                    @Override
                    protected void onSuccess(CityInfo dataEntity) {
                        mCityInfo = dataEntity;
                        // A response without DATA is still stored, but getCount checks getDATA and
                        // keeps the list at zero rows.
                        if (mCityInfo.getDATA() != null){
                            mAdapter.notifyDataSetChanged();
                        }else {
                            UIUtils.showToast("服务器正忙！");
                        }
                    }
                });
    }

    private class MyListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero until a response with DATA has arrived; after that the row count is the size of
            // CITYLIST.
            if (mCityInfo==null || mCityInfo.getDATA()==null){
                return 0;
            }
            return mCityInfo.getDATA().getCITYLIST().size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself; rows are read straight from mCityInfo, not through
            // getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holdr;
            // A view is inflated only when there is none to recycle; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.publish_chapter_item);
                holdr = new ViewHolder();
                holdr.publish_chapter_Title = (TextView)convertView.findViewById(R.id.publish_chapter_Title);
                holdr.publish_chapter_context = (TextView) convertView.findViewById(R.id.publish_chapter_context);
                holdr.create_result_more = (ImageView)convertView.findViewById(R.id.create_result_more);
                convertView.setTag(holdr);
            }else {
                holdr = (ViewHolder) convertView.getTag();
            }
            if (mCityInfo!=null){
                holdr.publish_chapter_Title.setText(mCityInfo.getDATA().getCITYLIST().get(position).getCITYNAME());
                // Labels the row whose CITYID equals UCITYID, the city stored for the user. Other
                // rows get empty text because a recycled view may still carry the label.
                if (mCityInfo.getDATA().getUCITYID().equals(mCityInfo.getDATA().getCITYLIST().get(position).getCITYID())){
                    holdr.publish_chapter_context.setText("已选地区");
                }else {
                    holdr.publish_chapter_context.setText("");
                }
            }
            return convertView;
        }
        /**
         * Caches the row's child views so getView does not search for them on each bind.
         */
        private class ViewHolder{//优化
            private TextView publish_chapter_Title;
            private TextView publish_chapter_context;
            private ImageView create_result_more;
        }
    }

}
