/*
 * Binds views from an activity's layout into the activity's fields, and sends clicks on ten of
 * those views to the activity's single onViewClicked handler; unbind later undoes both. The
 * constructor finds each id under a root view and casts it to the field's type. For each clickable
 * view it also keeps the view in a private field and attaches a debouncing listener. Call unbind
 * exactly once after construction: it nulls the activity's fields and detaches the listeners, and
 * a second call throws IllegalStateException.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class AliStartLiveBroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private AliStartLiveBroadcastActivity target;

  /**
   * These ten fields keep their own references to the clickable views because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View coverImgClick;
  private View flipLinClick;
  private View close1Click;
  private View beautyLinClick;
  private View publishLinClick;
  private View flipImgClick;
  private View lbImgClick;
  private View shareImgClick;
  private View fanhuiBtClick;
  private View closeImgClick;

  /**
   * Searches the window's decor view, so the activity's content must already be set; otherwise the
   * first required lookup fails.
   */
  public AliStartLiveBroadcastActivity_ViewBinding(AliStartLiveBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup below throws IllegalStateException if the id is absent under source, and
   * the description string names the field so the error identifies it.
   */
  public AliStartLiveBroadcastActivity_ViewBinding(final AliStartLiveBroadcastActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.coverImg, "field 'coverImg' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the layout element and the
    // activity's field type must agree.
    target.coverImg = Utils.castView(view, R.id.coverImg, "field 'coverImg'", ImageView.class);
    coverImgClick = view;
    // ButterKnife's DebouncingOnClickListener uses one enabled flag shared by every instance and
    // re-enables it with a post to the view. Two clicks in the same frame, even on different views
    // here, therefore deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same method, so onViewClicked must branch on
        // clickedView's id; a newly bound clickable view needs a matching case there.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flipLin, "field 'flipLin' and method 'onViewClicked'");
    target.flipLin = Utils.castView(view, R.id.flipLin, "field 'flipLin'", LinearLayout.class);
    flipLinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close1, "field 'close1' and method 'onViewClicked'");
    target.close1 = Utils.castView(view, R.id.close1, "field 'close1'", ImageView.class);
    close1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.beautyLin, "field 'beautyLin' and method 'onViewClicked'");
    target.beautyLin = Utils.castView(view, R.id.beautyLin, "field 'beautyLin'", LinearLayout.class);
    beautyLinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.publishLin, "field 'publishLin' and method 'onViewClicked'");
    target.publishLin = Utils.castView(view, R.id.publishLin, "field 'publishLin'", LinearLayout.class);
    publishLinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no private reference
    // to them is kept, because unbind has no listener to remove.
    target.page1 = Utils.findRequiredViewAsType(source, R.id.page1, "field 'page1'", RelativeLayout.class);
    target.danmuView = Utils.findRequiredViewAsType(source, R.id.danmuView, "field 'danmuView'", MyDanmuView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.page2 = Utils.findRequiredViewAsType(source, R.id.page2, "field 'page2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.flipImg, "field 'flipImg' and method 'onViewClicked'");
    target.flipImg = Utils.castView(view, R.id.flipImg, "field 'flipImg'", ImageView.class);
    flipImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lbImg, "field 'lbImg' and method 'onViewClicked'");
    target.lbImg = Utils.castView(view, R.id.lbImg, "field 'lbImg'", ImageView.class);
    lbImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareImg, "field 'shareImg' and method 'onViewClicked'");
    target.shareImg = Utils.castView(view, R.id.shareImg, "field 'shareImg'", ImageView.class);
    shareImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.page3 = Utils.findRequiredViewAsType(source, R.id.page3, "field 'page3'", LinearLayout.class);
    target.et_send_message = Utils.findRequiredViewAsType(source, R.id.et_send_message, "field 'et_send_message'", EditText.class);
    target.tv_reason1 = Utils.findRequiredViewAsType(source, R.id.tv_reason1, "field 'tv_reason1'", TextView.class);
    // Bound as an EditText, so the activity's tv_introduction field must be declared as EditText
    // or a supertype of it.
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", EditText.class);
    target.gift_layout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'gift_layout'", BSRGiftLayout.class);
    target.giftRoot = Utils.findRequiredViewAsType(source, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
    target.timer1 = Utils.findRequiredViewAsType(source, R.id.timer1, "field 'timer1'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.fanhuiBt, "field 'fanhuiBt' and method 'onViewClicked'");
    target.fanhuiBt = Utils.castView(view, R.id.fanhuiBt, "field 'fanhuiBt'", Button.class);
    fanhuiBtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The resource id gift_view and the field giftView are paired only by this line, so renaming
    // either one means editing it here, as also for push_container and audience_numTxt below.
    target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'giftView'", BSRGiftView.class);
    view = Utils.findRequiredView(source, R.id.closeImg, "field 'closeImg' and method 'onViewClicked'");
    target.closeImg = Utils.castView(view, R.id.closeImg, "field 'closeImg'", ImageView.class);
    closeImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.firstItemLayout = Utils.findRequiredViewAsType(source, R.id.firstItemLayout, "field 'firstItemLayout'", GiftItemLayout.class);
    target.lastItemLayout = Utils.findRequiredViewAsType(source, R.id.lastItemLayout, "field 'lastItemLayout'", GiftItemLayout.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'timeTxt'", TextView.class);
    target.shujuRel = Utils.findRequiredViewAsType(source, R.id.shujuRel, "field 'shujuRel'", RelativeLayout.class);
    // guankanhuibiBt is a Button but gets no listener here, unlike fanhuiBt, so clicks on it never
    // reach onViewClicked through this class.
    target.guankanhuibiBt = Utils.findRequiredViewAsType(source, R.id.guankanhuibiBt, "field 'guankanhuibiBt'", Button.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.headImg1 = Utils.findRequiredViewAsType(source, R.id.headImg1, "field 'headImg1'", CircleImageView.class);
    target.headImg2 = Utils.findRequiredViewAsType(source, R.id.headImg2, "field 'headImg2'", CircleImageView.class);
    target.idTxt = Utils.findRequiredViewAsType(source, R.id.idTxt, "field 'idTxt'", TextView.class);
    target.reduTxt = Utils.findRequiredViewAsType(source, R.id.reduTxt, "field 'reduTxt'", TextView.class);
    target.pushContainer = Utils.findRequiredViewAsType(source, R.id.push_container, "field 'pushContainer'", FrameLayout.class);
    target.xinView = Utils.findRequiredViewAsType(source, R.id.xinView, "field 'xinView'", MyXinView.class);
    target.reduTxt1 = Utils.findRequiredViewAsType(source, R.id.reduTxt1, "field 'reduTxt1'", TextView.class);
    target.renshuTxt = Utils.findRequiredViewAsType(source, R.id.renshuTxt, "field 'renshuTxt'", TextView.class);
    target.zanshiTxt = Utils.findRequiredViewAsType(source, R.id.zanshiTxt, "field 'zanshiTxt'", TextView.class);
    target.audienceNumTxt = Utils.findRequiredViewAsType(source, R.id.audience_numTxt, "field 'audienceNumTxt'", TextView.class);
    // Lookups run in this order, so when several ids are missing, the first one failed here is the
    // one reported.
    target.audienceRecyclerView = Utils.findRequiredViewAsType(source, R.id.audience_recyclerView, "field 'audienceRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local variable so the fields can still be cleared after
    // this.target is set to null.
    AliStartLiveBroadcastActivity target = this.target;
    // A second unbind, or one after a failed construction left target null, stops here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these fields gets null, so any use of the views
    // must come before unbind.
    target.coverImg = null;
    target.flipLin = null;
    target.close1 = null;
    target.beautyLin = null;
    target.publishLin = null;
    target.page1 = null;
    target.danmuView = null;
    target.scrollView = null;
    target.page2 = null;
    target.flipImg = null;
    target.lbImg = null;
    target.shareImg = null;
    target.page3 = null;
    target.et_send_message = null;
    target.tv_reason1 = null;
    target.tv_introduction = null;
    target.gift_layout = null;
    target.giftRoot = null;
    target.timer1 = null;
    target.fanhuiBt = null;
    target.giftView = null;
    target.closeImg = null;
    target.firstItemLayout = null;
    target.lastItemLayout = null;
    target.timeTxt = null;
    target.shujuRel = null;
    target.guankanhuibiBt = null;
    target.nameTxt = null;
    target.headImg1 = null;
    target.headImg2 = null;
    target.idTxt = null;
    target.reduTxt = null;
    target.pushContainer = null;
    target.xinView = null;
    target.reduTxt1 = null;
    target.renshuTxt = null;
    target.zanshiTxt = null;
    target.audienceNumTxt = null;
    target.audienceRecyclerView = null;

    // Listeners are removed through the private references because the activity's fields are
    // already null. Each listener captures target, so detaching it stops the views from keeping
    // the activity reachable.
    coverImgClick.setOnClickListener(null);
    coverImgClick = null;
    flipLinClick.setOnClickListener(null);
    flipLinClick = null;
    close1Click.setOnClickListener(null);
    close1Click = null;
    beautyLinClick.setOnClickListener(null);
    beautyLinClick = null;
    publishLinClick.setOnClickListener(null);
    publishLinClick = null;
    flipImgClick.setOnClickListener(null);
    flipImgClick = null;
    lbImgClick.setOnClickListener(null);
    lbImgClick = null;
    shareImgClick.setOnClickListener(null);
    shareImgClick = null;
    fanhuiBtClick.setOnClickListener(null);
    fanhuiBtClick = null;
    closeImgClick.setOnClickListener(null);
    closeImgClick = null;
  }
}
