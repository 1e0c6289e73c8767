/*
 * Shows the result of a WeChat Pay request. onCreate binds views, then creates its own IWXAPI with
 * MyApplication.WX_APP_ID and passes it the intent. onNewIntent does the same when the existing
 * instance is relaunched. The SDK then calls onResp, which turns the pay result code into text for
 * mssageTxt and a toast. Binding has to come before handleIntent, because onResp writes to
 * mssageTxt.
 */
package com.dortanor.facelive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortanor.facelive.MyApplication;
import com.dortanor.facelive.R;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ToastUtil;

/**
 * 微信支付回调动作
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	@BindView(R.id.mssageTxt)
	TextView mssageTxt;

	@OnClick({R.id.returnBt})
	public void onViewClicked() {
		finish();
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_pay_result);
		ButterKnife.bind(this);
    	api = WXAPIFactory.createWXAPI(this, MyApplication.WX_APP_ID);

        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent rather than the launching
		// one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.v("onPayFinish, errCode = " + resp.errCode);
		String message;
		// Only pay responses are handled. Cancel and communication errors close the screen,
		// success stays open with its text, and other codes give an empty message.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					message= "支付取消";
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					message= "支付失败";
					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					message= "支付成功";
					break;
				default:
					message = "";
			}
			mssageTxt.setText(message);
			LogUtils.v(message);
			ToastUtil.show(this, message);
			if (message.equals("支付成功")) {
			}
		}
	}
}
