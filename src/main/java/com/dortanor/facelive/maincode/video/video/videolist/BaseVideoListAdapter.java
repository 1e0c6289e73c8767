/*
 * Base RecyclerView adapter for the video pager. It owns the item list and, on bind, loads a cover
 * image, building a server preview-image address when a video has no cover. refreshData replaces
 * rows in place and addMoreData appends, each sending the matching notification. BaseHolder's
 * abstract getters let code holding any subclass holder reach its views.
 */
package com.dortanor.facelive.maincode.video.video.videolist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.Music;
import com.dortanor.facelive.view.Music2;
import com.dortanor.facelive.view.likebutton.LikeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表adapter基类: 持有数据列表, 绑定时显示封面(没有封面时取视频预览图)
 */
public abstract class BaseVideoListAdapter<VH extends BaseVideoListAdapter.BaseHolder, T> extends RecyclerView.Adapter<VH> {
    protected Context context;
    /**
     * AlivcVideoListView 直接使用这个列表, 所以刷新时只清空再添加, 不换对象
     */
    protected List<T> list = new ArrayList<>();

    public BaseVideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A recycled holder keeps the visibility it last had, so the cover is shown again on every
        // bind. Items that are not VideoModel.ListBean get only this step and no image load.
        holder.getCoverView().setVisibility(View.VISIBLE);
        T item = list.get(position);
        if (item instanceof VideoModel.ListBean) {
            VideoModel.ListBean video = (VideoModel.ListBean) item;
            String cover = video.getCover();
            if (cover == null || cover.isEmpty()) {
                // Example: video "a b/c.mp4" gives BASE_URL +
                // "/platform/previewImage?url=a+b%2Fc.mp4"; a null video leaves the address ending
                // in "url=".
                cover = Constants.BASE_URL + "/platform/previewImage?url=" + encode(video.getVideo());
            }
            ImageUtil.setimg(context, cover, holder.getCoverView(), 0);
        }
    }

    private static String encode(String url) {
        try {
            return URLEncoder.encode(url == null ? "" : url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public void refreshData(List<T> data) {
        // The input is copied before clearing, so passing getDataList() itself back in keeps its
        // rows instead of emptying them; null becomes an empty list.
        List<T> items = data == null ? new ArrayList<>() : new ArrayList<>(data);
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void addMoreData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = list.size();
        list.addAll(data);
        // With 5 rows and 3 new ones, this reports positions 5 to 7 as inserted and leaves the
        // existing rows unbound again.
        notifyItemRangeInserted(start, data.size());
    }

    public List<T> getDataList() {
        return list;
    }

    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract ImageView getCoverView();

        public abstract ViewGroup getContainerView();

        public abstract ImageView getPlayIcon();

        public abstract RelativeLayout getcdRel();

        public abstract Music getmusic();

        public abstract Music2 getmusic2();

        public abstract LikeButton getlikeButton();

        public abstract TextView getzan_numTxt();

        public abstract CircleImageView getfollowImg();
    }
}
