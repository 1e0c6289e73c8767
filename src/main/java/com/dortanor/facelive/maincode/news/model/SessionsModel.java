/*
 * Holds the user's message sessions as a list of rows on top of BaseModel's fields. Each row
 * carries the other party's account id, name and avatar, a preview text, a send time, an unread
 * count and a genre string. All members are plain accessors with no validation, and the list stays
 * null until set. send_time is kept as text, so any parsing to a date happens wherever it is read.
 */
package com.dortanor.facelive.maincode.news.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * The message sessions of the user.
 */
public class SessionsModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One session row; passed to the chat screen as JSON.
     */
    public static class ListBean {

        /**
         * The account the session is with; as an int it reads 0 when never set.
         */
        private int account_id;
        private String name;
        private String avatar;
        private String preview;
        /**
         * RFC 3339, e.g. 2024-05-01T08:30:00Z.
         */
        private String send_time;
        /**
         * Unread messages in the session; nothing here keeps it from going negative.
         */
        private int unread_count;
        /**
         * "Mailbox", "Announcement" or "Remind".
         */
        private String genre;

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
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

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }
}
