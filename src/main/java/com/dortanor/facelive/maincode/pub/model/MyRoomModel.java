/*
 * Holds the user's own room under BaseModel's fields; the nested room carries only review_name and
 * review_cover. Both strings are returned as stored, and room is null until set.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * The user's own room with the values under review.
 */
public class MyRoomModel extends BaseModel {

    private RoomBean room;

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public static class RoomBean {

        private String review_name;
        private String review_cover;

        public String getReview_name() {
            return review_name;
        }

        public void setReview_name(String review_name) {
            this.review_name = review_name;
        }

        public String getReview_cover() {
            return review_cover;
        }

        public void setReview_cover(String review_cover) {
            this.review_cover = review_cover;
        }
    }
}
