/*
 * Holds one page of a fans or follow list, with current_page and total_pages for paging; each item
 * is another user with a name, an avatar, a time string, is_focus and live_state.
 */
package com.dortanor.facelive.maincode.mine.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * One page of a fans or follow list.
 */
public class FansModel extends BaseModel {

    private int current_page;
    private int total_pages;
    /**
     * May be null when unset; nothing here swaps it for an empty list.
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

    public static class ListBean {

        private int id;
        private String name;
        private String avatar;
        /**
         * RFC 3339, e.g. 2024-05-01T08:30:00Z.
         */
        private String time;
        /**
         * A plain flag; changing it here does not call the server.
         */
        private boolean is_focus;
        private String live_state;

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

        /**
         * Returned unparsed, so formatting for display is left to the caller; under RFC 3339 an
         * offset such as +08:00 may stand in place of Z.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isIs_focus() {
            return is_focus;
        }

        public void setIs_focus(boolean is_focus) {
            this.is_focus = is_focus;
        }

        public String getLive_state() {
            return live_state;
        }

        public void setLive_state(String live_state) {
            this.live_state = live_state;
        }
    }
}
