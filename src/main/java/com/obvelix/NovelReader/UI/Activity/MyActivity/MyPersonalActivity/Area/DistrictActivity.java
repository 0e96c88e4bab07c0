/*
 * Last step of the location picker: loads the districts of the chosen city, checks the district
 * already stored for the user, lets the user pick one and saves all four levels. districtName and
 * districtID are shared state, written by the district response and by row taps and read by send
 * through the save button. The list's checked state, not the data, decides which row shows the
 * checked icon. After a successful save, it finishes itself and the earlier area screens through
 * their static instance fields.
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
import com.obvelix.NovelReader.http.DataInfo.DistrictInfo;
import com.obvelix.NovelReader.http.DataInfo.EditSysLocationInfo;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

/**
 * One onClick serves both the back area and the save button, choosing by view id.
 */
public class DistrictActivity extends Activity implements View.OnClickListener {
    private LinearLayout llAreaBack;
    private TextView tvKeep;
    private ListView lvArea;
    private DistrictInfo mDistrictInfo ;
    private MyListViewAdapter mAdapter;
    private Gson gson;
    private Intent mIntent;
    /**
     * districtName and districtID record the current pick. The save button refuses to send while
     * the name is empty.
     */
    private String UID,token,countryID,countryName,provinceID,provinceName,cityID,cityName,districtName,districtID;
    private Handler mHandler;
    private ResultInfo mResultInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.area_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        assignViews();
        initData();
        initEvent();
    }

    private void initEvent(){
        // Both views go to the activity's own onClick.
        llAreaBack.setOnClickListener(this);
        tvKeep.setOnClickListener(this);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDistrictInfo != null){
                    // Records the tapped district. BOROUGHID is concatenated with "" so the stored
                    // id is a String whatever getBOROUGHID returns.
                    districtName = mDistrictInfo.getDATA().getDISTRICTLIST().get(position).getBOROUGHNAME();
                    districtID = ""+mDistrictInfo.getDATA().getDISTRICTLIST().get(position).getBOROUGHID();
                }
                // Clearing before checking the tapped row leaves one checked row, even though the
                // list is in multiple choice mode. notifyDataSetChanged redraws the icons, because
                // getView reads isItemChecked.
                lvArea.clearChoices();
                lvArea.setItemChecked(position, true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        gson = new Gson();
        mHandler = new Handler();
        mAdapter = new MyListViewAdapter();
        mIntent = new Intent();
        mIntent = getIntent();
        UID = ""+mIntent.getStringExtra("uID");
        token = ""+mIntent.getStringExtra("token");
        countryID = ""+mIntent.getStringExtra("countryID");
        countryName = ""+mIntent.getStringExtra("countryName");
        provinceID = ""+mIntent.getStringExtra("provinceID");
        provinceName = ""+mIntent.getStringExtra("provinceName");
        cityID = ""+mIntent.getStringExtra("cityID");
        cityName = ""+mIntent.getStringExtra("cityName");
        lvArea.setAdapter(mAdapter);
        // A choice mode is needed for setItemChecked to record checked rows; without one,
        // isItemChecked in getView is always false and no row would show the checked icon.
        lvArea.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        try {
            post();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void assignViews() {
        llAreaBack = (LinearLayout)findViewById(R.id.ll_area_back);
        tvKeep = (TextView) findViewById(R.id.tv_keep);
        // The save button is shown here, while CityActivity hides it.
        tvKeep.setVisibility(View.VISIBLE);
        lvArea = (ListView) findViewById(R.id.lv_area);
    }

    /**
     * Requests the district list of the chosen city, signed the same way as the city request, with
     * getUserDistrict as the method name.
     */
    private void post() throws IOException {
        long timeMillis = System.currentTimeMillis();
        String key = SignatureUtil.getUserCountry("APP_ID_PLACEHOLDER",""+timeMillis,UID,
                "getUserDistrict","POST","http://api.reader.example/app/sso/editUserLocation");
        RxHttpUtils.createApi(ApiService.class)
                .getUserDistrict("APP_ID_PLACEHOLDER", timeMillis,key,UID,"getUserDistrict",countryID,provinceID,cityID,token,
                        UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this)).compose(Transformer.<DistrictInfo>switchSchedulers())
                .subscribe(new CommonObserver<DistrictInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                    @Override
                    protected void onSuccess(DistrictInfo dataEntity) {
                        mDistrictInfo = dataEntity;
                        if (mDistrictInfo.getDATA() != null){
                            // When UDISTRICTID is "0" the loop is skipped, so nothing is checked
                            // and districtName stays unset until a tap. Example: UDISTRICTID "12"
                            // with BOROUGHID "12" at index 3 checks row 3 and records its name and
                            // id.
                            if (!mDistrictInfo.getDATA().getUDISTRICTID().equals("0")){
                                for (int i = 0 ; i<mDistrictInfo.getDATA().getDISTRICTLIST().size() ; i++){
                                    if (mDistrictInfo.getDATA().getDISTRICTLIST().get(i).getBOROUGHID().equals(mDistrictInfo.getDATA().getUDISTRICTID())){
                                        // The row is checked before notifyDataSetChanged below, so
                                        // the first draw already shows its checked icon.
                                        lvArea.setItemChecked(i, true);
                                        districtName = mDistrictInfo.getDATA().getDISTRICTLIST().get(i).getBOROUGHNAME();
                                        districtID = ""+mDistrictInfo.getDATA().getDISTRICTLIST().get(i).getBOROUGHID();
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            UIUtils.showToast("服务器正忙！");
                        }
                    }
                });
    }

    /**
     * Sends the ids and names of country, province, city and district, plus the token, signed with
     * editUserLocation as the method name.
     */
    private void send() throws IOException {
        long timeMillis = System.currentTimeMillis();
        String key = SignatureUtil.getUserCountry("APP_ID_PLACEHOLDER",""+timeMillis,UID,
                "editUserLocation","POST","http://api.reader.example/app/sso/editUserLocation");
        RxHttpUtils.createApi(ApiService.class)
                .editUserLocation("APP_ID_PLACEHOLDER", timeMillis,key,UID,"editUserLocation",countryID,provinceID,cityID,districtID,
                        countryName,provinceName,cityName,districtName,token,
                        UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this)).compose(Transformer.<EditSysLocationInfo>switchSchedulers())
                .subscribe(new CommonObserver<EditSysLocationInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                    @Override
                    protected void onSuccess(EditSysLocationInfo dataEntity) {
                        if (dataEntity.getDATA() != null){
                            // Only the exact text "TRUE" counts as success; any other result shows
                            // a toast and leaves the screen open so the user can retry.
                            if (dataEntity.getDATA().getRESULT().equals("TRUE")){
                                UIUtils.showToast("修改成功！");
                                // Closes the earlier picker screens through their static
                                // instances, then this one.
                                AreaHomeActivity.instance.finish();
                                ProvinceActivity.instance.finish();
                                CityActivity.instance.finish();
                                finish();
                            }else {
                                UIUtils.showToast("服务器正忙，请稍后再试！");
                            }
                        }else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area_back:
                finish();
                break;
            case R.id.tv_keep:
                // Saving needs a picked district; districtName is set only by a row tap or by a
                // match in the district response.
                if (!StringUtils.isEmpty(districtName)){
                    try {
                        send();//***提交数据！
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    UIUtils.showToast("请选择地区后再进行保存！");
                }
                break;
        }
    }

    private class MyListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mDistrictInfo==null || mDistrictInfo.getDATA()==null){
                return 0;
            }
            return  mDistrictInfo.getDATA().getDISTRICTLIST().size();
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
            ViewHolder holdr;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.district_item);
                holdr = new ViewHolder();
                holdr.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
                holdr.district_name = (TextView)convertView.findViewById(R.id.district_name);
                convertView.setTag(holdr);
            }else {
                holdr = (ViewHolder) convertView.getTag();
            }
            if (mDistrictInfo!=null){
                holdr.district_name.setText(mDistrictInfo.getDATA().getDISTRICTLIST().get(position).getBOROUGHNAME());
            }

            // The icon follows the ListView's checked state, so it updates after each tap once the
            // data set is refreshed.
            if (lvArea.isItemChecked(position)) {
                holdr.iv_choose.setImageResource(R.drawable.checked);
            } else {
                holdr.iv_choose.setImageResource(R.drawable.unchecked);
            }
            return convertView;
        }
        /**
         * Caches the check icon and name views for recycled rows.
         */
        private class ViewHolder{//优化
            private ImageView iv_choose;
            private TextView district_name;
        }
    }

}
