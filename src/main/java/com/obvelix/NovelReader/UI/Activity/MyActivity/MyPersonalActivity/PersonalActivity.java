/*
 * Shows and edits the signed-in user's profile: ID, nickname, sex, region, signature and avatar.
 * onCreate binds the views, builds the helpers and wires the clicks. Each onResume reads UID,
 * token and name from the local person table through getUID, loads the avatar from a URL derived
 * from the UID and, when online, fetches the profile that showView writes into the rows. Tapping
 * the avatar opens WallDialog. Its camera branch goes capture then crop, its gallery branch
 * resolves a file path, and both end by posting message 291 to handler, which uploads the shared
 * file field and refreshes the avatar. The name, sex and signature rows open their own editing
 * activities with UID and token.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Area.AreaHomeActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.WallDialog;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.HeadIconInfo;
import com.obvelix.NovelReader.http.DataInfo.PersonalHomeInfo;
import com.obvelix.NovelReader.http.DataInfo.UserInfoBean;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.File;
import java.io.IOException;

/**
 * 个人资料
 */

public class PersonalActivity extends Activity implements View.OnClickListener  {
    /**
     * Loads and caches avatar images; the upload callback clears its caches for the new address
     * before displaying it again.
     */
    private BitmapUtils mUtils;
    private LinearLayout ll_personal_back;
    private CircleImageView iv_personal_author;
    private RelativeLayout rl_personal_head_portrait;
    private TextView tv_personal_id;
    private ImageView  iv_personal_name_more;
    private RelativeLayout rl_personal_name;
    private RelativeLayout rl_personal_sex;
    private RelativeLayout rl_personal_region;
    private RelativeLayout rl_personal_autograph;
    private TextView tv_title;
    private WallDialog mWallDialog;
    private TextView tv_personal_name;
    private TextView tv_personal_sex;
    private TextView tv_personal_region;
    private TextView tv_personal_autograph;

    /**
     * Filled by getUID; the value "0" means no logged-in user and makes onResume skip the avatar
     * load, though post still sends it.
     */
    private String UID = "";
    private String token;
    private String uName;
    /**
     * Latest profile response; showView reads its DATA, so it is only called after onSuccess has
     * checked DATA is non-null.
     */
    private UserInfoBean mUserInfoBean;
    private Intent mIntent;
    private PersonalHomeInfo mPersonalHomeInfo;
    private Gson gson;
    /**
     * Shared across calls: startCamera sets it, the crop reads it as both input and output, and
     * the scan broadcast points at it.
     */
    private Uri imageUri;
    private DatabaseHelper dbHelper;
    private HeadIconInfo mHeadIconInfo;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; they must
     * stay distinct.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CUT_PHOTO = 2;
    private static final int IMAGE=3;
    /**
     * Image to upload; startCamera sets it for the camera, the gallery query sets it otherwise,
     * and handler reads it when message 291 arrives, so it must be set before that message is
     * sent.
     */
    private File file;

