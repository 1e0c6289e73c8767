/*
 * Maps an MQTT message holding a live room's chat lines. Unlike most models here it does not
 * extend BaseModel, so it carries only the payload list. One message can hold several lines, each
 * with the sender's account id and name, the text and an is_anchor flag.
 */
package com.dortanor.facelive.maincode.pub.model;

import java.util.List;

/**
 * An MQTT message of genre "Message": the chat lines of a live room.
 */
public class MqttReciveModel {

    private List<PayloadBean> payload;

    public List<PayloadBean> getPayload() {
        return payload;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    public static class PayloadBean {

        private int account_id;
        private String account_name;
        private String message;
        /**
         * Marks lines sent by the anchor; false when never set.
         */
        private boolean is_anchor;

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
        }

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(boolean is_anchor) {
            this.is_anchor = is_anchor;
        }
    }
}
