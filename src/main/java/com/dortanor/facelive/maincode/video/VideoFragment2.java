/*
 * Shows a full-screen AlivcVideoPlayView over a list of videos handed in through the constructor,
 * and pages more items in from one of three server lists chosen by type. initView feeds the
 * initial list to the view and wires its refresh and delete callbacks. Load-more requests come
 * back through MyRefreshDataListener, which bumps page and calls get_myvideos, get_video_like_list
 * or get_records. Each of these fetches on the io scheduler and hands the reply's list to the play
 * view on the main thread. The lazy-load visibility hooks and the fragment lifecycle both pause
 * and resume the player, and isHome decides whether lifecycle events reach it.
 */
package com.dortanor.facelive.maincode.video;

import butterknife.BindView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.SimpleObserver;
import com.dortanor.facelive.base.BaseFragmentLazyLoad;
import com.dortanor.facelive.dialog.OtherOperationsDialog;
import com.dortanor.facelive.maincode.mine.model.MyLikeVideoModel;
import com.dortanor.facelive.maincode.mine.model.MyVideoModel;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.maincode.video.video.AlivcVideoPlayView;
import com.dortanor.facelive.maincode.video.video.videolist.AlivcVideoListView;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.LandingoverdueUtil;
import com.dortanor.facelive.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment2 extends BaseFragmentLazyLoad {


    /**
     * Starts at 0 and is incremented before each load-more request, so the first request asks for
     * page 1 with 9 items.
     */
    int page = 0;
    int size = 9;

    /**
     * Last item decoded from the play view's delete callback; its id and video go to
     * OtherOperationsDialog.
     */
    VideoModel.ListBean video;
    @BindView(R.id.video_play)
    AlivcVideoPlayView videoPlayView;
    /**
     * Position last reported by the delete callback when its select argument is zero or more.
     */
    int select = 0;
    List<VideoModel.ListBean> datas = new ArrayList<>();
    /**
     * True while the lazy-load host treats this fragment as visible. onResume and onPause forward
     * to the player only while it is true, so an off-screen fragment stays paused when its
     * activity resumes.
     */
    private boolean isHome = true;
    /**
     * Set by onLoadMore and not cleared anywhere in this class; while true, fetch replies are
     * appended with addMoreData instead of replacing the list.
     */
    private boolean isLoadMoreData = false;
    /**
     * Picks the load-more source in onLoadMore: 1 uses get_myvideos, 2 uses get_video_like_list,
     * and any other value uses get_records.
     */
    int type;

    public VideoFragment2() {
        // The system recreates the fragment with this one; VideoPalyActivity then replaces it.
    }

    /**
     * Keeps the caller's list reference; initView shows it as the first content.
     */
    public VideoFragment2(List<VideoModel.ListBean> datas, int type) {
        this.datas = datas;
        this.type = type;
    }



    @Override
    protected int setContentView() {
        return R.layout.fragment_video2;
    }

    @Override
    protected void initView() {

        videoPlayView.setOnRefreshDataListener(new MyRefreshDataListener());
        // Shows the constructor's list at once; with the no-argument constructor this is the empty
        // list from the field initializer.
        videoPlayView.refreshVideoList(datas);
        videoPlayView.setOnVideoDeleteListener(new AlivcVideoPlayView.OnVideoDeleteListener() {
            @Override
            public void onDeleteClick(String videoJson, int select) {
                video = GsonUtil.GsonToBean(videoJson, VideoModel.ListBean.class);
                // A negative select opens OtherOperationsDialog for the decoded video, and
                // whatever string it reports back is logged before the hosting activity is closed.
                // Zero or more only records the position.
                if (select < 0) {
                    new OtherOperationsDialog(getContext(), video.getId(), video.getVideo(),
                            new OtherOperationsDialog.OnSelectedListener() {
                                @Override
                                public void getData(String s) {
                                    LogUtils.v(s);
                                    getActivity().finish();
                                }
                            }).show();
                } else {
                    VideoFragment2.this.select = select;
                }
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Called by the lazy-load base when the fragment becomes visible; it marks the fragment as
        // shown so later lifecycle events reach the player.
        videoPlayView.onResume();
        isHome = true;

    }

    @Override
    protected void stopLoad() {
        // Pauses before clearing isHome, because once isHome is false onPause no longer forwards
        // to the player.
        videoPlayView.onPause();
        isHome = false;
        super.stopLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHome)
            videoPlayView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isHome)
            videoPlayView.onPause();
    }

    @Override
    public void onDestroy() {
        // videoPlayView is null if the view was never bound or its binding was already cleared, so
        // the destroy call is guarded.
        if (videoPlayView != null) {
            videoPlayView.onDestroy();
        }
        super.onDestroy();
    }

    private class MyRefreshDataListener implements AlivcVideoListView.OnRefreshDataListener {

        @Override
        public void onRefresh() {
            // Pull-to-refresh makes no request: it only reports a load failure to the view and
            // leaves the list and page as they are.
            videoPlayView.loadFailure();
        }

        @Override
        public void onLoadMore() {
            // The flag is set before page++ and the request, so the reply is appended instead of
            // replacing the list.
            isLoadMoreData = true;
            page++;
            if (type==1){
                get_myvideos();
            }else if (type==2){
                get_video_like_list();
            }else {
                get_records();
            }
        }

    }

    public void get_myvideos() {
        ApiRetrofit.getApiService().get_myvideos(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyVideoModel>() {
                    @Override
                    public void onNext(MyVideoModel myVideoModel) {
                        // Any exception while handling the reply is caught and dropped, leaving
                        // the list unchanged.
                        try {
                            // Code 0 is success, and a null list is ignored. Any other code goes
                            // to LandingoverdueUtil.verification with this fragment's context and
                            // activity.
                            if (myVideoModel.getCode() == 0) {
                                if (myVideoModel.getList() != null) {
                                    if (!isLoadMoreData) {
                                        videoPlayView.refreshVideoList(myVideoModel.getList());
                                    } else {
                                        videoPlayView.addMoreData(myVideoModel.getList());
                                    }
                                }
                            } else {
                                LandingoverdueUtil.verification(myVideoModel, getContext(), getActivity());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the fixed fallback text when the error has no message or its
                        // message contains "hostname"; otherwise it shows the message itself.
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * Same flow as get_myvideos, but it calls get_video_like_list with page and size and parses a
     * MyLikeVideoModel.
     */
    public void get_video_like_list() {
        ApiRetrofit.getApiService().get_video_like_list(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyLikeVideoModel>() {
                    @Override
                    public void onNext(MyLikeVideoModel myLikeVideoModel) {
                        try {
                            if (myLikeVideoModel.getCode() == 0) {
                                if (myLikeVideoModel.getList() != null) {
                                    if (!isLoadMoreData) {
                                        videoPlayView.refreshVideoList(myLikeVideoModel.getList());
                                    } else {
                                        videoPlayView.addMoreData(myLikeVideoModel.getList());
                                    }
                                }
                            } else {
                                LandingoverdueUtil.verification(myLikeVideoModel, getContext(), getActivity());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }

    /**
     * Same flow again, calling get_records, whose reply is also parsed as MyLikeVideoModel.
     */
    public void get_records() {
        ApiRetrofit.getApiService().get_records(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MyLikeVideoModel>() {
                    @Override
                    public void onNext(MyLikeVideoModel myLikeVideoModel) {
                        try {
                            if (myLikeVideoModel.getCode() == 0) {
                                if (myLikeVideoModel.getList() != null) {
                                    if (!isLoadMoreData) {
                                        videoPlayView.refreshVideoList(myLikeVideoModel.getList());
                                    } else {
                                        videoPlayView.addMoreData(myLikeVideoModel.getList());
                                    }
                                }
                            } else {
                                LandingoverdueUtil.verification(myLikeVideoModel, getContext(), getActivity());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast((e.getMessage() == null || e.getMessage().contains("hostname")) ? "网络错误" : e.getMessage());
                    }
                });
    }


}
