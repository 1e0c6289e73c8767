/*
 * Describes one live session of a room under BaseModel's fields: the nested live object holds the
 * live id, the anchor's account id, a hot value and a pull address. Both ids are ints, so code
 * that joins the MQTT room must read account_id, not id.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * One live session of a room.
 */
public class OnlineRoomModel extends BaseModel {

    private LiveBean live;

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public static class LiveBean {

        /**
         * The live id.
         */
        private int id;
        /**
         * The anchor; also the MQTT room_id.
         */
        private int account_id;
        private int hot;
        /**
         * Kept as a raw string; nothing here checks that it is set.
         */
        private String pull_address;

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

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getPull_address() {
            return pull_address;
        }

        public void setPull_address(String pull_address) {
            this.pull_address = pull_address;
        }
    }
}
