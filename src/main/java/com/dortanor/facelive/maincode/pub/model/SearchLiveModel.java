/*
 * Carries one page of anchors from a search under BaseModel's fields, with current_page and
 * total_pages beside the list. Each entry has a user name, an avatar, a room_id that is the
 * owner's account id, and a user_id. The accessors only store values; any paging decision is made
 * by whoever reads the two page numbers.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * One page of anchors found by a search.
 */
public class SearchLiveModel extends BaseModel {

    private int current_page;
    /**
     * Nothing here keeps current_page within total_pages or ties either number to the list's size.
     */
    private int total_pages;
    private List<ListBean> list;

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

    public static class ListBean {

        private String user_name;
        private String avatar;
        /**
         * The owner's account id.
         */
        private int room_id;
        /**
         * Kept apart from room_id; this class does not check that the two match.
         */
        private int user_id;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
