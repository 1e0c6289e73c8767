/*
 * Holds a server reply listing short videos. VideoModel only wraps the list, and each ListBean
 * carries one video's media addresses, text fields such as title, name and avatar, counters, and
 * the viewer's like, follow and collect flags. Every field is a plain mutable value with a getter
 * and a setter and no logic. When Gson reads or writes these classes, the field names are the JSON
 * keys, so renaming a field changes its key.
 */
package com.dortanor.facelive.maincode.video.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * A list of short videos.
 */
public class VideoModel extends BaseModel {

    /**
     * Null when the reply has no list key, so callers that iterate it need a null check; an empty
     * JSON array gives an empty list instead.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One short video; kept in Constants.VIDEOMAP and passed between screens as JSON.
     */
    public static class ListBean {

        /**
         * Counters and flags are primitives, so a missing key reads as 0 or false rather than
         * null; only the String fields can be null.
         */
        private int id;
        private int account_id;
        private String video;
        private String cover;
        private String title;
        private String name;
        private String avatar;
        private int view_count;
        private int collect_count;
        private int comment_count;
        private int like_count;
        private boolean is_like;
        private boolean is_focus_user;
        private boolean is_collect;
        private String live_state;
        /**
         * "public", "private" or "friend".
         */
        private String auth_genre;
        /**
         * "top" when the video is pinned.
         */
        private String is_top;
        /**
         * Set by the app, not sent by the server.
         */
        private String uuid;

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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(int collect_count) {
            this.collect_count = collect_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        /**
         * The name isIs_like comes from the field is_like. Gson maps fields, not getters, so
         * renaming this method does not affect the JSON.
         */
        public boolean isIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public boolean isIs_focus_user() {
            return is_focus_user;
        }

        public void setIs_focus_user(boolean is_focus_user) {
            this.is_focus_user = is_focus_user;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public String getLive_state() {
            return live_state;
        }

        public void setLive_state(String live_state) {
            this.live_state = live_state;
        }

        public String getAuth_genre() {
            return auth_genre;
        }

        public void setAuth_genre(String auth_genre) {
            this.auth_genre = auth_genre;
        }

        /**
         * Returns the raw text, so a pinned test has to compare it with "top"; null or any other
         * value is not that marker.
         */
        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        /**
         * A bean fresh from a server reply holds null here until setUuid runs; once set, it goes
         * out with the rest of the bean when the bean is written as JSON.
         */
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
