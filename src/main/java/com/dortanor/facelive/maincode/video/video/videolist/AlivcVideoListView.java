/*
 * Shows a vertically paged, full-screen list of videos and plays the selected page with one shared
 * Aliyun list player. A RecyclerView driven by a PagerLayoutManager reports page release and
 * selection. On selection the view moves a single TextureView container into the new page's
 * holder, moves the player to that source and takes over the holder's overlay views (play icon,
 * disc, music views, like and follow widgets). Data comes in through refreshData and addMoreData,
 * which register each item's URL with the player under a generated uid before handing the list to
 * the adapter. Requests for more pages go out through OnRefreshDataListener. setAdapter has to run
 * before any data or paging callback, since the list and adapter it sets are used by those paths.
 */
package com.dortanor.facelive.maincode.video.video.videolist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.IPlayer.ScaleMode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.util.DataFormat;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.TimeUtil;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.Music;
import com.dortanor.facelive.view.Music2;
import com.dortanor.facelive.view.likebutton.LikeButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的阿里播放器
 */
public class AlivcVideoListView extends FrameLayout {
    /**
     * Disc view of the page now playing. startPlay takes it from the holder, it spins with
     * rotateAnimation while playing, and pausePlay clears the spin.
     */
    public RelativeLayout cdRel;
    /**
     * When fewer than this many items remain from the selected page, another page is requested:
     * with 20 items, selecting position 16 (20 - 16 = 4) calls loadMore.
     */
    private static final int DEFAULT_PRELOAD_NUMBER = 5;

    private RecyclerViewEmptySupport recycler;
    private PagerLayoutManager pagerLayoutManager;

    /**
     * Set while a refresh or load-more request is out, so paging does not send a second one. Only
     * refreshData and addMoreData clear it.
     */
    private boolean isLoadingData;
    /**
     * True once a load-more batch came back null or with fewer than 10 items. It blocks preloading
     * until the next refreshData.
     */
    private boolean isEnd;
    /**
     * After setAdapter this is the adapter's own data list, so positions here match adapter
     * positions and the order of player sources.
     */
    private List<VideoModel.ListBean> list;

    /**
     * Page the player is on. startPlay compares it with the new position to choose moveToNext,
     * moveToPrev or moveTo.
     */
    private int mCurrentPosition;

    private OnRefreshDataListener onRefreshDataListener;
    private SwipeRefreshLayout refreshView;

    private Context mContext;
    private AliListPlayer mListPlayer;
    private IPlayer.OnLoadingStatusListener mLoadingListener;

    /**
     * Layout holding the TextureView. There is one for the whole list, and it is reparented into
     * whichever page is playing.
     */
    private View mPlayerViewContainer;
    private TextureView mTextureView;
    private ImageView mPlayIcon;
    private Music music;
    private Music2 music2;
    /**
     * Set by pausePlay and cleared by resumePlay and startPlay. onPrepared starts playback only
     * when this is false and the view is not in the background.
     */
    private boolean isPause = false;
    /**
     * Starts true, so a prepared video does not start until setOnBackground(false) is called.
     */
    private boolean isOnBackground = true;
    private GestureDetector gestureDetector;

    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private OnPlayStartListener mPlayStartListener;
    private BaseVideoListAdapter adapter;

    /**
     * Position that was released while it was current, or -1. It lets onPageSelected restart a
     * page that was released and then selected again without mCurrentPosition changing.
     */
    private int mLastStopPosition = -1;
    private RotateAnimation rotateAnimation;
    private LikeButton likeButton;
    private TextView zan_numTxt;
    private CircleImageView followImg;
    /**
     * Id of the video started last, used as the key into Constants.VIDEOMAP by shuaxindata and
     * sent by send_record.
     */
    private int videoid = 0;
    /**
     * Account of the video started last, used as the key into Constants.FOCUSMAP by shuaxindata.
     */
    private int account_id = 0;

    /**
     * Builds the player and its surface container first, then inflates the list layout and wires
     * paging.
     */
    public AlivcVideoListView(@NonNull Context context) {
        super(context);
        mContext = context;
        initPlayer();
        init();
    }


