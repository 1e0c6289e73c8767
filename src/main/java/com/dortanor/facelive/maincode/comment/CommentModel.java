/*
 * Holds one page of top-level comments for a video, each with its author and like state, plus
 * fields the app uses to expand that comment and page through its replies. Replies arrive as
 * TwoLevelCommentModel pages, whose items are kept in a comment's twolist. current_page and
 * total_pages tell whether another comment page exists.
 */
package com.dortanor.facelive.maincode.comment;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * One page of a video's comments.
 */
public class CommentModel extends BaseModel {

    private int count;
    private int current_page;
    private int total_pages;
    /**
     * May be null; nothing here replaces a missing list with an empty one.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A top-level comment. The fields above is_zhankai describe the comment itself; the four below
     * it start as false, null, 0 and 10 until the app sets them.
     */
    public static class ListBean {

        private int id;
        private int video_id;
        private int account_id;
        private String content;
        private int like_count;
        /**
         * is_like and like_count are independent fields, and nothing here keeps them in step when
         * one of them changes.
         */
        private boolean is_like;
        /**
         * The reply total; comparing it with twolist's size tells how many replies are not loaded
         * yet, e.g. 12 with 10 loaded leaves 2.
         */
        private int sub_comment_count;
        private AccountBean account;
        /**
         * Set by the app: the replies are shown.
         */
        private boolean is_zhankai;
        /**
         * Set by the app: the replies loaded so far.
         */
        private List<TwoLevelCommentModel.ListBean> twolist;
        /**
         * Set by the app: the next replies page.
         */
        private int page;
        /**
         * Set by the app: the replies page size.
         */
        private int size = 10;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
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

        public int getSub_comment_count() {
            return sub_comment_count;
        }

        public void setSub_comment_count(int sub_comment_count) {
            this.sub_comment_count = sub_comment_count;
        }

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public boolean isIs_zhankai() {
            return is_zhankai;
        }

        public void setIs_zhankai(boolean is_zhankai) {
            this.is_zhankai = is_zhankai;
        }

        /**
         * Null until setTwolist is called, so a caller must check it before adding replies.
         */
        public List<TwoLevelCommentModel.ListBean> getTwolist() {
            return twolist;
        }

        public void setTwolist(List<TwoLevelCommentModel.ListBean> twolist) {
            this.twolist = twolist;
        }

        /**
         * page starts at 0 and size at 10; both change only through their setters.
         */
        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * Author of a top-level comment; unlike the reply author in TwoLevelCommentModel, it also
     * carries an id.
     */
    public static class AccountBean {

        private int id;
        private String name;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
