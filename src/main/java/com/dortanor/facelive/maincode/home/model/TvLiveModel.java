/*
 * Holds the TV live channels as one list without page numbers; each channel has a room name, a
 * cover and a stream value, all Strings that stay null when unset.
 */
package com.dortanor.facelive.maincode.home.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * The TV live channels.
 */
public class TvLiveModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Carries no id, so a channel can be told apart only by its Strings, such as stream.
     */
    public static class ListBean {

        private String room_name;
        private String room_cover;
        private String stream;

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

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }
    }
}
