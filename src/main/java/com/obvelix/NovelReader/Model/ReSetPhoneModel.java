/*
 * Requests an SMS code and then changes a user's phone number through ApiService endpoints built
 * by RxHttpUtils. Each method takes the current time in milliseconds and signs it, together with
 * the request fields, the HTTP method and the endpoint path, using SignatureUtil. It sends the
 * timestamp and signature with the phone name, packing channel, IMEI and Android ID.
 * Transformer.switchSchedulers sets which threads the request and the observer run on. Results
 * return through the given callback: sms passes on a bean whose RETCODE is 200, and reset passes
 * on a bean whose DATA is non-null.
 */
package com.obvelix.NovelReader.Model;

import android.app.Activity;
import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.Base.editUserPhoneBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.contract.ReSetPhoneContract;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.NetUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class ReSetPhoneModel extends Activity implements ReSetPhoneContract.Model {
    private Context context;
    private UIUtils uiUtils;
    private NetUtils netUtils = NetUtils.getInstance();
    private Map<String, String> reqBody = new ConcurrentSkipListMap<>();
    private Gson gson = new Gson();
    private JsonValidator jsonValidator = new JsonValidator();

    @Override
    public void sms(String userId, String phone, String phoneOld, String step, final Activity activity, final LogCb callback) {
        //时间戳
        long timestamp = System.currentTimeMillis();
        // The same timestamp value goes into the signature as text and into the request as a long,
        // so the two always match. The signature covers phone, phoneOld and step with the GET
        // method.
        String sign = SignatureUtil.getSMSCode("APP_ID_PLACEHOLDER", timestamp + "", phone, phoneOld, step, "GET", "http://api.reader.example/app/sso/getSMSCode");


        RxHttpUtils.createApi(ApiService.class)
                .getSMSCode("APP_ID_PLACEHOLDER", timestamp, sign, phone, phoneOld, step, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(activity), UIUtils.getAndroidId(activity))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PhoneLoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Every error the observer receives is reported as the localized
                        // server_busy string, and errorMsg itself is not passed on.
                        callback.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(PhoneLoginBean phoneLoginBean) {
                        if (phoneLoginBean != null) {
                            if (phoneLoginBean.getRETCODE() == 200) {
                                callback.onSuccess(phoneLoginBean);
                            } else if (phoneLoginBean.getRETCODE() == 30006) {
                                UIUtils.showToast("该手机号被禁用");
                            } else {
                                callback.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        } else {
                            // A null bean is reported with the same server-busy text as any
                            // unrecognized RETCODE.
                            callback.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }


                    }
                });
    }

    @Override
    public void reset(String userId, String tel, String smsCode, String phoneOld, String phoneNew, String step, Activity activity, final LogNextCb callback) {
        //时间戳
        long timestamp = System.currentTimeMillis();
        // This signature covers userId, smsCode, phoneNew and phoneOld with the POST method. tel
        // is sent in the request but is not part of the signed values.
        String sign = SignatureUtil.editUserPhone("APP_ID_PLACEHOLDER", timestamp + "", userId, smsCode, phoneNew, phoneOld, "POST", "http://api.reader.example/app/sso/editUserPhone");


        RxHttpUtils.createApi(ApiService.class)
                .editUserPhone("APP_ID_PLACEHOLDER", timestamp, sign, userId, tel, smsCode, phoneNew, phoneOld, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(activity), UIUtils.getAndroidId(activity))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<editUserPhoneBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail("修改手机号失败" + UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(editUserPhoneBean editUserPhoneBean) {
                        // Success here depends only on DATA being present, not on a return code.
                        // The failure text on both paths adds a phone-change prefix to the
                        // server-busy string.
                        if (editUserPhoneBean.getDATA() != null) {
                            callback.onSuccess(editUserPhoneBean);
                        } else {
                            callback.onFail("修改手机号失败" + UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    }
                });
    }
}
