/*
 * Holds one page of replies to a top-level comment; its items are what CommentModel.ListBean keeps
 * in twolist. It carries no page numbers or total, so how many replies remain has to come from the
 * parent comment's sub_comment_count.
 */
package com.dortanor.facelive.maincode.comment;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * One page of replies to a comment.
 */
public class TwoLevelCommentModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A reply: like a top-level comment, but without a video id, a reply count or the expand and
     * paging fields the app sets.
     */
    public static class ListBean {

        private int id;
        private int account_id;
        private String content;
        private int like_count;
        /**
         * is_like and like_count are independent; updating one does not touch the other.
         */
        private boolean is_like;
        private AccountBean account;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }
    }

    /**
     * A reply's author, with name and avatar only; it has no id, so the author is identified
     * through the reply's account_id.
     */
    public static class AccountBean {

        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
