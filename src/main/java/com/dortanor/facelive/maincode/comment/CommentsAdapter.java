/*
 * Shows top-level comments in a RecyclerView, and each row holds a nested RecyclerView of replies
 * driven by a TwoLevelCommentsAdapter. onBindViewHolder fills a row from its bean and wires three
 * taps: the like icon calls the server through commentLike, the action label goes to the reply
 * listener, and the expand row goes to the expand listener together with the nested adapter that
 * listener should fill. Paging and expanded state are stored in the beans of the shared list, not
 * in holders, so a recycled or rebound row redraws the same way. The expand listener must be set
 * before any expand row is tapped, because it is called without a null check; the reply listener
 * is optional.
 */
package com.dortanor.facelive.maincode.comment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.util.ImageUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentHolder> {

    /**
     * The caller's list, kept by reference; taps write page and expand state into its beans, and
     * its size is the row count.
     */
    private List<CommentModel.ListBean> dtoList;
    private Context context;

    public CommentsAdapter(Context context,List<CommentModel.ListBean> dtoList) {
        this.context = context;
        this.dtoList = dtoList;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_layout,parent,false);
        return new CommentHolder(mView);
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, final int position) {
        final CommentModel.ListBean comment = dtoList.get(position);
        // Stays empty for a collapsed comment, so its nested list shows no rows even if the bean
        // already holds loaded replies.
        List<TwoLevelCommentModel.ListBean> twolist=new ArrayList<>();
        if (comment.isIs_zhankai()){
            twolist=comment.getTwolist();
            // Hides the load-more row once page times 10 exceeds the reply count: with 25 replies,
            // page 3 gives 30 > 25 and hides it, while page 2 gives 20 and keeps it.
            if (comment.getPage()*10>comment.getSub_comment_count()){
                holder.zhankai.setVisibility(View.GONE);
            }else {
                holder.zhankaiTxt.setText("加载更多");
                holder.zhankai.setVisibility(View.VISIBLE);
            }
        }
        // Own comments get one label and other comments get another; that exact text reaches the
        // reply listener, which uses it to tell the two cases apart. With no account set, the
        // label keeps its earlier text.
        if (Constants.ACCOUNT!=null){
            if (comment.getAccount_id()==Constants.ACCOUNT.getId()){
                holder.reply.setText("删除");
            }else {
                holder.reply.setText("回复");
            }
        }
        // When expanded, this adapter holds the comment's own twolist, so replies added through it
        // stay with the comment across rebinds.
        final TwoLevelCommentsAdapter twoLevelCommentsAdapter=new TwoLevelCommentsAdapter(context,twolist);
        // A fresh layout manager and nested adapter are made on every bind, so the adapter handed
        // to the listeners is the one now attached to this row.
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(twoLevelCommentsAdapter);
        holder.comment_content.setText(comment.getContent());
        ImageUtil.setimg(context,comment.getAccount().getAvatar(),holder.avatar,500);
        holder.anchor_name.setText("@"+comment.getAccount().getName());
        holder.like_count.setText(comment.getLike_count()+"");
        int id=comment.getAccount().getId();
        if (comment.isIs_like()) {//赞过
            holder.comment_like.setImageResource(R.drawable.ic_pl_dianzan2);
        }else {//没赞过
            holder.comment_like.setImageResource(R.drawable.ic_pl_dianzan1);
        }
        holder.comment_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentLike(holder,comment);
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the label at tap time rather than at bind time, and sends the bind-time
                // position along with the nested adapter.
                reply(holder.reply.getText().toString(),comment.getVideo_id() + "", comment.getId() + "",comment.getAccount().getName(),twoLevelCommentsAdapter,position);
            }
        });
        // An unexpanded comment with replies shows its count and one without replies hides the row;
        // an expanded one keeps what was set above.
        if (comment.getSub_comment_count()!=0&&!comment.isIs_zhankai()){//展开回复
            Log.d("TAG", "onBindViewHolder: "+comment.getId());
            holder.zhankai.setVisibility(View.VISIBLE);
            holder.zhankaiTxt.setText("展开"+comment.getSub_comment_count()+"条回复");
        }else if (!comment.isIs_zhankai()){
            holder.zhankai.setVisibility(View.GONE);
        }
        holder.zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the page before it is advanced, so the first tap asks for the bean's
                // starting page.
                iZhanKaiClickListener.OnItemClick(comment.getPage(),comment.getSize(),comment.getId(),twoLevelCommentsAdapter,position);
                // The bean in the list is updated, not only the view, so a later rebind takes the
                // expanded branch above. Trace with 15 replies and page 1: the listener gets page
                // 1, page becomes 2, 20 > 15, and the row hides.
                dtoList.get(position).setPage(comment.getPage()+1);
                dtoList.get(position).setIs_zhankai(true);
                if (dtoList.get(position).getPage()*10>comment.getSub_comment_count()){
                    holder.zhankai.setVisibility(View.GONE);
                }else {
                    holder.zhankaiTxt.setText("加载更多");
                    holder.zhankai.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Snaps the target item to the start edge on both axes, so in a vertical list it lands at the
     * top.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so callers that add beans must notify the
        // adapter themselves.
        return dtoList.size();
    }

    private void reply(String label,String videoId, String commentId,String name,TwoLevelCommentsAdapter twoLevelCommentsAdapter,int position) {
        if (iReplyClickListener != null) {
            iReplyClickListener.OnitemClick(label,videoId, commentId,name,twoLevelCommentsAdapter,position);
        }
    }
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatar;//图像
        TextView comment_content;//评论内容
        TextView anchor_name;//昵称
        TextView like_count;//赞的数量
        ImageView comment_like;//图标，是否点赞
        TextView reply;//回复
        RecyclerView recyclerView;//展开二级评论
        LinearLayout zhankai;//展开or加载更多
        TextView zhankaiTxt;//txt

        public CommentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            comment_content = itemView.findViewById(R.id.comment_content);
            anchor_name = itemView.findViewById(R.id.anchor_name);
            like_count = itemView.findViewById(R.id.like_count);
            comment_like = itemView.findViewById(R.id.comment_like);
            reply = itemView.findViewById(R.id.reply);
            recyclerView = itemView.findViewById(R.id.twoLevelComment);
            zhankai = itemView.findViewById(R.id.zhankai);
            zhankaiTxt = itemView.findViewById(R.id.zhankaiTxt);
        }
    }


    /**
     * Toggles the like on the server. The reply message decides whether the shown count goes up or
     * down by one; the bean takes the same change so a rebind shows it.
     */
    private void commentLike(final CommentHolder holder, final CommentModel.ListBean bean) {
        // The request runs on an io thread and its result comes back on the main thread, where
        // views may be touched; a failed request leaves the icon, count and bean unchanged.
        ApiRetrofit.getApiService().comment_like(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        Log.d("TAG", "onNext: "+model.getMessage());
                        // Only code 0 counts, and any message other than this exact text at code 0
                        // is treated as an unlike.
                        if (model.getCode()==0){
                            if (model.getMessage().equals("添加喜欢成功")){
                                bean.setIs_like(true);
                                bean.setLike_count(bean.getLike_count() + 1);
                                holder.comment_like.setImageResource(R.drawable.ic_pl_dianzan2);
                                // Works from the number shown on screen, which onBindViewHolder
                                // set as a plain integer: a row showing 7 becomes 8.
                                holder.like_count.setText(String.valueOf(Integer.parseInt(holder.like_count.getText().toString()) + 1));
                            }else {
                                bean.setIs_like(false);
                                bean.setLike_count(bean.getLike_count() - 1);
                                holder.comment_like.setImageResource(R.drawable.ic_pl_dianzan1);
                                holder.like_count.setText(String.valueOf(Integer.parseInt(holder.like_count.getText().toString()) - 1));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Passes the label text, the video and comment ids as strings, the author name, the row's
     * nested adapter and its position.
     */
    public interface IReplyClickListener {
        void OnitemClick(String label,String videoId, String commentId,String name,TwoLevelCommentsAdapter twoLevelCommentsAdapter,int position);
    }
    private IReplyClickListener iReplyClickListener;
    public void SetReplyOnClickListener(IReplyClickListener iReplyClickListener){
        this.iReplyClickListener = iReplyClickListener;
    }

    /**
     * page and size come from the bean before the tap advances page; id is the parent comment's
     * id, and the adapter is the one to fill.
     */
    public interface IZhanKaiClickListener {
        void OnItemClick(int page,int size,int id,TwoLevelCommentsAdapter twoLevelCommentsAdapter, int position);
    }

    private IZhanKaiClickListener iZhanKaiClickListener;
    public void SetZhanKaiClickListener(IZhanKaiClickListener iZhanKaiClickListener){
        this.iZhanKaiClickListener = iZhanKaiClickListener;
    }

}
