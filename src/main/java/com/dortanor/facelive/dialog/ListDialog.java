/*
 * Bottom sheet, half the screen tall, listing live-room users, with the mode picked by the title
 * string. "禁言列表" loads the muted list with a 解除禁言 button per row, and "拉黑列表" loads the blocked
 * list with 解除拉黑. Any other title loads the viewers of live_id with no row action. load replaces
 * the rows from the server. undo calls the matching endpoint for a row, removes it locally and
 * passes its account id to the listener.
 */
package com.dortanor.facelive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.maincode.pub.model.ListMode;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 直播间的用户列表, 按标题: 观看列表 (观众), 禁言列表 (可解除禁言), 拉黑列表 (可解除拉黑)
 */
public class ListDialog extends Dialog {
    /**
     * Modes are matched by exact equality with title, so callers must pass these strings exactly;
     * any other text falls back to the viewer list.
     */
    private static final String FORBIDDEN = "禁言列表";
    private static final String BLOCKS = "拉黑列表";
    private Context context;
    private Activity activity;
    private String title;
    private int live_id;
    OnSelectedListener listener;
    private CommonRecyclerAdapter<ListMode.ListBean> adapter;
    private TextView emptyTxt;

    public ListDialog(Context context, Activity activity, String title, int live_id, OnSelectedListener listener) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.live_id = live_id;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is half the default display height when the dialog is created; for example, 2000
        // px gives 1000.
        attributes.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        attributes.dimAmount = 0f;
        window.setAttributes(attributes);

        ((TextView) findViewById(R.id.titleTxt)).setText(title);
        emptyTxt = findViewById(R.id.emptyTxt);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts empty and gets rows only through load.
        adapter = new CommonRecyclerAdapter<ListMode.ListBean>(context, R.layout.item_list_user, new ArrayList<>()) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ListMode.ListBean item, int position) {
                // A null name is shown as empty text.
                helper.setText(R.id.nameTxt, item.getName() == null ? "" : item.getName());
                ImageUtil.setimg(context, item.getAvatar(), helper.getView(R.id.headImg), 1000);
                if (FORBIDDEN.equals(title)) {
                    helper.setVisible(R.id.opTxt, View.VISIBLE);
                    helper.setText(R.id.opTxt, "解除禁言");
                } else if (BLOCKS.equals(title)) {
                    helper.setVisible(R.id.opTxt, View.VISIBLE);
                    helper.setText(R.id.opTxt, "解除拉黑");
                } else {
                    helper.setVisible(R.id.opTxt, View.GONE);
                }
                // The listener is reset on every bind, so a recycled row acts on the item it shows
                // now. In the viewer list the button is GONE and takes no taps.
                helper.setOnClickListener(R.id.opTxt, v -> undo(item));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        Observable<ListMode> request;
        if (FORBIDDEN.equals(title)) {
            // The muted and blocked lists are requested with fixed arguments 0 and 100 and don't
            // use live_id; only the viewer list does.
            request = ApiRetrofit.getApiService().get_live_forbiddenspeechs(0, 100);
        } else if (BLOCKS.equals(title)) {
            request = ApiRetrofit.getApiService().get_live_blocks(0, 100);
        } else {
            request = ApiRetrofit.getApiService().get_live_viewers(live_id);
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ListMode>() {
                    @Override
                    public void onNext(ListMode model) {
                        if (model.getCode() == 0) {
                            // Clearing before adding keeps a reload from duplicating rows; a null
                            // list leaves the adapter empty.
                            adapter.clear();
                            if (model.getList() != null) {
                                adapter.addAll(model.getList());
                            }
                            // emptyTxt shows only when there are no rows, for example after a code
                            // 0 response with a null list.
                            emptyTxt.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // Non-zero codes leave the current rows unchanged.
                            LandingoverdueUtil.verification(model, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /** 解除禁言 / 解除拉黑, 成功后从列表里去掉 */
    private void undo(ListMode.ListBean item) {
        // Any title other than the muted list uses the unblock call; in practice only the two
        // lists with a visible button reach this point.
        Observable<BaseModel> request = FORBIDDEN.equals(title)
                ? ApiRetrofit.getApiService().live_unforbiddenspeech(item.getAccount_id())
                : ApiRetrofit.getApiService().live_unblock(item.getAccount_id());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            ToastUtil.show(context, model.getMessage());
                            // The row is removed from the adapter's data by object, and then the
                            // whole list is redrawn. Removing the only row brings the count to 0
                            // and shows emptyTxt.
                            adapter.getData().remove(item);
                            adapter.notifyDataSetChanged();
                            emptyTxt.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                            // The listener gets the account id as a string, so 42 arrives as "42".
                            listener.getData(String.valueOf(item.getAccount_id()));
                        } else {
                            LandingoverdueUtil.verification(model, context, activity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show a toast and keep the row, so the user can tap again.
                        ToastUtil.show(context, (e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    public interface OnSelectedListener {
        void getData(String accountId);
    }
}
