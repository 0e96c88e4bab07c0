/*
 * Fetches button image information from the server and hands it to a callback. For request code 0,
 * login posts a one-field form asynchronously through the shared NetUtils instance. The success
 * handler reads the body as text, checks it with JsonValidator and parses it with Gson into
 * GetButtonInfo before calling onSuccess. Any other request code sends nothing and calls no
 * callback. A missing body, text that fails validation, or a transport failure all report the same
 * message through onFail.
 */
package com.obvelix.NovelReader.Model;

import com.google.gson.Gson;
import com.obvelix.NovelReader.contract.ButtonPicModel;
import com.obvelix.NovelReader.http.DataInfo.GetButtonInfo;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.NetUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class GetButtonPicModel implements ButtonPicModel {

    @Override
    public void login(int requestCode, final LogCb callback) {

        NetUtils netUtils = NetUtils.getInstance();
        Map<String, String> reqBody = new ConcurrentSkipListMap<>();
        final Gson gson = new Gson();
        final JsonValidator jsonValidator = new JsonValidator();
        if (requestCode == 0) {
            reqBody.put("doWhat", "getButton");
            netUtils.postDataAsynToNet("http://api.reader.example/version/s", reqBody, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = null;
                    if (response.body() != null) {
                        // The body is read once into result, which the log line, the validator and
                        // Gson then share.
                        result = response.body().string();
                    }
                    LogUtils.i("result: " + result);
                    if (result != null) {
                        if (jsonValidator.validate(result)) {
                            GetButtonInfo getButtonInfo = gson.fromJson(result, GetButtonInfo.class);
                            callback.onSuccess(getButtonInfo);
                        } else {
                            callback.onFail("更新图片失败！");
                        }
                    } else {
                        callback.onFail("更新图片失败！");
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    callback.onFail("更新图片失败！");
                }
            });
        }
    }
}
