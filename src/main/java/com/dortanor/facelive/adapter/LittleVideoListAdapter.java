/*
 * Binds each short-video item in a paged list to its layout: author avatar and name, view, like,
 * comment and collect counts, follow state, and a spinning disc. It also wires the item's buttons
 * to dialogs, the profile screen and API calls. MyHolder looks up every view once and exposes the
 * cover, container, play icon, follow avatar, disc, music views, like button and like count to the
 * base adapter. onBindViewHolder first reads the process-wide Constants.VIDEOMAP and FOCUSMAP
 * caches and falls back to the list item, so changes made on one item show when it or another item
 * is bound again. focus, video_like and video_collect send requests on the io scheduler and handle
 * the replies on the main thread, updating the views; video_like and focus also update the list
 * item and those caches, and video_like and video_collect treat code -20 as an expired login.
 */
package com.dortanor.facelive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.dialog.CommonDialog;
import com.dortanor.facelive.dialog.PermissionSettingDialog;
import com.dortanor.facelive.dialog.VideoShareDialog;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.maincode.personal.PersonalInformationActivity;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.maincode.video.video.videolist.BaseVideoListAdapter;
import com.dortanor.facelive.util.ActivityCollectorUtil;
import com.dortanor.facelive.util.DataFormat;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.StringUtil;
import com.dortanor.facelive.util.ToastUtil;
import com.dortanor.facelive.util.update_apk.SPUtils;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.Music;
import com.dortanor.facelive.view.Music2;
import com.dortanor.facelive.view.likebutton.LikeButton;
import com.dortanor.facelive.view.likebutton.OnLikeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Adapter over VideoModel.ListBean items kept in the base adapter's list field, with MyHolder as
 * its holder type.
 */
public class LittleVideoListAdapter extends BaseVideoListAdapter<LittleVideoListAdapter.MyHolder, VideoModel.ListBean> {
    public static final String TAG = LittleVideoListAdapter.class.getSimpleName();

    /**
     * Kept for image loading, dialogs, toasts and starting activities from the click handlers and
     * request callbacks.
     */
    Context context;

