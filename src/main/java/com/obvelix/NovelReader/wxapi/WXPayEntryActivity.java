/*
 * Receives WeChat payment results: the SDK parses the launching intent, or a new one delivered to
 * the running activity, and calls onResp. A pay response with errCode 0 shows a toast, opens
 * RechargeDetailResultActivity and finishes. A pay response with any other code just finishes.
 */
package com.obvelix.NovelReader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeDetailResultActivity;
import com.obvelix.NovelReader.utils.UIUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
    private IWXAPI api;
	private static final String TAG = "logcat";
    private Intent mIntent;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
        mIntent = new Intent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The new intent is stored so getIntent() returns it, then it is passed to the SDK, which
		// calls back into onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Responses that are not payments are ignored, and the activity stays open.
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			if (resp.errCode == 0) {
					//微信充值成功
                UIUtils.showToast("充值成功！");
                mIntent =new Intent(this, RechargeDetailResultActivity.class);
                startActivity(mIntent);
                finish();

				}else {

					finish();
				}
			}

	}

}
