/*
 * Connects a PersonalInformationActivity to the views of its layout through ButterKnife helpers.
 * Each view it finds is stored in a field of the activity, and clicks on seven views all go to the
 * activity's single onViewClicked method. The constructor runs the base header binding first and
 * then looks up every view by id; a missing or wrongly typed view stops binding with an exception.
 * The click views are also kept here so unbind can detach their listeners. unbind may run only
 * once, and afterwards the activity's bound fields and this object's references are all null.
 */
package com.dortanor.facelive.maincode.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.DouYinHeaderView;
import com.dortanor.facelive.view.StickyScrollView;

public class PersonalInformationActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
    /**
     * Activity being filled in; it becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private PersonalInformationActivity target;

    /**
     * Views that get click listeners are kept so unbind can remove those listeners, which capture
     * the activity, before dropping the references.
     */
    private View focusLinClickView;
    private View nofocusLinClickView;
    private View headLinClickView;
    private View zhiboLinClickView;
    private View worksLinClickView;
    private View likeLinClickView;
    private View rightImgClickView;

    /**
     * Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
     * can be found; the content view must already be set, or the required lookups throw.
     */
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; target is final so the anonymous click listeners
     * below can call it.
     */
    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        // The base bindings for the shared header are made before this class's own, and unbind
        // undoes them after this class's own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType both looks up and casts, and throws IllegalStateException naming
        // the quoted field if the id is missing or the view is not a LinearLayout; note that
        // topLin is bound to id aaaa, not to an id of its own name.
        target.topLin = Utils.findRequiredViewAsType(source, R.id.aaaa, "field 'topLin'", LinearLayout.class);
        target.returnLin = Utils.findRequiredViewAsType(source, R.id.returnLin, "field 'returnLin'", LinearLayout.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
        target.idTxt = Utils.findRequiredViewAsType(source, R.id.idTxt, "field 'idTxt'", TextView.class);
        target.xinxiLin = Utils.findRequiredViewAsType(source, R.id.xinxiLin, "field 'xinxiLin'", LinearLayout.class);
        // Shared holder for views that need both a field and a listener; it is reassigned for each
        // such view.
        View view;
        // Looked up as a plain View first so the same reference can be cast into the field and
        // also kept for unbind.
        view = Utils.findRequiredView(source, R.id.focusLin, "field 'focusLin' and method 'onViewClicked'");
        target.focusLin = Utils.castView(view, R.id.focusLin, "field 'focusLin'", LinearLayout.class);
        focusLinClickView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable posted after the previous click, so a rapid double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view shares this one handler, which receives the tapped view so
                // the activity can branch on it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nofocusLin, "field 'nofocusLin' and method 'onViewClicked'");
        target.nofocusLin = Utils.castView(view, R.id.nofocusLin, "field 'nofocusLin'", LinearLayout.class);
        nofocusLinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.headLin, "field 'headLin' and method 'onViewClicked'");
        target.headLin = Utils.castView(view, R.id.headLin, "field 'headLin'", LinearLayout.class);
        headLinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The plain display views below get fields only, with no listeners.
        target.zsNumTxt = Utils.findRequiredViewAsType(source, R.id.zs_numTxt, "field 'zsNumTxt'", TextView.class);
        target.zsLin = Utils.findRequiredViewAsType(source, R.id.zsLin, "field 'zsLin'", LinearLayout.class);
        target.fsNumTxt = Utils.findRequiredViewAsType(source, R.id.fs_numTxt, "field 'fsNumTxt'", TextView.class);
        target.fansLin = Utils.findRequiredViewAsType(source, R.id.fansLin, "field 'fansLin'", LinearLayout.class);
        target.gzNumTxt = Utils.findRequiredViewAsType(source, R.id.gz_numTxt, "field 'gzNumTxt'", TextView.class);
        target.followLin = Utils.findRequiredViewAsType(source, R.id.followLin, "field 'followLin'", LinearLayout.class);
        target.oneLin = Utils.findRequiredViewAsType(source, R.id.oneLin, "field 'oneLin'", LinearLayout.class);
        target.zhiboImg = Utils.findRequiredViewAsType(source, R.id.zhiboImg, "field 'zhiboImg'", ImageView.class);
        target.zhibiTxt = Utils.findRequiredViewAsType(source, R.id.zhibiTxt, "field 'zhibiTxt'", TextView.class);
        // zhiboLin, worksLin and likeLin follow the same pattern as focusLin: a field, a kept
        // reference and a debounced listener.
        view = Utils.findRequiredView(source, R.id.zhiboLin, "field 'zhiboLin' and method 'onViewClicked'");
        target.zhiboLin = Utils.castView(view, R.id.zhiboLin, "field 'zhiboLin'", LinearLayout.class);
        zhiboLinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.worksImg = Utils.findRequiredViewAsType(source, R.id.worksImg, "field 'worksImg'", ImageView.class);
        target.worksTxt = Utils.findRequiredViewAsType(source, R.id.worksTxt, "field 'worksTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.worksLin, "field 'worksLin' and method 'onViewClicked'");
        target.worksLin = Utils.castView(view, R.id.worksLin, "field 'worksLin'", LinearLayout.class);
        worksLinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.likeImg = Utils.findRequiredViewAsType(source, R.id.likeImg, "field 'likeImg'", ImageView.class);
        target.likeTxt = Utils.findRequiredViewAsType(source, R.id.likeTxt, "field 'likeTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.likeLin, "field 'likeLin' and method 'onViewClicked'");
        target.likeLin = Utils.castView(view, R.id.likeLin, "field 'likeLin'", LinearLayout.class);
        likeLinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.zujiImg = Utils.findRequiredViewAsType(source, R.id.zujiImg, "field 'zujiImg'", ImageView.class);
        target.zujiTxt = Utils.findRequiredViewAsType(source, R.id.zujiTxt, "field 'zujiTxt'", TextView.class);
        target.zuji = Utils.findRequiredViewAsType(source, R.id.zuji, "field 'zuji'", LinearLayout.class);
        target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_dataLin, "field 'noDataLin'", LinearLayout.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
        target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", StickyScrollView.class);
        target.headImg2 = Utils.findRequiredViewAsType(source, R.id.headImg2, "field 'headImg2'", DouYinHeaderView.class);
        target.zzzhiboImg = Utils.findRequiredViewAsType(source, R.id.zzzhiboImg, "field 'zzzhiboImg'", CircleImageView.class);
        // rightImg gets a listener but no field, so the activity holds no reference to it and
        // unbind has only the listener to clear for it.
        view = Utils.findRequiredView(source, R.id.rightImg, "method 'onViewClicked'");
        rightImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be nulled first, which makes any later unbind call
        // hit the exception below.
        PersonalInformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view fields lets the views be collected even if the activity
        // object outlives them.
        target.topLin = null;
        target.returnLin = null;
        target.headImg = null;
        target.nameTxt = null;
        target.idTxt = null;
        target.xinxiLin = null;
        target.focusLin = null;
        target.nofocusLin = null;
        target.headLin = null;
        target.zsNumTxt = null;
        target.zsLin = null;
        target.fsNumTxt = null;
        target.fansLin = null;
        target.gzNumTxt = null;
        target.followLin = null;
        target.oneLin = null;
        target.zhiboImg = null;
        target.zhibiTxt = null;
        target.zhiboLin = null;
        target.worksImg = null;
        target.worksTxt = null;
        target.worksLin = null;
        target.likeImg = null;
        target.likeTxt = null;
        target.likeLin = null;
        target.zujiImg = null;
        target.zujiTxt = null;
        target.zuji = null;
        target.noDataLin = null;
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.recyclerView3 = null;
        target.myScroll = null;
        target.headImg2 = null;
        target.zzzhiboImg = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // holds the activity; without this the views would keep calling into it.
        focusLinClickView.setOnClickListener(null);
        focusLinClickView = null;
        nofocusLinClickView.setOnClickListener(null);
        nofocusLinClickView = null;
        headLinClickView.setOnClickListener(null);
        headLinClickView = null;
        zhiboLinClickView.setOnClickListener(null);
        zhiboLinClickView = null;
        worksLinClickView.setOnClickListener(null);
        worksLinClickView = null;
        likeLinClickView.setOnClickListener(null);
        likeLinClickView = null;
        rightImgClickView.setOnClickListener(null);
        rightImgClickView = null;

        // The base class clears the header bindings last, reversing the constructor's order.
        super.unbind();
    }
}
