/*
 * Presenter for changing the user's phone number: it passes SMS-code and reset requests to the
 * model and handles the model's callbacks. Each callback is reposted through mHandler so that view
 * updates and toasts run on the handler's thread. sms hands a successful bean to the view. reset
 * turns the server's RESULT string into a numeric code, shows one fixed toast per code, and
 * finishes the activity only on success. Failures from either call show the model's error text as
 * a toast.
 */
package com.obvelix.NovelReader.presenter;

import android.app.Activity;
import android.os.Handler;

import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.Base.editUserPhoneBean;
import com.obvelix.NovelReader.Model.ReSetPhoneModel;
import com.obvelix.NovelReader.contract.ReSetPhoneContract;
import com.obvelix.NovelReader.utils.UIUtils;

public class ReSetPhonePresenter implements ReSetPhoneContract.ReSetPresenter {
    private ReSetPhoneContract.View mView;
    private ReSetPhoneModel model;
    private Handler mHandler;

    public ReSetPhonePresenter(ReSetPhoneContract.View view, ReSetPhoneModel model) {
        this.mView = view;
        this.model = model;
        // A no-argument Handler binds to the Looper of the thread that constructs it, so build
        // this presenter on the main thread; on a thread without a Looper the constructor throws.
        mHandler = new Handler();
    }

    @Override
    public void sms(String phone,String action, String userId, String sign, Activity activity) {
        // The view is only told about success; on failure the view is not called and just the
        // toast appears.
        model.sms(phone,action,userId,sign, activity, new ReSetPhoneContract.Model.LogCb() {
            @Override
            public void onSuccess(PhoneLoginBean dataBean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.Success(dataBean);
                    }
                });
            }
            @Override
            public void onFail(String error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(error);
                    }
                });
            }
        });

    }

    @Override
    public void reset(String token,String mode,String code,String phone, String userId, String sign, Activity mActivity) {
        model.reset(token,mode,code, phone, userId, sign, mActivity, new ReSetPhoneContract.Model.LogNextCb() {
            @Override
            public void onSuccess(editUserPhoneBean info) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the RESULT string to a code, for example "OCCUPY" gives 3. Matching
                        // is exact and case-sensitive, so "true" or any unlisted value falls to
                        // -1. A null RESULT makes the String switch throw a NullPointerException
                        // inside the posted runnable.
                        int code = -1;
                        switch (info.getDATA().getRESULT()){
                            case "INVALID":
                                code = 0;
                                break;
                            case "FALSE":
                                code = 1;
                                break;
                            case "TRUE":
                                code = 2;
                                break;
                            case "OCCUPY":
                                code = 3;
                                break;
                            default:
                                code = -1;
                                break;
                        }
                        // Each code shows its own fixed message; -1 shows the generic server-error
                        // message.
                        switch (code){
                            case 0:
                                UIUtils.showToast("\u9a8c\u8bc1\u7801\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
                                break;
                            case 1:
                                UIUtils.showToast("\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!");
                                break;
                            case 2:
                                UIUtils.showToast("\u4fee\u6539\u6210\u529f\uff01");
                                // Only the "TRUE" result closes the screen; every other result
                                // leaves it open so the user can retry.
                                mActivity.finish();
                                break;
                            case 3:
                                UIUtils.showToast("\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u88ab\u5360\u7528!");
                                break;
                            default: UIUtils.showToast("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u4fee\u6539\u5931\u8d25\uff01");
                                break;
                        }
                    }
                });
            }
            @Override
            public void onFail(String error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error string from the model is shown unchanged.
                        UIUtils.showToast(error);
                    }
                });
            }
        });
    }
}