    public LittleVideoListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent so the root gets matching layout params, but not attached to it
        // (false), leaving attachment to the list that owns the holder.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_pager, viewGroup, false);
        return new MyHolder(itemView);
    }

    /**
     * Resolves every item view once in the constructor, so later binds reuse the references
     * instead of searching the view tree again.
     */
    public final class MyHolder extends BaseHolder {

        private ImageView thumb;
        public FrameLayout playerView;
        private ViewGroup mRootView;
        private ImageView mPlayIconImageView;
        private LinearLayout zanLinear, commentLinear, starLinear, shareLin;
        private TextView contentTxt, nameTxt, zan_numTxt, comment_countTxt, praise_countTxt;
        private TextView view_countTxt;
        private TextView permissionTxt;
        private CircleImageView headImg, headImg1;
        private LinearLayout moreLin;
        private LikeButton likeButton, star_button;
        private ImageView commentImg;
        public RelativeLayout cdRel;
        private Music music;
        private Music2 music2;
        private LinearLayout quanxianLin;
        private CircleImageView followImg;

        MyHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_thumb);
            playerView = itemView.findViewById(R.id.player_view);
            mRootView = itemView.findViewById(R.id.root_view);
            mPlayIconImageView = itemView.findViewById(R.id.iv_play_icon);
            zanLinear = itemView.findViewById(R.id.zanLinear);
            commentLinear = itemView.findViewById(R.id.commentLinear);
            starLinear = itemView.findViewById(R.id.starLinear);
            shareLin = itemView.findViewById(R.id.shareLin);
            contentTxt = itemView.findViewById(R.id.contentTxt);
            nameTxt = itemView.findViewById(R.id.nameTxt);
            zan_numTxt = itemView.findViewById(R.id.zan_numTxt);
            comment_countTxt = itemView.findViewById(R.id.comment_countTxt);
            praise_countTxt = itemView.findViewById(R.id.praise_countTxt);
            headImg = itemView.findViewById(R.id.headImg);
            moreLin = itemView.findViewById(R.id.moreLin);
            likeButton = itemView.findViewById(R.id.likeButton);
            star_button = itemView.findViewById(R.id.star_button);
            commentImg = itemView.findViewById(R.id.commentImg);
            headImg1 = itemView.findViewById(R.id.headImg1);
            cdRel = itemView.findViewById(R.id.cdRel);
            music = itemView.findViewById(R.id.music);
            music2 = itemView.findViewById(R.id.music2);
            quanxianLin = itemView.findViewById(R.id.quanxianLin);
            view_countTxt = itemView.findViewById(R.id.view_countTxt);
            permissionTxt = itemView.findViewById(R.id.permissionTxt);
            followImg = itemView.findViewById(R.id.followImg);
        }

        /**
         * These overrides hand the base adapter the views it drives itself: cover image,
         * container, play icon, follow avatar, disc layout, both music views, the like button and
         * its count text.
         */
        @Override
        public ImageView getCoverView() {
            return thumb;
        }

        @Override
        public ViewGroup getContainerView() {
            return mRootView;
        }

        @Override
        public ImageView getPlayIcon() {
            return mPlayIconImageView;
        }

        @Override
        public CircleImageView getfollowImg() {
            return followImg;
        }

        @Override
        public RelativeLayout getcdRel() {
            return cdRel;
        }

        @Override
        public Music2 getmusic2() {
            return music2;
        }

        @Override
        public Music getmusic() {
            return music;
        }

        @Override
        public LikeButton getlikeButton() {
            return likeButton;
        }

        @Override
        public TextView getzan_numTxt() {
            return zan_numTxt;
        }
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int position) {
        // The base adapter's own binding for this holder runs first, then the item-specific fields
        // below are filled in.
        super.onBindViewHolder(myHolder, position);
        // The item is taken from the base adapter's list by position and captured by every
        // listener set below.
        final VideoModel.ListBean videoModel = list.get(position);
        ImageUtil.setimg(context, videoModel.getAvatar(), myHolder.headImg, 0);
        ImageUtil.setimg(context, videoModel.getAvatar(), myHolder.headImg1, 0);

        // A single global flag shows or hides the more row and the permission row together.
        if (Constants.ISGENGDUO) {
            myHolder.moreLin.setVisibility(View.VISIBLE);
            myHolder.quanxianLin.setVisibility(View.VISIBLE);
        } else {
            //隐藏跟多按钮
            myHolder.moreLin.setVisibility(View.GONE);
            myHolder.quanxianLin.setVisibility(View.GONE);
        }
        myHolder.nameTxt.setText("@" + videoModel.getName());
        // The view count gets the suffix "浏览" (views) and the collect count is shown as a raw
        // integer, while the comment and like counts pass through DataFormat.zhuanhuan.
        myHolder.view_countTxt.setText(videoModel.getView_count() + "浏览");
        myHolder.contentTxt.setText(videoModel.getTitle());
        myHolder.praise_countTxt.setText(videoModel.getCollect_count() + "");
        myHolder.comment_countTxt.setText(DataFormat.zhuanhuan(videoModel.getComment_count()));
        // An entry in VIDEOMAP, written by video_like after a successful toggle, overrides the
        // server data in the item. Example: the item says is_like false with 10 likes, but the
        // cache holds is_like true with 11, so the button binds as liked and shows zhuanhuan(11).
        if (Constants.VIDEOMAP.get(videoModel.getId()) == null) {
            if (videoModel.isIs_like()) {
                myHolder.likeButton.setLiked(true);
            } else {
                myHolder.likeButton.setLiked(false);
            }
            myHolder.zan_numTxt.setText(DataFormat.zhuanhuan(videoModel.getLike_count()));
        } else {
            if (Constants.VIDEOMAP.get(videoModel.getId()).isIs_like()) {
                myHolder.likeButton.setLiked(true);
            } else {
                myHolder.likeButton.setLiked(false);
            }
            myHolder.zan_numTxt.setText(DataFormat.zhuanhuan(Constants.VIDEOMAP.get(videoModel.getId()).getLike_count()));

        }

        // FOCUSMAP is keyed by account id and holds a Boolean that is unboxed here. A cached value
        // wins over the item's is_focus_user, and a followed author gets an INVISIBLE follow
        // button, which still keeps its space in the layout.
        if (Constants.FOCUSMAP.get(videoModel.getAccount_id()) == null) {
            if (videoModel.isIs_focus_user()) {
                myHolder.followImg.setVisibility(View.INVISIBLE);
            } else {
                myHolder.followImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (Constants.FOCUSMAP.get(videoModel.getAccount_id())) {
                myHolder.followImg.setVisibility(View.INVISIBLE);
            } else {
                myHolder.followImg.setVisibility(View.VISIBLE);
            }
        }
        // The follow button is hidden on the user's own videos whatever the earlier checks
        // decided. This check only runs when Constants.ACCOUNT is set.
        if (Constants.ACCOUNT != null) {
            if (videoModel.getAccount_id() == Constants.ACCOUNT.getId()) {
                myHolder.followImg.setVisibility(View.INVISIBLE);
            }
        }


        // The collect state comes from the item alone; there is no cache for it.
        if (videoModel.isIs_collect()) {
            myHolder.star_button.setLiked(true);
        } else {
            myHolder.star_button.setLiked(false);
        }
        myHolder.commentLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the video id and the current comment count. Its callback
                // returns the new count as a string, which is stored in the list item and shown
                // formatted.
                CommonDialog commonDialog = new CommonDialog(context, videoModel.getId(), videoModel.getComment_count(), new CommonDialog.OnSelectedListener() {
                    @Override
                    public void getData(String string) {
                        list.get(position).setComment_count(StringUtil.getInt(string));
                        myHolder.comment_countTxt.setText(DataFormat.zhuanhuan(StringUtil.getInt(string)));

                    }
                });
                commonDialog.show();
            }
        });
        myHolder.shareLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog gets the item's video field and two empty strings.
                VideoShareDialog videoShareDialog = new VideoShareDialog(context, videoModel.getVideo(), "", "");
                videoShareDialog.show();
            }
        });
        myHolder.moreLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mItemBtnClick must already be set through setItemBtnClick. The whole item is
                // passed to it serialized to JSON by GsonUtil.
                mItemBtnClick.onClick(GsonUtil.GsonString(videoModel));
            }
        });
        myHolder.followImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow request is only sent while the button is shown, which by the bind
                // logic means the author is not yet followed and is not the current user.
                if (myHolder.followImg.getVisibility() == View.VISIBLE) {
                    focus(videoModel.getAccount_id(), myHolder, position);
                }
            }
        });
        myHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen gets the account id, live state and follow flag from the item
                // itself, not from FOCUSMAP.
                context.startActivity(new Intent(context, PersonalInformationActivity.class)
                        .putExtra("account_id", videoModel.getAccount_id())
                        .putExtra("live_state", videoModel.getLive_state())
                        .putExtra("is_focus_user", videoModel.isIs_focus_user()));
            }
        });
        // Both callbacks hit the same toggle endpoint. The third argument is the state to roll
        // back to if the request fails: a tap to like passes false and a tap to unlike passes
        // true.
        myHolder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                video_like(videoModel.getId(), myHolder, false, position);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                video_like(videoModel.getId(), myHolder, true, position);

            }
        });
        myHolder.star_button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
            }

            @Override
            public void unLiked(LikeButton likeButton) {
            }
        });
        // The disc makes one full turn every 4000 ms about its own center at constant speed,
        // repeating forever. Each bind sets a new animation, replacing the one left on a recycled
        // view.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        myHolder.cdRel.setAnimation(rotateAnimation);

        myHolder.permissionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the video id and the current auth_genre. The chosen value is
                // written to both the captured item and the list entry at this position.
                PermissionSettingDialog permissionSettingDialog = new PermissionSettingDialog(context, videoModel.getId(), videoModel.getAuth_genre(), new PermissionSettingDialog.OnSelectedListener() {
                    @Override
                    public void getData(String string) {
                        videoModel.setAuth_genre(string);
                        list.get(position).setAuth_genre(string);
                    }
                });
                permissionSettingDialog.show();
            }
        });
    }

    /**
     * Follows the given account. On code 0 it hides the follow button, marks the item as followed
     * and records true in FOCUSMAP under the account id, so later binds of any item by this author
     * show it as followed. Any other code shows the server message as a toast.
     */
    public void focus(final int id, final LittleVideoListAdapter.MyHolder myHolder, final int position) {
        ApiRetrofit.getApiService().focus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {

                    @Override
                    public void onNext(BaseModel data) {
                        if (data.getCode() == 0) {
                            myHolder.followImg.setVisibility(View.INVISIBLE);
                            list.get(position).setIs_focus_user(true);
                            Constants.FOCUSMAP.put(id, list.get(position).isIs_focus_user());


                        } else {
                            ToastUtil.show(context, data.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing message, or one containing "hostname", is replaced by "网络错误"
                        // (network error); any other message is shown as is.
                        String msg = e.getMessage();
                        if (msg == null || msg.contains("hostname")) {
                            msg = "网络错误";
                        }
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * The server toggles the like and its message tells which way it went: "点赞成功" (like succeeded)
     * adds one, anything else subtracts one. Example: displayed "10" is read back as 10, becomes
     * 11, and is shown formatted by zhuanhuan.
     */
    public void video_like(final int video_id, final MyHolder myHolder, final boolean islike, final int position) {
        ApiRetrofit.getApiService().video_like(video_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {

                    @Override
                    public void onNext(BaseModel data) {
                        if (data.getCode() == 0) {
                            if (data.getMessage().equals("点赞成功")) {
                                myHolder.zan_numTxt.setText(DataFormat.zhuanhuan(StringUtil.getInt(myHolder.zan_numTxt.getText().toString()) + 1));
                                list.get(position).setIs_like(true);
                            } else {
                                myHolder.zan_numTxt.setText(DataFormat.zhuanhuan(StringUtil.getInt(myHolder.zan_numTxt.getText().toString()) - 1));
                                list.get(position).setIs_like(false);
                            }
                            // The stored like count is read back from the text just set, so the
                            // item, the view and the cache hold the same number.
                            list.get(position).setLike_count(StringUtil.getInt(myHolder.zan_numTxt.getText().toString()));
                            // Caching the item under its video id makes the bind code prefer this
                            // state on later binds.
                            Constants.VIDEOMAP.put(video_id, list.get(position));
                        } else {
                            // Code -20 means the login expired: the token is removed, all stored
                            // preferences are cleared, the live user model is dropped, every
                            // tracked activity is finished and the login screen opens.
                            if (data.getCode() == -20) {
                                ToastUtil.show(context, "登录过期");
                                SPUtils.remove(context, "token");
                                SPUtils.clear(context);
                                Constants.LIVEUSERMODEL = null;
                                ActivityCollectorUtil.finishAllActivity();
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                // Any other failure code puts the button back to its state before
                                // the tap and shows the server message.
                                myHolder.likeButton.setLiked(islike);
                                ToastUtil.show(context, data.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error also rolls the button back before the toast, so the
                        // shown state does not disagree with the server.
                        myHolder.likeButton.setLiked(islike);
                        String msg = e.getMessage();
                        if (msg == null || msg.contains("hostname")) {
                            msg = "网络错误";
                        }
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * Toggles the collect state the same way as video_like. "收藏成功" (collect succeeded) adds one to
     * the collect count and anything else subtracts one. The count lives only in the text view,
     * with no list or cache update, and on failure the star button is restored to isstart.
     */
    public void video_collect(final int video_id, final MyHolder myHolder, final boolean isstart, final int position) {
        ApiRetrofit.getApiService().video_collect(video_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {

                    @Override
                    public void onNext(BaseModel data) {
                        if (data.getCode() == 0) {
                            if (data.getMessage().equals("收藏成功")) {
                                myHolder.praise_countTxt.setText((StringUtil.getInt(myHolder.praise_countTxt.getText().toString()) + 1) + "");
                            } else {
                                myHolder.praise_countTxt.setText((StringUtil.getInt(myHolder.praise_countTxt.getText().toString()) - 1) + "");
                            }
                        } else {
                            if (data.getCode() == -20) {
                                ToastUtil.show(context, "登录过期");
                                SPUtils.remove(context, "token");
                                SPUtils.clear(context);
                                Constants.LIVEUSERMODEL = null;
                                ActivityCollectorUtil.finishAllActivity();
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                myHolder.star_button.setLiked(isstart);
                                ToastUtil.show(context, data.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        myHolder.star_button.setLiked(isstart);
                        String msg = e.getMessage();
                        if (msg == null || msg.contains("hostname")) {
                            msg = "网络错误";
                        }
                        ToastUtil.show(context, msg);
                    }
                });
    }

    /**
     * Receives more-button taps. It stays null until setItemBtnClick is called.
     */
    private OnItemBtnClick mItemBtnClick;

    public void setItemBtnClick(OnItemBtnClick itemBtnClick) {
        this.mItemBtnClick = itemBtnClick;
    }

    /**
     * Callback for the more button. It gets the tapped item serialized as a JSON string.
     */
    public interface OnItemBtnClick {
        /**
         * 点击
         *
         * @param item
         */
        void onClick(String item);
    }


}
