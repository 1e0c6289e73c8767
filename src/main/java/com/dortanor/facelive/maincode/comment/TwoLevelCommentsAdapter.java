/*
 * Shows the replies under one top-level comment and handles like and delete taps on them. The list
 * it draws is the one passed in; when CommentsAdapter builds it for an expanded comment, that is
 * the parent bean's own reply list. As a result, addlist, addbean, clear and server-confirmed
 * deletes all change that list directly. None of the list methods notifies the adapter, so callers
 * must call a notify method after using them. A like result updates the bean and redraws every
 * row, while a delete removes one row by position.
 */
package com.dortanor.facelive.maincode.comment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dortanor.facelive.R;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.util.ImageUtil;
import com.dortanor.facelive.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TwoLevelCommentsAdapter extends RecyclerView.Adapter<TwoLevelCommentsAdapter.CommentHolder> {

    /**
     * The initial empty list is replaced by the constructor's argument, which may be null;
     * getItemCount treats null as no rows.
     */
    private List<TwoLevelCommentModel.ListBean> dtoList = new ArrayList<>();
    private Context context;

    public TwoLevelCommentsAdapter(Context context,List<TwoLevelCommentModel.ListBean> dtoList) {
        this.context = context;
        this.dtoList = dtoList;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_level_comment_layout,parent,false);
        return new CommentHolder(mView);
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, final int position) {
        final TwoLevelCommentModel.ListBean comment = dtoList.get(position);
        holder.comment_content.setText(comment.getContent());
        ImageUtil.setimg(context,comment.getAccount().getAvatar(),holder.avatar,500);
        holder.anchor_name.setText("@"+comment.getAccount().getName());
        holder.like_count.setText(comment.getLike_count()+"");
        // only the author's own comments show the delete button
        if (Constants.ACCOUNT!=null){
            if (comment.getAccount_id()==Constants.ACCOUNT.getId()){
                holder.reply.setVisibility(View.VISIBLE);
            }else {
                holder.reply.setVisibility(View.GONE);
            }
        }

        //是否赞过
        if (comment.isIs_like()){//赞过
            holder.comment_like.setImageResource(R.drawable.ic_pl_dianzan2);
        }else{//没赞过
            holder.comment_like.setImageResource(R.drawable.ic_pl_dianzan1);
        }
        //赞
        holder.comment_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bean is captured; the result is drawn by a full redraw, so no holder is
                // needed.
                commentLike(comment);
            }
        });
        //删除评论
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's current position, which moves up as replies above it are
                // deleted, so the row can be dropped locally once the server confirms.
                delete_comment(comment.getId(),holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return dtoList == null ? 0 : dtoList.size();
    }
    /**
     * Sends the comment id to the server and, on code 0, drops the row at position from the shared
     * list. When that list is the parent bean's own list, the reply is removed there too.
     */
    private void delete_comment(int comment_id,int position){
        Map map=new HashMap();
        map.put("id",comment_id);
        // The body is JSON with one key, id, holding the integer comment id, for example
        // {"id":42}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        ApiRetrofit.getApiService().delete_comment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // The server message is shown for every reply, whether the delete worked
                        // or not.
                        ToastUtil.show(context,model.getMessage());
                        if (model.getCode()==0){
                            // remove(int) goes by index, not by value, and notifyItemRemoved
                            // shifts the rows below up without rebinding everything.
                            dtoList.remove(position);
                            notifyItemRemoved(position);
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
    private void reply(String str,String id, String cid) {
        if (iReplyClickListener != null) {
            iReplyClickListener.OnitemClick(str,id, cid);
        }
    }

    /**
     * Here the reply view serves as the delete button and is hidden on other users' comments.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatar;//图像
        TextView comment_content;//评论内容
        TextView anchor_name;//昵称
        TextView like_count;//赞的数量
        ImageView comment_like;//图标，是否点赞
        TextView reply;//回复

        public CommentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            comment_content = itemView.findViewById(R.id.comment_content);
            anchor_name = itemView.findViewById(R.id.anchor_name);
            like_count = itemView.findViewById(R.id.like_count);
            comment_like = itemView.findViewById(R.id.comment_like);
            reply = itemView.findViewById(R.id.reply);
        }
    }


    /**
     * Same toggle rule as in CommentsAdapter: the message text decides the direction of the
     * one-step count change. The reply's bean takes it and the list is redrawn from the beans, so
     * whichever row shows the reply by then is the one that changes.
     */
    private void commentLike(final TwoLevelCommentModel.ListBean bean) {
        // Runs the request on an io thread and handles the result on the main thread; a failed
        // request changes nothing.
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
                        if (model.getCode()==0){
                            // Any message other than this exact text at code 0 is taken as an
                            // unlike.
                            if (model.getMessage().equals("添加喜欢成功")){
                                bean.setIs_like(true);
                                bean.setLike_count(bean.getLike_count() + 1);
                            }else {
                                bean.setIs_like(false);
                                bean.setLike_count(bean.getLike_count() - 1);
                            }
                            // Rebinds all rows so the icon and count come from the updated beans.
                            notifyDataSetChanged();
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
     * Callback taking three strings; the private reply method forwards to it only when one has
     * been set.
     */
    public interface IReplyClickListener {
        void OnitemClick(String str,String id, String cid);
    }
    private IReplyClickListener iReplyClickListener;
    public void SetReplyOnClickListener(IReplyClickListener iReplyClickListener){
        this.iReplyClickListener = iReplyClickListener;
    }

    /**
     * Appends at the end, in the given order, without notifying the adapter.
     */
    public void addlist(List<TwoLevelCommentModel.ListBean> addlist){
        dtoList.addAll(addlist);
    }

    /**
     * Inserts at index 0 so the new reply shows first; callers then notify, for example with
     * notifyItemInserted(0).
     */
    public void addbean(TwoLevelCommentModel.ListBean bean){
        dtoList.add(0,bean);
    }

    /**
     * Empties the shared list itself, so the parent bean's list is emptied too when the two are
     * the same object.
     */
    public void clear(){
        dtoList.clear();
    }

    /**
     * Returns the backing list, not a copy; changes made through it show after the next notify.
     */
    public List<TwoLevelCommentModel.ListBean> getlist(){
        return dtoList;
    }
}
