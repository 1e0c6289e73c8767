/*
 * Connects a LayerFragment to the views under a given root, filling 25 of its fields by id and
 * sending clicks on six of them to its onViewClicked method. It has no base binding and no
 * decor-view constructor, so the caller must pass the fragment's inflated view. Every lookup is
 * required, so a layout that lacks any id, or holds a view of another type, makes construction
 * throw. unbind reverses the work once: it nulls the fields, detaches the six listeners and
 * forgets the fragment.
 */
package com.dortanor.facelive.maincode.pub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.bsrgift.BSRGiftLayout;
import com.yan.bsrgift.BSRGiftView;
import com.dortanor.facelive.R;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.MyDanmuView;
import com.dortanor.facelive.view.MyXinView;
import com.dortanor.facelive.view.giftlistview.GiftItemLayout;
import com.dortanor.facelive.view.giftlistview.GiftRootLayout;

public class LayerFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, so a repeat call throws.
     */
    private LayerFragment target;

    /**
     * Clickable views are held only so unbind can clear their listeners, each of which captures
     * the fragment.
     */
    private View imgHeadClickView;
    private View closeImgClickView;
    private View shareImgClickView;
    private View liwuImgClickView;
    private View fanhuiBtClickView;
    private View guanzhuTxtClickView;

    /**
     * source should be the fragment's own root view, since ids are searched only beneath it;
     * target is final so the listeners can capture it.
     */
    public LayerFragment_ViewBinding(final LayerFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if img_head is absent, naming
        // both the field and the handler that depend on it.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        imgHeadClickView = view;
        // Debounced: a second tap that arrives before the main thread runs the posted re-enable is
        // ignored, so onViewClicked runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six click views call this same handler with the tapped view, leaving the
                // fragment to branch on which one it was.
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found, cast and stored, with no listener.
        target.tvZhuboName = Utils.findRequiredViewAsType(source, R.id.tv_zhubo_name, "field 'tvZhuboName'", TextView.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.closeImg, "field 'closeImg' and method 'onViewClicked'");
        target.closeImg = Utils.castView(view, R.id.closeImg, "field 'closeImg'", ImageView.class);
        closeImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Custom view types are checked too; if the layout holds a view of another class under
        // this id, castView throws IllegalStateException.
        target.firstItemLayout = Utils.findRequiredViewAsType(source, R.id.firstItemLayout, "field 'firstItemLayout'", GiftItemLayout.class);
        target.lastItemLayout = Utils.findRequiredViewAsType(source, R.id.lastItemLayout, "field 'lastItemLayout'", GiftItemLayout.class);
        target.giftRoot = Utils.findRequiredViewAsType(source, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
        target.danmuView = Utils.findRequiredViewAsType(source, R.id.danmuView, "field 'danmuView'", MyDanmuView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.shareImg, "field 'shareImg' and method 'onViewClicked'");
        target.shareImg = Utils.castView(view, R.id.shareImg, "field 'shareImg'", ImageView.class);
        shareImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.liwuImg, "field 'liwuImg' and method 'onViewClicked'");
        target.liwuImg = Utils.castView(view, R.id.liwuImg, "field 'liwuImg'", ImageView.class);
        liwuImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.xinView = Utils.findRequiredViewAsType(source, R.id.xinView, "field 'xinView'", MyXinView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
        target.nameTxt1 = Utils.findRequiredViewAsType(source, R.id.nameTxt1, "field 'nameTxt1'", TextView.class);
        target.zhongdaoidTxt = Utils.findRequiredViewAsType(source, R.id.zhongdaoidTxt, "field 'zhongdaoidTxt'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fanhuiBt, "field 'fanhuiBt' and method 'onViewClicked'");
        target.fanhuiBt = Utils.castView(view, R.id.fanhuiBt, "field 'fanhuiBt'", Button.class);
        fanhuiBtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.page3 = Utils.findRequiredViewAsType(source, R.id.page3, "field 'page3'", LinearLayout.class);
        // Views from the com.yan.bsrgift library are bound the same way as the app's own views.
        target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", BSRGiftView.class);
        target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", BSRGiftLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        // guanzhuTxt is a TextView yet still clickable, because the listener can be set on any
        // View.
        view = Utils.findRequiredView(source, R.id.guanzhuTxt, "field 'guanzhuTxt' and method 'onViewClicked'");
        target.guanzhuTxt = Utils.castView(view, R.id.guanzhuTxt, "field 'guanzhuTxt'", TextView.class);
        guanzhuTxtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.audienceRecyclerView = Utils.findRequiredViewAsType(source, R.id.audience_recyclerView, "field 'audienceRecyclerView'", RecyclerView.class);
        target.audienceNumTxt = Utils.findRequiredViewAsType(source, R.id.audience_numTxt, "field 'audienceNumTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared before the rest of the work, so only the first
        // call proceeds.
        LayerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these lets the view tree be collected while the fragment instance lives on, for
        // example across a rebuild of its view.
        target.imgHead = null;
        target.tvZhuboName = null;
        target.tvHot = null;
        target.closeImg = null;
        target.firstItemLayout = null;
        target.lastItemLayout = null;
        target.giftRoot = null;
        target.danmuView = null;
        target.scrollView = null;
        target.etComment = null;
        target.shareImg = null;
        target.liwuImg = null;
        target.xinView = null;
        target.headImg = null;
        target.nameTxt1 = null;
        target.zhongdaoidTxt = null;
        target.tvReason = null;
        target.fanhuiBt = null;
        target.page3 = null;
        target.giftView = null;
        target.giftLayout = null;
        target.relativeLayout = null;
        target.guanzhuTxt = null;
        target.audienceRecyclerView = null;
        target.audienceNumTxt = null;

        // Removing the listeners breaks the view-to-fragment link that each anonymous listener
        // holds; without this the views would keep calling into the fragment.
        imgHeadClickView.setOnClickListener(null);
        imgHeadClickView = null;
        closeImgClickView.setOnClickListener(null);
        closeImgClickView = null;
        shareImgClickView.setOnClickListener(null);
        shareImgClickView = null;
        liwuImgClickView.setOnClickListener(null);
        liwuImgClickView = null;
        fanhuiBtClickView.setOnClickListener(null);
        fanhuiBtClickView = null;
        guanzhuTxtClickView.setOnClickListener(null);
        guanzhuTxtClickView = null;
    }
}
