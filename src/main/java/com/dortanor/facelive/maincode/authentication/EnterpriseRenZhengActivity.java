/*
 * Collects six text fields for an enterprise verification form, checks them when the submit button
 * is pressed, and posts them as one JSON object to the enterprise endpoint. A click on exitBt runs
 * onViewClicked, which stops at the first empty field and shows that field's hint as the prompt;
 * only when all six have text does it call enterprise(). The request runs on the IO scheduler and
 * its result is handled on the main thread, where code 0 shows the message and closes the screen,
 * and any other code goes to LandingoverdueUtil.verification.
 */
package com.dortanor.facelive.maincode.authentication;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.util.LandingoverdueUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 企业认证
 */
public class EnterpriseRenZhengActivity extends BaseHeadActivity {

    @BindView(R.id.returnLin)
    LinearLayout returnLin;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Bound to et_sfnum, but its text is sent as credit_code.
     */
    @BindView(R.id.et_sfnum)
    EditText etSfnum;
    /**
     * Holds the legal person's name, sent as legal_person_name.
     */
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.exitBt)
    Button exitBt;
    @BindView(R.id.bank_account_nameEt)
    EditText bankAccountNameEt;
    @BindView(R.id.bank_nameEt)
    EditText bankNameEt;
    @BindView(R.id.bank_card_noEt)
    EditText bankCardNoEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_ren_zheng;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Builds a map of the six field values under the keys the server expects and serialises it
     * with Gson into a JSON body; values are sent exactly as typed, with no trimming.
     */
    public void enterprise() {
        Map<String,String>map=new HashMap<>();
        map.put("enterprise_name",etName.getText().toString());
        map.put("credit_code",etSfnum.getText().toString());
        map.put("legal_person_name",nameEt.getText().toString());
        map.put("bank_account_name",bankAccountNameEt.getText().toString());
        map.put("bank_name",bankNameEt.getText().toString());
        map.put("bank_card_no",bankCardNoEt.getText().toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        ApiRetrofit.getApiService().enterprise(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Only code 0 counts as success and closes the activity; any other code is
                        // handed to verification with this activity, and the form stays open.
                        if (model.getCode() == 0) {
                            showToast(model.getMessage());
                            finish();
                        }else {
                            LandingoverdueUtil.verification(model,EnterpriseRenZhengActivity.this,EnterpriseRenZhengActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message, or one containing "hostname", is shown as the generic
                        // network error text; any other message is shown as is, and the screen
                        // stays open.
                        String string = (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage();
                        showToast(string);
                    }
                });
    }

    @OnClick(R.id.exitBt)
    public void onViewClicked() {
        // Fields are checked in screen order, so only the first empty one is reported, and its
        // hint text serves as the prompt, so each field needs a hint set. isEmpty does not trim,
        // so a field holding only spaces passes.
        if (etName.getText().toString().isEmpty()) {
            showToast(etName.getHint().toString());
            return;
        } else if (etSfnum.getText().toString().isEmpty()) {
            showToast(etSfnum.getHint().toString());
            return;
        } else if (nameEt.getText().toString().isEmpty()) {
            showToast(nameEt.getHint().toString());
            return;
        } else if (bankAccountNameEt.getText().toString().isEmpty()) {
            showToast(bankAccountNameEt.getHint().toString());
            return;
        } else if (bankNameEt.getText().toString().isEmpty()) {
            showToast(bankNameEt.getHint().toString());
            return;
        } else if (bankCardNoEt.getText().toString().isEmpty()) {
            showToast(bankCardNoEt.getHint().toString());
            return;
        } else {
            enterprise();
        }
    }
}
