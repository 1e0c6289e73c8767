/*
 * Holds one page of live rooms, with current_page and total_pages for paging. The same ListBean is
 * filled by several lists, so which fields hold values depends on the list it came from; an int
 * left unset stays 0 and a String stays null.
 */
package com.dortanor.facelive.maincode.home.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * One page of live rooms (online rooms, nearby rooms or followed lives).
 */
public class LiveListModel extends BaseModel {

    private int current_page;
    private int total_pages;
    /**
     * May be null; nothing here turns a missing list into an empty one.
     */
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

    /**
     * Code that opens a room must read id for an online room and live_id for a followed live;
     * reading the other one gives a value that is not the live id.
     */
    public static class ListBean {

        /**
         * The live id of an online room.
         */
        private int id;
        /**
         * The live id of a followed live.
         */
        private int live_id;
        /**
         * The account behind the room, kept apart from both live ids.
         */
        private int account_id;
        private String room_name;
        private String room_cover;
        private int hot;
        private String live_state;
        /**
         * cover and name are kept apart from room_cover and room_name; nothing here copies one
         * pair into the other.
         */
        private String cover;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_cover() {
            return room_cover;
        }

        public void setRoom_cover(String room_cover) {
            this.room_cover = room_cover;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getLive_state() {
            return live_state;
        }

        public void setLive_state(String live_state) {
            this.live_state = live_state;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
