/*
 * Binds the chat screen's views to the fields of a ChatActivity and routes clicks on the send,
 * photo, video, file, location and return views back to the activity. Each view is found by id
 * under a root view and cast to the type its field expects. The views that receive a click
 * listener are also kept here so they can be detached later. unbind() undoes all of it exactly
 * once: it clears the activity's fields and detaches every listener, and a second call throws.
 */
package com.dortanor.facelive.maincode.news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.view.IndicatorView;
import com.dortanor.facelive.view.RecordButton;
import com.dortanor.facelive.view.StateButton;
import com.dortanor.facelive.view.WrapContentHeightViewPager;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); setting it to null is what marks the bindings as released.
   */
  private ChatActivity target;

  /**
   * These six views are kept only so unbind() can remove their listeners, since each anonymous
   * listener holds the activity.
   */
  private View btnSendView;
  private View rlPhotoView;
  private View rlVideoView;
  private View rlFileView;
  private View rlLocationView;
  private View returnLinView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted text is used only in that error message.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRvChat'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    // The view is first found as a plain View and then cast, so the same instance is stored on the
    // activity, remembered for unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
    btnSendView = view;
    // The debouncing listener filters clicks that arrive in quick succession, then passes the
    // clicked view on, so onViewClicked(View) must tell the five buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rlEmotion, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", LinearLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.vpEmoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'vpEmoji'", WrapContentHeightViewPager.class);
    target.indEmoji = Utils.findRequiredViewAsType(source, R.id.ind_emoji, "field 'indEmoji'", IndicatorView.class);
    target.homeEmoji = Utils.findRequiredViewAsType(source, R.id.home_emoji, "field 'homeEmoji'", LinearLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlPhoto, "field 'rlPhoto' and method 'onViewClicked'");
    target.rlPhoto = Utils.castView(view, R.id.rlPhoto, "field 'rlPhoto'", RelativeLayout.class);
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.ivFile, "field 'ivFile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlFile, "field 'rlFile' and method 'onViewClicked'");
    target.rlFile = Utils.castView(view, R.id.rlFile, "field 'rlFile'", RelativeLayout.class);
    rlFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlLocation, "field 'rlLocation' and method 'onViewClicked'");
    target.rlLocation = Utils.castView(view, R.id.rlLocation, "field 'rlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The return view is bound for its click only and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.returnLin, "method 'onViewClicked'");
    returnLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This calls the no-argument onViewClicked(), a different method from the one the other
        // five views use.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // The check runs before anything is cleared, so a repeated unbind() leaves no partial state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.mLlContent = null;
    target.mRvChat = null;
    target.mEtContent = null;
    target.mRlBottomLayout = null;
    target.mIvAdd = null;
    target.mIvEmo = null;
    target.mBtnSend = null;
    target.mIvAudio = null;
    target.mBtnAudio = null;
    target.mLlEmotion = null;
    target.mLlAdd = null;
    target.rlContent = null;
    target.titleTxt = null;
    target.vpEmoji = null;
    target.indEmoji = null;
    target.homeEmoji = null;
    target.ivPhoto = null;
    target.rlPhoto = null;
    target.ivVideo = null;
    target.rlVideo = null;
    target.ivFile = null;
    target.rlFile = null;
    target.ivLocation = null;
    target.rlLocation = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    rlFileView.setOnClickListener(null);
    rlFileView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    returnLinView.setOnClickListener(null);
    returnLinView = null;
  }
}