    private Handler mHandler;
    private String[] textString = {"书友ID", "昵称", "手机", "第三方登录", "标题栏","性别","地区","个性签名"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_information);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        // initView and initData must both run before initEvent, which attaches listeners to the
        // found views and to the dialog initData creates.
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        mWallDialog = new WallDialog(this);
        mUtils = new BitmapUtils(UIUtils.getContext());
        gson = new Gson();
        mHandler = new Handler();
        mIntent = new Intent();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        // Makes sure the photo directory used for the camera capture file exists.
        if (!UIUtils.isExists("Photo")){
            createDir();
        }
    }

    /**
     * 控件初始化
     */
    private void initView() {
        ll_personal_back = (LinearLayout)findViewById(R.id.ll_my_account_back);
        rl_personal_head_portrait = (RelativeLayout)findViewById(R.id.rl_personal_head_portrait);
        iv_personal_author = (CircleImageView)findViewById(R.id.iv_personal_author);
        tv_personal_id = (TextView)findViewById(R.id.tv_personal_id);
        rl_personal_name = (RelativeLayout)findViewById(R.id.rl_personal_name);
        tv_personal_name = (TextView) findViewById(R.id.tv_personal_name);
        iv_personal_name_more = (ImageView)findViewById(R.id.iv_personal_name_more);
        rl_personal_sex = (RelativeLayout)findViewById(R.id.rl_personal_sex);
        tv_personal_sex = (TextView)findViewById(R.id.tv_personal_sex);
        rl_personal_region = (RelativeLayout)findViewById(R.id.rl_personal_region);
        tv_personal_region = (TextView) findViewById(R.id.tv_personal_region);
        rl_personal_autograph = (RelativeLayout)findViewById(R.id.rl_personal_autograph);
        tv_personal_autograph = (TextView) findViewById(R.id.tv_personal_autograph);

    }

    /**
     * 设置监听
     */
    private void initEvent() {
        // The name row starts disabled; showView enables it only when the server says the name may
        // still be changed.
        rl_personal_name.setEnabled(false);
        ll_personal_back.setOnClickListener(this);
        rl_personal_head_portrait.setOnClickListener(this);
        rl_personal_name.setOnClickListener(this);
        rl_personal_sex.setOnClickListener(this);
        rl_personal_region.setOnClickListener(this);
        rl_personal_autograph.setOnClickListener(this);
        mWallDialog.setWallListener(new WallDialog.WallListener() {
            @Override
            public void setWall(int type) {
                // Type 0 picks the camera; any other value opens the gallery.
                if (type == 0) {
                    startCamera(mWallDialog);
                } else {
                    playWall(mWallDialog);
                }
            }

            @Override
            public void back() {
                mWallDialog.dismiss();
            }
        });

    }

    /**
     * 控件赋值
     */
    private void showView() {
        tv_personal_id.setText(UID);
        tv_personal_id.setTextColor(Color.parseColor("#8B8B8B"));

        // EDITUNAME "1" shows the current name in grey and locks the row; any other value shows
        // the "修改" prompt and unlocks it, so the nickname editor can only be reached then.
        if(mUserInfoBean.getDATA().getEDITUNAME().equals("1")){
            iv_personal_name_more.setVisibility(View.INVISIBLE);
            tv_personal_name.setTextColor(Color.parseColor("#888888"));
            tv_personal_name.setText(mUserInfoBean.getDATA().getUNAME());
            rl_personal_name.setEnabled(false);
        }else {
            iv_personal_name_more.setVisibility(View.VISIBLE);
            tv_personal_name.setTextColor(Color.parseColor("#cccccc"));
            tv_personal_name.setText("修改");
            rl_personal_name.setEnabled(true);
        }
        tv_personal_sex.setText(mUserInfoBean.getDATA().getUSEX());
        tv_personal_sex.setTextColor(Color.parseColor("#888888"));
        // Province and city are joined with one space.
        tv_personal_region.setText(mUserInfoBean.getDATA().getUPROINCE()+" "+mUserInfoBean.getDATA().getUCITY());
        tv_personal_region.setTextColor(Color.parseColor("#888888"));

        if(StringUtils.isEmpty(mUserInfoBean.getDATA().getUSIG())){
            tv_personal_autograph.setText("");
        }else {
            tv_personal_autograph.setText(mUserInfoBean.getDATA().getUSIG());
        }
        tv_personal_autograph.setTextColor(Color.parseColor("#888888"));

    }

    /**
     * 个人信息
     */
    public void post() throws IOException {
        // Refreshes UID and token from the database so the signature and the query use current
        // values.
        getUID();
        long currentTimeMillis = System.currentTimeMillis();
        // The one currentTimeMillis value is used both inside the signature, as a string, and as
        // the timestamp argument of the request.
        String sign = SignatureUtil.userInfo("YOUR_APP_ID",currentTimeMillis+"",UID,"GET","http://a.reader.example/app/sso/userInfo");
        RxHttpUtils.createApi(ApiService.class)
                .userInfo("YOUR_APP_ID",currentTimeMillis,sign,UID,token, UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<UserInfoBean>(){
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(UserInfoBean mInfoBean) {
                        mUserInfoBean=mInfoBean;
                        // With DATA null the busy toast shows; with DATA present, retcode 200
                        // fills the views, 10011 signs the user out, and any other code changes
                        // nothing.
                        if(mUserInfoBean.getDATA()!=null){
                            if (mUserInfoBean.getRETCODE()==200){
                                showView();
                            }else if (mUserInfoBean.getRETCODE()==10011){
                                // Sign-out clears the login flag, deletes this UID's row from
                                // person and finishes the activity; with the flag false, getUID
                                // would return "0" on its next call.
                                preferences.setlogin(UIUtils.getContext(), "is_user_login_showed",false);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                db.delete("person","UID = ?",new String[]{UID});
                                db.close();
                                UIUtils.showToast("登录失效，需要重新登录");
                                finish();
                            }

                        }else{
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    }
                });
    }


    /**
     * 上传头像
     */
    Handler handler =new Handler() {
        // Created as a field during construction on the main thread, so handleMessage and the
        // upload setup run there.
        @Override
        public void handleMessage(Message msg) {
            RequestParams params;
            HttpUtils httpUtils;
            // Only message 291 starts an upload; other codes are ignored.
            switch (msg.what){
                case 291:
                    params = new RequestParams();
                    httpUtils = new HttpUtils();
                    String url = "https://pic.reader.example/droid/upPortrait";
                    // Form fields come from getUID's last read; picA sends the image file as a
                    // file part of the POST body.
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token",token);
                    params.addBodyParameter("uName",uName);
                    params.addBodyParameter("aType","20");
                    params.addBodyParameter("picA", file);
                    httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            String result = response.result;
                            LogUtils.i("上传成功：" + result);
                            // The reply is parsed with Gson; LOGIN "TRUE" means accepted and the
                            // first URL entry is the avatar address. A null parse result shows
                            // nothing.
                            mHeadIconInfo = gson.fromJson(result,HeadIconInfo.class);
                            if (mHeadIconInfo!=null) {
                                if (mHeadIconInfo.getLOGIN().equals("TRUE")){
                                    // Cache, memory and disk entries for that address are cleared
                                    // so display fetches the new image instead of the old one at
                                    // the same URL.
                                    mUtils.clearCache(mHeadIconInfo.getURL().get(0));
                                    mUtils.clearMemoryCache(mHeadIconInfo.getURL().get(0));
                                    mUtils.clearDiskCache(mHeadIconInfo.getURL().get(0));
                                    mUtils.display(iv_personal_author,mHeadIconInfo.getURL().get(0));
                                    UIUtils.showToast("图片上传成功！");
                                }else {
                                    UIUtils.showToast("服务器异常，上传失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast("服务器异常，上传失败！");
                            LogUtils.i("上传失败：" + s);
                        }

                    });
                    break;
            }


        }
    };


    /**
     *  转到相册
     * @param wallDialog1
     */
    private void playWall(DialogInterface wallDialog1) {
        // Closes the chooser before handing over to the gallery.
        wallDialog1.dismiss();
        // The picker returns a content URI that onActivityResult resolves to a file path under
        // IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE);
    }

    /**
     * 开启相机
     * @param wallDialog1
     */
    private void startCamera(DialogInterface wallDialog1) {
        wallDialog1.dismiss();
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Fixed capture file name, so each capture overwrites the previous one in the directory
        // createDir makes.
        file = new  File(Environment.getExternalStorageDirectory().getPath()+"/LCReader/Photo", "h3.jpg");
        // From API 23 the camera permission is checked at runtime; when it is missing, the request
        // is made with code 1001 and this call returns without starting the capture.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){ //判断是否有相机权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                return;
            }else{
                // A FileProvider content URI is passed instead of a file URI; the authority string
                // must match the provider declared for the app.
                imageUri = FileProvider.getUriForFile(UIUtils.getContext(), "com.obvelix.NovelReader.fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO);
            }
        } else {
            // Below API 23 the camera receives a plain file URI.
            imageUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PHOTO);
        }

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The crop reads and writes the same URI, so the cropped image replaces the
                    // captured file.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri,"image/*");
                    intent.putExtra("scale",true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CUT_PHOTO);
                }
                break;
            case CUT_PHOTO:
                // A null file is skipped, since the file is what gets uploaded.
                if (resultCode == RESULT_OK && file != null) {
                    Intent intent = new Intent();
                    // Asks the media scanner to index the new photo so it appears in galleries.
                    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    PersonalActivity.this.sendBroadcast(intent);
                    // Shows the local image at once, before any reply from the upload.
                    showImage(file.getPath());
                    file = new File(file.getPath());
                    UIUtils.showToast("图片正在上传中...");
                    handler.sendEmptyMessage(291);
                }
                break;
            case IMAGE:
                if(resultCode==RESULT_OK){
                    if(data != null) {
                        Uri uri = data.getData();
                        // Queries the DATA column, which holds the file path of the picked image
                        // row.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = null;
                        if (uri != null) {
                            cursor = getContentResolver().query(uri, proj, null, null, null);
                        }
                        // A null URI or cursor, no row, a missing column or a null path each end
                        // this case without an upload and leave file unchanged.
                        if (cursor == null) {
                            break;
                        }
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        int column_index = cursor.getColumnIndex(proj[0]);
                        String path = column_index >= 0 ? cursor.getString(column_index) : null;
                        cursor.close();
                        if (path == null) {
                            break;
                        }
                        showImage(path);
                        file = new File(path);
                        handler.sendEmptyMessage(291);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so changes made in the editing activities show up on return.
        getUID();
        // For UID "123456", integer division gives 123456 / 10000 = 12, so the path ends in
        // 12/123456_100.gif; UID must parse as an int here.
        if (!UID.equals("0")){
            mUtils.display(iv_personal_author,"http://pic.reader.example/pic/portrait/" +Integer.parseInt(UID) / 10000 +"/"+ UID +"_100.gif");
        }
        // The profile is fetched only when a network is available; otherwise the rows keep their
        // earlier text.
        if(UIUtils.isNetworkAvailable(this)){
            try {
                post();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Reads every row of person and keeps the last row's UID, Token and UName. Prefixing with ""
     * turns a null column into the text "null". With no rows the previous values stay. When the
     * login flag is false, all three are set to "0" whatever the table holds.
     */
    private void getUID() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person",null);
        while(cursor.moveToNext()){
            UID = ""+cursor.getString(cursor.getColumnIndex("UID"));
            token =""+cursor.getString(cursor.getColumnIndex("Token"));
            uName =cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        db.close();
        if(!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed",false)){
            UID="0";
            token="0";
            uName="0";
        }
    }

    private void showImage(String imaePath) {
        // Decodes the whole file at full size; if decoding fails the result is null and the view
        // is left without a bitmap.
        Bitmap bm = BitmapFactory.decodeFile(imaePath);
        iv_personal_author.setImageBitmap(bm);
    }

    @Override
    public void onClick(View v) {
        // The name, sex and signature editors get UID and token as extras; the region screen gets
        // none.
        switch (v.getId()){
            case R.id.ll_my_account_back:
                finish();
                break;
            case R.id.rl_personal_head_portrait:
                // The dialog's WallListener, set in initEvent, routes the choice to the camera or
                // the gallery.
                mWallDialog.show();
                break;
            case R.id.rl_personal_name:
                mIntent = new Intent(PersonalActivity.this,PersonalNameActivity.class);
                mIntent.putExtra("uID",UID);
                mIntent.putExtra("token",token);
                startActivity(mIntent);
                break;
            case R.id.rl_personal_sex:
                mIntent = new Intent(PersonalActivity.this,PersonalSexActivity.class);
                mIntent.putExtra("uID",UID);
                mIntent.putExtra("token",token);
                startActivity(mIntent);
                break;
            case R.id.rl_personal_region:
                mIntent = new Intent(PersonalActivity.this, AreaHomeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_personal_autograph:
                mIntent = new Intent(PersonalActivity.this,PersonalTagActivity.class);
                mIntent.putExtra("uID",UID);
                mIntent.putExtra("token",token);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * 创建文件夹
     */
    public void createDir() {
        // Creates the directory only when external storage is mounted; setTitle records the result
        // as the activity title.
        if("mounted".equals(Environment.getExternalStorageState())){
            String path = Environment.getExternalStorageDirectory().getPath()+"/LCReader/Photo";
            File file = new File(path);
            if(!file.exists()){//文件夹不存在创建文件夹
                file.mkdirs();
                setTitle("path ok,path:"+path);
            }
        }else{
            setTitle("false");
        }
    }
}
