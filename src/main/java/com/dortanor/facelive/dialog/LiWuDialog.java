/*
 * Shows a bottom-anchored, full-width dialog listing gifts in a four-column grid, with a "Buy" tab
 * filled by get_gifts and a "Store" tab filled by get_stockgifts; each tab's list is cached after
 * its first successful fetch and reused on later switches. Tapping a cell marks it through the
 * item's isselect flag and select_no, and the send button calls send_gift with the current source
 * and reports the choice to the OnSelectedListener. The source field decides which id field and
 * which label the adapter shows, and it is also the tag sent to the server. The diamond balance
 * comes from Constants.LIVEUSERMODEL when present, otherwise from get_live_user, which also caches
 * it.
 */
package com.dortanor.facelive.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.google.gson.Gson;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.pub.model.LiWuModel;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.util.ClickUtils;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  礼物
 */
public class LiWuDialog extends Dialog {

    @BindView(R.id.liwuTxt)
    TextView liwuTxt;
    @BindView(R.id.beibaoTxt)
    TextView beibaoTxt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.zuanshiNum)
    TextView zuanshiNum;
    @BindView(R.id.rechargeTxt)
    TextView rechargeTxt;
    /**
     * Supplies the display width in onCreate and is passed on to LandingoverdueUtil and
     * VipRechargeDialog.
     */
    private Activity activity;
    private Context context;
    OnSelectedListener listener;
    private CommonRecyclerAdapter<LiWuModel.ListBean> adapter;
    /**
     * Reassigned to whichever list was loaded last; the adapter's contents are changed only
     * through addAll and clear.
     */
    private List<LiWuModel.ListBean> list = new ArrayList<>();
    /**
     * Cache for the "Buy" tab, set by get_gifts and reused by onViewClicked while non-empty.
     */
    private List<LiWuModel.ListBean> liwu_list = new ArrayList<>();
    /**
     * Cache for the "Store" tab, set by get_stockgifts and reused the same way.
     */
    private List<LiWuModel.ListBean> beibao_list = new ArrayList<>();
    /**
     * Index into the adapter data of the selected cell, or -1 when nothing is selected; each tab
     * switch resets it to -1.
     */
    private int select_no = -1;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    private int live_id = 0;
    /**
     * Either "Buy" or "Store", set by the tab clicks; onUpdate and the send button branch on it.
     */
    String source = "Buy";
    String describe;
    String url, title;
    /**
     * Counts only the taps ClickUtils reports as fast, and is never reset, so the tenth-tap rule
     * runs across separate bursts.
     */
    int fastTapCount = 0;

    public LiWuDialog(Context context, Activity mActivity, OnSelectedListener listener, int liveId) {
        super(context, R.style.alert_dialog);
        activity = mActivity;
        this.context = context;
        this.listener = listener;
        this.live_id = liveId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_liwu);
        ButterKnife.bind(this);
        // The later call wins, so touching outside the dialog dismisses it.
        setCanceledOnTouchOutside(false);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//显示位置
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display screenDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = screenDisplay.getWidth() * 1;
        // Zero dim keeps the screen behind the dialog fully visible.
        p.dimAmount = 0.00f;
        dialogWindow.setAttributes(p);

        // A cached user model shows its balance at once; without one, get_live_user fills the
        // label when its response arrives.
        if (Constants.LIVEUSERMODEL != null) {
            zuanshiNum.setText("" + Constants.LIVEUSERMODEL.getDiamonds());
        } else {
            get_live_user();
        }
        // init must run first because it creates the adapter that the get_gifts callback appends
        // to.
        init();
        get_gifts();
    }

    @SuppressLint("ResourceType")
    void init() {
        adapter = new CommonRecyclerAdapter<LiWuModel.ListBean>(context, R.layout.item_liwu, list) {
            @Override
            public void onUpdate(BaseAdapterHelper viewHolder, LiWuModel.ListBean item, int position) {

                // "Buy" cells show the diamond price with its icon and index the image by getId;
                // "Store" cells hide the icon, show "x" plus the quantity, and index by
                // getGift_id.
                if (source.equals("Buy")) {
                    viewHolder.setVisible(R.id.zansiImg, View.VISIBLE);
                    viewHolder.setText(R.id.geshuTxt, item.getDiamonds() + "");
                    // Ids at or past the end of Constants.liwu get no image set.
                    if (item.getId() < Constants.liwu.length) {
                        ImageUtil.setimg(context, Constants.liwu[item.getId()], viewHolder.getView(R.id.liwuImg), 0);
                    }

                } else {
                    viewHolder.setVisible(R.id.zansiImg, View.GONE);
                    viewHolder.setText(R.id.geshuTxt, "x" + item.getQuantity());
                    if (item.getGift_id() < Constants.liwu.length) {
                        ImageUtil.setimg(context, Constants.liwu[item.getGift_id()], viewHolder.getView(R.id.liwuImg), 0);
                    }
                }

                // The background follows the item's own flag, so the highlight survives rebinds
                // and scrolling.
                if (item.isIsselect()) {
                    viewHolder.setBackgroundRes(R.id.bg, R.drawable.liwu_select_bg);
                } else {
                    viewHolder.setBackgroundRes(R.id.bg, R.drawable.liwu_noselect_bg);
                }

            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);

        // Clears the flag on the old selection, sets it on the tapped cell and redraws everything;
        // for example, with cell 2 selected, tapping cell 5 leaves only cell 5 marked and sets
        // select_no to 5. Any exception thrown here is dropped.
        adapter.setOnItemClickListener((viewHolder, view, position) -> {

            try {
                if (select_no <= adapter.getData().size()) {
                    if (select_no >= 0)
                        adapter.getData().get(select_no).setIsselect(false);
                    adapter.getData().get(position).setIsselect(true);
                    select_no = position;
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }

        });

        /*发送*/
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection, only a prompt is shown and nothing is sent or reported.
                if (select_no < 0) {
                    ToastUtil.show(context, "请选择礼物");
                    return;
                }
                // Taken from the same field that onUpdate uses for the current tab's image.
                int gift_id;
                if (source.equals("Buy")) {
                    gift_id = adapter.getData().get(select_no).getId();
                } else {
                    gift_id = adapter.getData().get(select_no).getGift_id();
                }

                // rapid repeated taps only send every tenth gift
                if(ClickUtils.isFastDoubleClick()){
                    fastTapCount++;
                    if(fastTapCount%10==0){
                        send_gift(live_id, gift_id, 1);
                    }
                }else {
                    send_gift(live_id, gift_id, 1);
                }

                // Runs on every tap with a selection, even when the throttle skipped the request.
                // It passes the gift id sent and always a quantity of 1.
                listener.getData(gift_id, 1,
                        adapter.getItem(select_no).getName());
            }
        });

    }

    /**
     * On code 0 with a non-null list, stores the list as the "Buy" cache and appends it to the
     * adapter; on any other code it hands the response to LandingoverdueUtil.verification.
     */
    public void get_gifts() {
        ApiRetrofit.getApiService().get_gifts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiWuModel>() {
                    @Override
                    public void onNext(LiWuModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            if (baseModel.getList() != null) {
                                list = baseModel.getList();
                                liwu_list = list;
                                adapter.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            LandingoverdueUtil.verification(baseModel, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a generic network message when the error has no message or its
                        // message mentions "hostname", otherwise the error's own message.
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * Same flow as get_gifts, but it fills the "Store" cache from get_stockgifts.
     */
    public void get_stockgifts() {
        ApiRetrofit.getApiService().get_stockgifts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiWuModel>() {
                    @Override
                    public void onNext(LiWuModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            if (baseModel.getList() != null) {
                                list = baseModel.getList();
                                beibao_list = list;
                                adapter.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            LandingoverdueUtil.verification(baseModel, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * In backpack mode a successful send decrements the quantity of the entry sent by one. Shop
     * sends change nothing locally, and failures show the server message.
     */
    public void send_gift(int live_id, int gift_id, int quantity) {
        // The entry and tab of this tap: the user may pick another before the response arrives.
        final LiWuModel.ListBean item = adapter.getItem(select_no);
        final String from = source;
        // Sends the source captured at tap time, so the server sees the tab the gift was picked
        // from.
        ApiRetrofit.getApiService().send_gift(live_id, gift_id, quantity, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            if (!from.equals("Buy")) {
                                // The backpack item sent showing x3 drops to x2 locally, with no
                                // refetch.
                                item.setQuantity(item.getQuantity() - 1);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.show(context, baseModel.getMessage());
                        }
                    }

                    // Network failures produce no message and leave local quantities unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }

    /**
     * Posts a purchase of quantity units of gift_id; only a non-zero code has a visible effect, a
     * toast with the server message, and no local list or balance is updated.
     */
    public void gift_buy(int quantity, int gift_id) {
        ApiRetrofit.getApiService().gift_buy(quantity, gift_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() != 0) {
                            ToastUtil.show(context, baseModel.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * On code 0 the model becomes Constants.LIVEUSERMODEL, is saved as JSON under "liveusermodel"
     * in SPUtils, and its diamonds fill the balance label; exceptions in this handler are dropped.
     */
    public void get_live_user() {
        ApiRetrofit.getApiService().get_live_user()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<LiveUserModel>() {
                    @Override
                    public void onNext(LiveUserModel baseModel) {
                        try {

                            if (baseModel.getCode() == 0) {
                                Constants.LIVEUSERMODEL = baseModel;
                                SPUtils.put(context, "liveusermodel",new Gson().toJson(baseModel));
                                zuanshiNum.setText("" + Constants.LIVEUSERMODEL.getDiamonds());
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Each tab click sets source, clears the selection index, recolours both tabs and refills the
     * adapter from that tab's cache, fetching only when the cache is null or empty.
     */
    @OnClick({R.id.liwuTxt, R.id.beibaoTxt,R.id.rechargeTxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liwuTxt:
                source = "Buy";
                select_no = -1;
                liwuTxt.setTextColor(ContextCompat.getColor(context, R.color.live_gold));
                beibaoTxt.setTextColor(ContextCompat.getColor(context, R.color.live_tab_off));
                adapter.clear();
                if (liwu_list != null && liwu_list.size() > 0) {
                    list = liwu_list;
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    get_gifts();
                }
                break;
            case R.id.beibaoTxt:
                source = "Store";
                select_no = -1;
                liwuTxt.setTextColor(ContextCompat.getColor(context, R.color.live_tab_off));
                beibaoTxt.setTextColor(ContextCompat.getColor(context, R.color.live_gold));
                adapter.clear();
                if (beibao_list != null && beibao_list.size() > 0) {
                    list = beibao_list;
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    get_stockgifts();
                }
                break;
            // The recharge dialog replaces this one, so this dialog is dismissed right after the
            // new one is shown.
            case R.id.rechargeTxt:
                VipRechargeDialog dialog=new VipRechargeDialog(context, activity);
                dialog.show();
                this.dismiss();
                break;
        }
    }

    /**
     * Invoked on every send tap that has a selection, with the gift id, the quantity and the
     * selected entry's name.
     */
    public interface OnSelectedListener {
        void getData(int gift_id, int quantity, String gift_name);
    }

}
