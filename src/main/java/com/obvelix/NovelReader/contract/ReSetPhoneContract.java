/*
 * Groups the interfaces for changing a user's phone number in two calls. sms sends a code request
 * that answers with a PhoneLoginBean. reset then submits that code with the new number and answers
 * with an editUserPhoneBean. The presenter methods take the same arguments as the model's but no
 * callback. The view declares only Success, for the sms result type.
 */
package com.obvelix.NovelReader.contract;

import android.app.Activity;

import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.Base.editUserPhoneBean;

public interface ReSetPhoneContract {
    interface Model {
        interface LogCb {
            void onSuccess(PhoneLoginBean loginBean);

            void onFail(String errorMsg);

        }
        interface LogNextCb {
            void onSuccess(editUserPhoneBean loginBean);

            void onFail(String errorMsg);

        }

        void sms(String uid,String phone,  String type, String udid, Activity activity,LogCb loginCallback);

        void reset(String uid,String phone,  String code,String u_phone
                , String udid,String code_nick, Activity activity,LogNextCb loginCallback);
    }
    interface View {

        void Success(PhoneLoginBean loginBean);


    }

    interface ReSetPresenter {

        void sms(String uid,String phone,  String type, String udid, Activity activity);

        void reset(String uid,String phone,  String code,String u_phone
                , String udid,String code_nick, Activity activity);
    }
}