    /**
     * Private and always throws, so the view can only be created in code, not inflated from XML.
     */
    private AlivcVideoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        throw new IllegalArgumentException("this view isn't allow create by xml");
    }

    /**
     * Sets up a 4-second endless spin around the view's centre, the shared TextureView container
     * with tap handling, and the list player with its config and listeners.
     */
    private void initPlayer() {
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        mPlayerViewContainer = View.inflate(getContext(), R.layout.layout_player_view, null);
        mTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);
        // A single tap toggles pause only while this view is shown. onDown returns true so the
        // detector keeps receiving the rest of the gesture.
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (AlivcVideoListView.this.isShown()) {
                    AlivcVideoListView.this.onPauseClick();
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        mPlayerViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // 监听surface回调
        mTextureView.setSurfaceTextureListener( new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each available texture is wrapped in a new Surface and handed to the player, and
                // redraw repaints the current frame once the container is attached to a page
                // again.
                Surface surface1 = new Surface(surface);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(surface1);
                    mListPlayer.redraw();
                }
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Detaches the player from the texture before it goes away. Returning true lets
                // the TextureView release the SurfaceTexture itself.
                if (mListPlayer != null) {
                    mListPlayer.setSurface(null);
                }
                return true;
            }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        mListPlayer = AliPlayerFactory.createAliListPlayer(mContext);
        // 停止时清除画面
        PlayerConfig config = mListPlayer.getConfig();
        // A stopped player then leaves no stale frame on the surface when the container moves to
        // another page.
        config.mClearFrameWhenStop = true;
        mListPlayer.setConfig(config);
        // Each video loops. Autoplay is off so that onPrepared decides whether to start, based on
        // pause and background state.
        mListPlayer.setLoop(true);
        mListPlayer.setAutoPlay(false);
        mListPlayer.setDefinition(VideoQuality.PLAY.getValue());
        mListPlayer.setScaleMode(ScaleMode.SCALE_TO_FILL);
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Picks the scale mode from the first track whose definition matches the play
                // quality. A width/height ratio below 0.6 (720x1280 gives 0.5625) crops with
                // aspect-fill, and wider videos are fitted whole. If no track matches,
                // SCALE_TO_FILL from setup stays.
                List<TrackInfo> trackInfoList = mListPlayer.getMediaInfo().getTrackInfos();
                for (TrackInfo trackInfo : trackInfoList) {
                    if (!trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        continue;
                    }
                    float probWH = (float) trackInfo.getVideoWidth() / (float) trackInfo.getVideoHeight();
                    if (probWH < 0.6f) {
                        mListPlayer.setScaleMode(ScaleMode.SCALE_ASPECT_FILL);
                    } else {
                        mListPlayer.setScaleMode(ScaleMode.SCALE_ASPECT_FIT);
                    }
                    break;
                }
                if (!isPause && !isOnBackground) {
                    mListPlayer.start();
                }
            }
        });
        // 设置渲染回调
        mListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Hides the current page's cover image once the first frame is drawn, then reports
                // loading end to the outside listener.
                BaseVideoListAdapter.BaseHolder viewHolder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(mCurrentPosition);
                if (viewHolder != null) {
                    viewHolder.getCoverView().setVisibility(View.GONE);
                }
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingEnd();
                }
            }
        });
        // 设置buffer回调
        mListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Buffering events are forwarded to the listener set by setLoadingListener, when
                // there is one.
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingBegin();
                }
            }
            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingProgress(percent, netSpeed);
                }
            }
            @Override
            public void onLoadingEnd() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingEnd();
                }
            }
        });
    }

    public void setPlayStartListener(OnPlayStartListener mPlayStartListener) {
        this.mPlayStartListener = mPlayStartListener;
    }

    private void init() {
        list = new ArrayList<>();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_video_list, this,true);
        recycler = contentView.findViewById(R.id.recycler);
        refreshView =  contentView.findViewById(R.id.refresh_view);
        refreshView.setColorSchemeColors(Color.BLACK);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshDataListener != null) {
                    // Marks a load in progress so paging does not also call loadMore. The flag is
                    // only set when a listener exists to answer the request.
                    isLoadingData = true;
                    onRefreshDataListener.onRefresh();
                }
            }
        });

        recycler.setHasFixedSize(true);
        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 50 recycled holders of view type 0.
        mRecycledViewPool.setMaxRecycledViews(0, 50);
        recycler.setRecycledViewPool(mRecycledViewPool);
        pagerLayoutManager = new PagerLayoutManager(mContext);
        pagerLayoutManager.setItemPrefetchEnabled(true);
        recycler.setLayoutManager(pagerLayoutManager);
        recycler.setEmptyView(contentView.findViewById(R.id.ll_empty_view));

        // 分页管理器监听器
        pagerLayoutManager.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Runs after the first layout. It takes the first visible page as current,
                // requests more data if near the end, then starts that page. Resetting
                // mLastStopPosition afterwards makes a later select of the same page a no-op.
                int position = pagerLayoutManager.findFirstVisibleItemPosition();
                if (position != -1) {
                    mCurrentPosition = position;
                }
                int totalCount = adapter.getItemCount();
                if (totalCount - position < DEFAULT_PRELOAD_NUMBER && !isLoadingData && !isEnd) {
                    isLoadingData = true;
                    loadMore();
                }
                startPlay(mCurrentPosition);
                mLastStopPosition = -1;
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that is playing is stopped. Its position goes into
                // mLastStopPosition, its cover and disc spin come back, and its play icon is
                // hidden.
                if (mCurrentPosition == position) {
                    mLastStopPosition = position;
                    stopPlay();
                    BaseVideoListAdapter.BaseHolder viewHolder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
                    if (viewHolder != null) {
                        viewHolder.getCoverView().setVisibility(View.VISIBLE);
                        if (viewHolder.getPlayIcon() != null) {
                            viewHolder.getPlayIcon().setVisibility(View.GONE);
                        }
                        if (viewHolder.getcdRel() != null && viewHolder.getcdRel().getAnimation() == null) {
                            viewHolder.getcdRel().startAnimation(rotateAnimation);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the current page is ignored unless that page was released first, so
                // an unchanged selection does not restart playback.
                if (mCurrentPosition == position && mLastStopPosition != position) {
                    return;
                }
                int totalCount = adapter.getItemCount();
                if (totalCount - position < DEFAULT_PRELOAD_NUMBER && !isLoadingData && !isEnd) {
                    isLoadingData = true;
                    loadMore();
                }
                // On the last item with the end already reached, loadMore is still called,
                // whatever isLoadingData says.
                if (totalCount == position + 1 && isEnd) {
                    loadMore();
                }
                // startPlay runs before mCurrentPosition is updated, because it compares the two
                // to choose the player move.
                startPlay(position);
                mCurrentPosition = position;
            }
        });
    }

    /**
     * 停止播放。
     */
    private void stopPlay() {
        // Takes the shared container out of the page it sits in, then stops the player and drops
        // its surface.
        ViewParent viewParent = mPlayerViewContainer.getParent();
        if (viewParent != null && viewParent instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) viewParent;
            parent.removeView(mPlayerViewContainer);
        }
        mListPlayer.stop();
        mListPlayer.setSurface(null);
    }

    /**
     * 开始播放
     */
    private void startPlay(int position) {
        try {
            // Out-of-range positions, including -1 and any position in an empty list, do nothing.
            if (position < 0 || position >= list.size()) {
                return;
            }
            VideoModel.ListBean videoInfo = list.get(position);
            videoid = videoInfo.getId();
            account_id=videoInfo.getAccount_id();
            // Sends a view record for every page that is started.
            send_record(videoid);

            // Hands the item, as a JSON string, and its position to the listener set by
            // setPlayStartListener.
            mPlayStartListener.onPlayStart(GsonUtil.GsonString(videoInfo), position);
            isPause = false;
            BaseVideoListAdapter.BaseHolder viewHolder = (BaseVideoListAdapter.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
            // Each reference is replaced only when the page has a holder and it provides it.
            // Otherwise the previous page's view is kept.
            if (viewHolder != null) {
                if (viewHolder.getPlayIcon() != null) {
                    mPlayIcon = viewHolder.getPlayIcon();
                }
                if (viewHolder.getcdRel() != null) {
                    cdRel = viewHolder.getcdRel();
                }
                if (viewHolder.getmusic() != null) {
                    music = viewHolder.getmusic();
                }
                if (viewHolder.getmusic2() != null) {
                    music2 = viewHolder.getmusic2();
                }
                if (viewHolder.getlikeButton() != null) {
                    likeButton = viewHolder.getlikeButton();
                }
                if (viewHolder.getzan_numTxt() != null) {
                    zan_numTxt = viewHolder.getzan_numTxt();
                }
                if (viewHolder.getfollowImg() != null) {
                    followImg = viewHolder.getfollowImg();
                }
            }
            // setAnimation only attaches the spin to the view. It runs when the view is next
            // drawn.
            if (cdRel != null && cdRel.getAnimation() == null) {
                cdRel.setAnimation(rotateAnimation);
            }
            if (mPlayIcon != null) {
                mPlayIcon.setVisibility(View.GONE);
            }
            // The container can still sit in the previous page's frame if no release ran. It is
            // detached first, then inserted as the bottom child of the new page, under the
            // overlays.
            ViewParent viewParent = mPlayerViewContainer.getParent();
            if (viewParent != null && viewParent instanceof FrameLayout) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(mPlayerViewContainer);
            }
            if (viewHolder != null) {
                viewHolder.getContainerView().addView(mPlayerViewContainer, 0);
            }
            // Adjacent moves use the player's next and prev, and jumps go by uid. From 3 to 4 this
            // calls moveToNext; from 3 to 7, for example after refreshData with a selected index,
            // it calls moveTo.
            if (position - mCurrentPosition == 1) {
                mListPlayer.moveToNext();
            } else if (position - mCurrentPosition == -1) {
                mListPlayer.moveToPrev();
            } else {
                mListPlayer.moveTo(videoInfo.getUuid());
            }
            // Syncs the like state, like count and follow icon of the new page from the shared
            // maps.
            shuaxindata();
        } catch (Exception ex) {
        }
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // Does nothing without a listener, so isLoadingData can stay set until refreshData or
        // addMoreData is called.
        if (onRefreshDataListener != null) {
            onRefreshDataListener.onLoadMore();
        }
    }

    /**
     * 刷新数据
     *
     * @param dataList 播放数据列表
     */
    public void refreshData(List<VideoModel.ListBean> dataList) {
        // Replaces every source in the player with the new list and resets both paging flags
        // before the adapter shows the data.
        if (refreshView != null && refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }
        if (mListPlayer != null) {
            mListPlayer.clear();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    // A null video URL is registered as an empty string, so the uid still maps to
                    // a source.
                    String uri = "";

                    if (dataList.get(i).getVideo() != null) {
                        uri = dataList.get(i).getVideo();
                    }
                    // The uid is the item id followed by the text of TimeUtil.timestamp(). It is
                    // stored on the item so that startPlay and removeCurrentPlayVideo can address
                    // the same player source.
                    String uid=dataList.get(i).getId()+""+TimeUtil.timestamp();
                    dataList.get(i).setUuid(uid);

                    mListPlayer.addUrl(uri, uid);
                }

            }
        }
        isEnd = false;
        isLoadingData = false;
        adapter.refreshData(dataList);
    }


    /**
     * 刷新数据
     *
     * @param dataList      播放数据列表
     * @param selectedIndex 刷新的列表index
     */
    public void refreshData(List<VideoModel.ListBean> dataList, int selectedIndex) {
        // Clamps selectedIndex into range: a negative index becomes 0, and 8 in a 5-item list
        // becomes 4. An empty list gives -1.
        int size = dataList.size();
        int index = 0;
        if (selectedIndex >= 0) {
            index = selectedIndex;
        }
        if (size <= index) {
            index = size - 1;
        }
        // Set before refreshData so that paging starts from the chosen page, and then the list
        // scrolls there.
        mCurrentPosition = index;
        refreshData(dataList);
        recycler.scrollToPosition(mCurrentPosition);
    }

    /**
     * 加载更多
     */
    public void addMoreData(List<VideoModel.ListBean> dataList) {
        // A null batch, or one under 10 items, is taken as the last page. A batch of 10 or more
        // leaves paging open.
        if (dataList == null || dataList.size() < 10) {
            isEnd = true;
        } else {
            isEnd = false;
        }
        isLoadingData = false;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String uri = "";
                if (dataList.get(i).getVideo() != null) {
                    uri = dataList.get(i).getVideo();
                }
                String uid=dataList.get(i).getId()+""+TimeUtil.timestamp();
                dataList.get(i).setUuid(uid);

                // New items are appended to the player's sources with the same uid scheme as
                // refreshData, keeping player order in step with the list.
                mListPlayer.addUrl(uri, uid);
            }
        }

        if (adapter != null) {
            adapter.addMoreData(dataList);
        }

        if (refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }


    }

    public void setLoadingListener(IPlayer.OnLoadingStatusListener listener) {
        mLoadingListener = listener;
    }

    public void setOnRefreshDataListener(OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }
    /**
     * Asks the listener for a refresh directly, without setting isLoadingData or showing the
     * refresh indicator.
     */
    public  void OnRefreshData(){
        onRefreshDataListener.onRefresh();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player and empties the holder pool when the view leaves the window.
        if(mListPlayer!=null){
            mListPlayer.release();
        }
        if (mRecycledViewPool != null) {
            mRecycledViewPool.clear();
            mRecycledViewPool = null;
        }

    }


    /**
     * Stops the disc spin, hides both music views, shows the play icon and pauses the player.
     * isPause also keeps onPrepared from starting playback.
     */
    private void pausePlay() {
        isPause = true;
        if (cdRel != null && cdRel.getAnimation() != null) {
            cdRel.clearAnimation();
        }
        if (music != null) {
            music.setVisibility(INVISIBLE);
        }
        if (music2 != null) {
            music2.setVisibility(INVISIBLE);
        }
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.VISIBLE);
        }
        mListPlayer.pause();
    }


    /**
     * Reverses pausePlay: hides the play icon, restarts the disc spin, shows the music views,
     * starts the player and refreshes the like and follow views.
     */
    private void resumePlay() {
        isPause = false;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }
        if (cdRel != null && cdRel.getAnimation() == null) {
            cdRel.startAnimation(rotateAnimation);
        }
        if (music != null) {
            music.setVisibility(VISIBLE);
        }
        if (music2 != null) {
            music2.setVisibility(VISIBLE);
        }

        mListPlayer.start();
        shuaxindata();

    }

    /**
     * Updates the current page's like button and like count from Constants.VIDEOMAP, and its
     * follow image from Constants.FOCUSMAP. A missing map entry leaves the matching views
     * unchanged. A followed author hides the follow image; otherwise it is shown.
     */
    void shuaxindata() {
        if(Constants.VIDEOMAP.get(videoid)!=null){
            if(Constants.VIDEOMAP.get(videoid).isIs_like()){
                if(likeButton!=null){
                    likeButton.setLiked(true);
                }
            }else{
                if(likeButton!=null){
                    likeButton.setLiked(false);
                }
            }
            if (zan_numTxt!=null){
                zan_numTxt.setText(DataFormat.zhuanhuan(Constants.VIDEOMAP.get(videoid).getLike_count()));
            }
        }
        if(Constants.FOCUSMAP.get(account_id)!=null){
            if(Constants.FOCUSMAP.get(account_id)){
                if(followImg!=null){
                    followImg.setVisibility(INVISIBLE);
                    return;
                }
            }
            followImg.setVisibility(VISIBLE);
        }


    }


    /**
     * Background pauses and foreground resumes. isOnBackground is stored first, so a video
     * prepared meanwhile respects it.
     */
    public void setOnBackground(boolean isOnBackground) {
        this.isOnBackground = isOnBackground;
        if (isOnBackground) {
            pausePlay();
        } else {
            resumePlay();
        }
    }

    /**
     * 点击屏幕
     */
    public void onPauseClick() {
        // Toggles between pause and resume on each confirmed single tap.
        if (isPause) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    /**
     * Implemented by the host to fetch data. isLoadingData is cleared only by refreshData and
     * addMoreData, so preloading stays blocked until the host answers with one of them.
     */
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 设置播放器预加载数量
     */
    public void setPlayerCount(int count) {
        // Sets how many sources the list player preloads around the current one.
        mListPlayer.setPreloadCount(count);
    }

    /**
     * 设置adapter
     */
    public void setAdapter(BaseVideoListAdapter adapter) {
        // list becomes the adapter's own data list, so removals made here show up in the adapter.
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        list = adapter.getDataList();
    }

    /**
     * 删除播放的视频
     */
    public void removeCurrentPlayVideo() {
        // Stops playback and scrolls up one page when the last of two or more items is removed.
        // Then it removes the player source by uid and the item itself. mCurrentPosition is left
        // as it is.
        stopPlay();
        int position = mCurrentPosition;
        int size = list.size();
        if (position == size - 1 && size >= 2) {
            recycler.scrollToPosition(position - 1);
        }
        mListPlayer.removeSource(list.get(position).getUuid());
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载数据失败
     */
    public void loadFailure() {
        // Only ends the refresh indicator. The loading flags keep their values.
        if (refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * 获取当前播放Id
     */
    public String getCurrentUid() {
        // Returns the uid of the player's current source, or an empty string when there is no
        // player.
        if (mListPlayer != null) {
            return mListPlayer.getCurrentUid();
        }
        return "";
    }

    /**
     * 移动播放位置
     *
     * @param currentId 当前的播放Id
     * @param stsInfo   sts信息
     */
    public void moveTo(String currentId, StsInfo stsInfo) {
        // Moves the player to the source with this uid, passing STS credentials to the player.
        if (mListPlayer != null) {
            mListPlayer.moveTo(currentId, stsInfo);
        }
    }


    /**
     * Posts a view record for the video on an IO thread and observes on the main thread. Both the
     * result and any error are ignored.
     */
    public void send_record(final int videoId){
        ApiRetrofit.getApiService().send_record(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseModel>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                    }
                });

    }

}
