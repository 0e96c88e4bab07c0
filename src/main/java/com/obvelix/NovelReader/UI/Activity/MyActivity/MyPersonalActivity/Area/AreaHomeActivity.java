/*
 * Shows the user's detected region in a list header above a server-supplied country list, and lets
 * the user save that region or open a country. onCreate reads the stored user ID and token, then,
 * when the network, permission and GPS checks pass, posts a message to the main-thread handler.
 * The handler picks a provider, reverse-geocodes the cached fix into the country, province, city
 * and district fields, and writes them into the header. If no fix is cached, it registers
 * mLocationListener, whose callbacks repeat that path. onResume fetches the country list into the
 * adapter; the header or keep button sends the four fields with send().
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Area;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.AreaHomeInfo;
import com.obvelix.NovelReader.http.DataInfo.EditSysLocationInfo;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AreaHomeActivity extends Activity implements View.OnClickListener {
    private LinearLayout llAreaBack;
    private TextView tvKeep;
    private ListView lvArea;
    private LinearLayout ll_area;
    private TextView tv_area;
    private String countryName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private Handler mHandler;
    private ResultInfo mResultInfo;
    private Intent mIntent;
    private Gson gson;
    private String loginUrl;
    private OkHttpClient mOkHttpClient;
    private RequestBody formBody;
    private Request request;
    private DatabaseHelper dbHelper;
    private String UID;
    private String token;
    private LocationManager locationManager;
    private Location location;
    private MyListViewAdapter mAdapter;
    private AreaHomeInfo mAreaHomeInfo;
    /**
     * Assigned the current activity in onCreate, so it always refers to the most recently created
     * instance.
     */
    public static AreaHomeActivity instance = null;
    private String[] mString = {"中国", "海外"};
    /**
     * Written by getBestLocation; onProviderEnabled reads its own provider parameter, which
     * shadows this field.
     */
    private String provider = "";

    /**
     * Message code 291 is the only case handled; any other code falls through to the default
     * branch and is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 291 is sent from initData and from the permission result. Because it goes through this main-thread
                // handler, the lookup runs after onCreate has finished.
                case 291:
                    location = getBestLocation(locationManager);
                    updateView(location);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the platform throws
        // once content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.area_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // assignViews must run before initData, because initData writes to tv_area and sets the
        // adapter on lvArea. initEvent attaches listeners to those same views.
        instance = this;
        assignViews();
        initData();
        initEvent();
    }

    private void initEvent() {
        llAreaBack.setOnClickListener(this);
        tvKeep.setOnClickListener(this);
        ll_area.setOnClickListener(this);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added in assignViews, so list position n maps to
                // COUNTRYLIST index n - 1. For example, tapping the first country row (position 1)
                // reads index 0, and tapping the header does nothing here.
                if (mAreaHomeInfo != null && position != 0) {
                    mIntent = new Intent(AreaHomeActivity.this, ProvinceActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("countryID", mAreaHomeInfo.getDATA().getCOUNTRYLIST().get(position - 1).getCOUNTRYID());
                    mIntent.putExtra("countryName", mAreaHomeInfo.getDATA().getCOUNTRYLIST().get(position - 1).getCOUNTRYNAME());
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Builds the helpers, loads credentials, then decides whether location can be attempted. Each
     * branch either schedules message 291 or leaves an explanatory text in the header.
     */
    private void initData() {

        gson = new Gson();
        mHandler = new Handler();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mAdapter = new MyListViewAdapter();
        mOkHttpClient = new OkHttpClient();
        mIntent = new Intent();
        // Must run before onResume calls post(), because both post() and send() sign their
        // requests with UID and token.
        getUID();
        lvArea.setAdapter(mAdapter);
        if (UIUtils.isNetworkAvailable(AreaHomeActivity.this)) {//当前有网络
            // Runtime permission checks only exist from API 23. Below that, the else branch goes
            // straight to the GPS check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both fine and coarse permission must already be granted; if either is missing,
                // both are requested together.
                if (ContextCompat.checkSelfPermission(AreaHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AreaHomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // A null LocationManager counts as GPS being off, so the header shows the hint
                    // instead of attempting a lookup.
                    if (locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false) {
                        handler.sendEmptyMessage(291);
                    } else {

                        tv_area.setText("定位需开放权限和打开GPS！");
                    }
                } else {
                    // Request code 1001 is matched in onRequestPermissionsResult, which repeats
                    // the GPS check and posts 291 if it passes.
                    ActivityCompat.requestPermissions(AreaHomeActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                            1001);
                }
            } else {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false) {
                    handler.sendEmptyMessage(291);
                } else {

                    tv_area.setText("定位需开放权限和打开GPS！");
                }
            }
        } else {
            tv_area.setText("暂时无法获取你的位置信息");
        }
    }

    private void assignViews() {
        llAreaBack = (LinearLayout) findViewById(R.id.ll_area_back);
        tvKeep = (TextView) findViewById(R.id.tv_keep);
        tvKeep.setVisibility(View.VISIBLE);
        lvArea = (ListView) findViewById(R.id.lv_area);
        View view = UIUtils.inflate(R.layout.area_home_head);
        lvArea.addHeaderView(view);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
    }

    /**
     * Reads every row of the person table, so the last row's values win. Concatenating with ""
     * turns a null column into the text "null", not a null reference.
     */
    private void getUID() {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            token = "" + cursor.getString(cursor.getColumnIndex("Token"));
        }
        cursor.close();
        writableDatabase.close();
        // Unless the login flag is set, UID and token are forced to "0", whatever the table held.
        boolean mode = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        if (!mode) {
            UID = "0";
            token = "0";
        }
    }

    private void post() throws IOException {
        // The same timeStamp goes into both the signature and the request parameters, so the two
        // describe one instant.
        long timeStamp = System.currentTimeMillis();
        String appSecret = SignatureUtil.getUserCountry(
                "LCREAD_ANDROID"
                , timeStamp + ""
                , UID
                , "getUserCountry"
                , "POST"
                , "http://api.novelreader.example/app/sso/editUserLocation");
        RxHttpUtils
                .createApi(ApiService.class)
                .getUserCountry(
                        "LCREAD_ANDROID"
                        , timeStamp
                        , appSecret
                        , UID
                        , "getUserCountry"
                        , token
                        , UIUtils.getPhoneName()
                        , GlobalContends.PACKINGCHANNEL
                        , UIUtils.getIMEI(AreaHomeActivity.this)
                        , UIUtils.getAndroidId(AreaHomeActivity.this))
                .compose(Transformer.<AreaHomeInfo>switchSchedulers())
                .subscribe(new CommonObserver<AreaHomeInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(AreaHomeInfo mAreaHomeInfo) {
                        // The onSuccess parameter shadows the field, so the field is set through
                        // AreaHomeActivity.this. The adapter reads it from there.
                        AreaHomeActivity.this.mAreaHomeInfo = mAreaHomeInfo;
                        if (AreaHomeActivity.this.mAreaHomeInfo.getDATA() != null) {
                            // Refreshing only when DATA is present keeps the list empty, because
                            // getCount returns 0 without DATA.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            UIUtils.showToast("服务器正忙！");
                        }
                    }
                });
    }

    /**
     * Sends the four region fields that updateView filled in. onClick only calls this when all
     * four are non-empty.
     */
    private void send() throws IOException {
        long timeStamp = System.currentTimeMillis();
        String appSecret = SignatureUtil.getUserCountry(
                "LCREAD_ANDROID"
                , timeStamp + ""
                , UID
                , "editSysLocation"
                , "POST"
                , "http://api.novelreader.example/app/sso/editUserLocation");
        RxHttpUtils.
                createApi(ApiService.class)
                .editSysLocation(
                        "LCREAD_ANDROID"
                        , timeStamp
                        , appSecret
                        , UID
                        , "editSysLocation"
                        , countryName
                        , provinceName
                        , cityName
                        , districtName
                        , token
                        , UIUtils.getPhoneName()
                        , GlobalContends.PACKINGCHANNEL
                        , UIUtils.getIMEI(AreaHomeActivity.this)
                        , UIUtils.getAndroidId(AreaHomeActivity.this))
                .compose(Transformer.<EditSysLocationInfo>switchSchedulers())
                .subscribe(new CommonObserver<EditSysLocationInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(EditSysLocationInfo mEditSysLocationInfo) {
                        if (mEditSysLocationInfo.getDATA() != null) {

                            // RESULT must equal "TRUE" exactly, including case; only then is the
                            // activity closed.
                            if (mEditSysLocationInfo.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("修改成功！");
                                finish();
                            } else {
                                UIUtils.showToast("服务器正忙，请稍后再试！");
                            }
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
    }

    /**
     * Turns a fix into the four region fields and the header text. A null location clears the text
     * but leaves the fields as they were.
     */
    private void updateView(Location location) {
        if (location != null) {
            StringBuffer sb = new StringBuffer();
            //获取经纬度
            sb.append("位置信息经度：");
            sb.append(location.getLongitude());
            sb.append(", ");

            sb.append("纬度：");
            sb.append(location.getLatitude());

            List<Address> list = getAddress(location);
            // When geocoding fails or finds nothing, the fields keep whatever an earlier call
            // stored.
            if (list != null && list.size() > 0) {
                countryName = list.get(0).getCountryName();
                provinceName = list.get(0).getAdminArea();
                // The fields shift by one level depending on the address. With no SubAdminArea, an
                // address with Locality "A" and SubLocality "B" gives city A and district B. If
                // SubAdminArea is "C", city becomes C and district becomes Locality "A".
                if (StringUtils.isEmpty(list.get(0).getSubAdminArea())) {
                    cityName = list.get(0).getLocality();
                    districtName = list.get(0).getSubLocality();
                } else {
                    cityName = list.get(0).getSubAdminArea();
                    districtName = list.get(0).getLocality();
                }
            }
            // Null or empty parts become "" so the header never shows the word null; onClick still
            // refuses to save while any part is empty.
            if (StringUtils.isEmpty(countryName)) {
                countryName = "";
            }
            if (StringUtils.isEmpty(provinceName)) {
                provinceName = "";
            }
            if (StringUtils.isEmpty(cityName)) {
                cityName = "";
            }
            if (StringUtils.isEmpty(districtName)) {
                districtName = "";
            }
            tv_area.setText(countryName + " " + provinceName + " " + cityName + " " + districtName);
        } else {
            tv_area.setText("");
        }
    }

    /**
     * Asks the Geocoder for at most one address. Any exception, such as an unavailable geocoding
     * service, is printed and null is returned.
     */
    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prefers the network provider over GPS. If neither is enabled, it opens the system location
     * settings and returns null.
     */
    private Location getBestLocation(LocationManager locationManager) {
        Location result = null;
        if (locationManager != null) {
            //GPS 定位精准，但很耗电，也不易于在室内使用;网络定位精准度稍差，但方便，快速且耗电较少
            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //网络定位
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //GPS定位
                provider = LocationManager.GPS_PROVIDER;
            } else {
                Log.i("logcat", "error:No location provider to use");
                Intent i = new Intent();
                i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(i);
                return result;
            }

            // The platform requires a permission check before getLastKnownLocation; if both
            // location permissions are missing, it returns null.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
            // Only a cached fix is read here, so the first call can return null even with
            // providers enabled.
            result = locationManager.getLastKnownLocation(provider);
            // Without a cached fix, it registers the same listener with three sources: network
            // every 3 s with no distance threshold, and GPS and passive every 60 s or 1 m. A later
            // callback fills in the view.
            if (result == null) {
                //网络定位
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, mLocationListener);
                //GPS定位
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 1, mLocationListener);
                //被动定位，各个方式都会调用到
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 60000, 1, mLocationListener);
            }
        }
        return result;
    }

    /**
     * Removed in onDestroy; until then, the LocationManager holds this listener and, through it,
     * the activity.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {//定位信息发生变化
            // Ignores the delivered location and reruns getBestLocation, which reads the chosen
            // provider's cached fix. If that is still null, the updates are registered again.
            AreaHomeActivity.this.location = getBestLocation(locationManager);
            updateView(AreaHomeActivity.this.location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {//只有用户重新开启启用定位时调用
            if (ActivityCompat.checkSelfPermission(UIUtils.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UIUtils.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Uses the enabled provider's own last fix but does not set the location field, so
            // onClick may still see null.
            updateView(locationManager.getLastKnownLocation(provider));
        }

        @Override
        public void onProviderDisabled(String provider) {//只有用户手动改变或者重新开启定位才进入此方法
            // Clears the header text only; location and the four fields keep their earlier values,
            // so saving stays possible.
            updateView(null);
        }
    };


    @Override
    public void onClick(View v) {
        // The header row and the keep button both go through the same save path.
        switch (v.getId()) {
            case R.id.ll_area_back:
                finish();
                break;
            case R.id.ll_area:
            case R.id.tv_keep:
                // location is set only by the handler or onLocationChanged, so without a fix the
                // user is told to pick a region by hand.
                if (location != null) {
                    if (StringUtils.isEmpty(countryName) || StringUtils.isEmpty(provinceName) || StringUtils.isEmpty(cityName) || StringUtils.isEmpty(districtName)) {
                        UIUtils.showToast("当前手机获取地区信息不全，暂时无法保存信息，请手动选择地区信息");
                    } else {
                        try {
                            send();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    UIUtils.showToast("当前手机获取地区信息不全，暂时无法保存信息，请手动选择地区信息");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs every time the activity comes to the foreground, including right after
            // onCreate, so the list and its selected marker are refetched each time.
            post();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the fine-location permission because it was
        // listed first in the request.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false) {
                handler.sendEmptyMessage(291);
            } else {
                tv_area.setText("定位需开放权限和打开GPS！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters mLocationListener for every source it was registered with in
        // getBestLocation.
        if (locationManager != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    private class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mAreaHomeInfo != null && mAreaHomeInfo.getDATA() != null) {
                // Stays at 0 until post() stores a response with DATA, so the list shows only the
                // header until then.
                return mAreaHomeInfo.getDATA().getCOUNTRYLIST().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a country; row data is read directly from
            // mAreaHomeInfo in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in the tag, which avoids repeating the
            // findViewById lookups.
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
            holder.publish_chapter_Title.setText(mAreaHomeInfo.getDATA().getCOUNTRYLIST().get(position).getCOUNTRYNAME());
            if (mAreaHomeInfo != null) {
                // Marks the row whose COUNTRYID equals the server's UCOUNTRYID as "已选地区"; every
                // other row's text is cleared, because recycled rows may still carry the mark.
                if (mAreaHomeInfo.getDATA().getUCOUNTRYID().equals(mAreaHomeInfo.getDATA().getCOUNTRYLIST().get(position).getCOUNTRYID() )) {
                    holder.publish_chapter_context.setText("已选地区");
                } else {
                    holder.publish_chapter_context.setText("");
                }
            }
            return convertView;
        }

        private class ViewHolder {

            private ImageView create_result_more;
            private TextView publish_chapter_Title;
            private TextView publish_chapter_context;
        }
    }
}
