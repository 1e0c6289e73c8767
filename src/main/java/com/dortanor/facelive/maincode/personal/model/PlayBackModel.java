/*
 * Lists a user's playback recordings under BaseModel's fields; each entry holds only its
 * play_back_url string. The accessors store and return values unchanged, and the list is null
 * until set.
 */
package com.dortanor.facelive.maincode.personal.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * A user's live playback recordings.
 */
public class PlayBackModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String play_back_url;

        public String getPlay_back_url() {
            return play_back_url;
        }

        public void setPlay_back_url(String play_back_url) {
            this.play_back_url = play_back_url;
        }
    }
}
