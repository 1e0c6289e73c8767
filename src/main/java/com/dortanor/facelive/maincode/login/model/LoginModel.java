/*
 * Holds the login result: the token, the account, the broker settings in mqtt_info and a phone
 * value. Nothing here checks that any of them is present; a field that is not filled stays null,
 * or 0 for the account id.
 */
package com.dortanor.facelive.maincode.login.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * Login answer: the session token, the account and the MQTT broker settings.
 */
public class LoginModel extends BaseModel {

    /**
     * Kept as the plain String it arrives as; nothing here stores or refreshes it.
     */
    private String token;
    private AccountBean account;
    private MqttInfoBean mqtt_info;
    private String phone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public MqttInfoBean getMqtt_info() {
        return mqtt_info;
    }

    public void setMqtt_info(MqttInfoBean mqtt_info) {
        this.mqtt_info = mqtt_info;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Held in Constants.ACCOUNT and stored as JSON in SP "account".
     */
    public static class AccountBean {

        /**
         * ChatActivity compares Constants.ACCOUNT's id with each message's account_id to put the
         * user's own messages on the right, and stamps it on the messages it sends.
         */
        private int id;
        private String mmid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMmid() {
            return mmid;
        }

        public void setMmid(String mmid) {
            this.mmid = mmid;
        }
    }

    /**
     * The four values a client needs to connect to the broker: address, client id, user name and
     * password, all plain Strings.
     */
    public static class MqttInfoBean {

        private String mqtt_address;
        private String mqtt_client_id;
        private String mqtt_username;
        private String mqtt_password;

        public String getMqtt_address() {
            return mqtt_address;
        }

        public void setMqtt_address(String mqtt_address) {
            this.mqtt_address = mqtt_address;
        }

        public String getMqtt_client_id() {
            return mqtt_client_id;
        }

        public void setMqtt_client_id(String mqtt_client_id) {
            this.mqtt_client_id = mqtt_client_id;
        }

        public String getMqtt_username() {
            return mqtt_username;
        }

        public void setMqtt_username(String mqtt_username) {
            this.mqtt_username = mqtt_username;
        }

        public String getMqtt_password() {
            return mqtt_password;
        }

        public void setMqtt_password(String mqtt_password) {
            this.mqtt_password = mqtt_password;
        }
    }
}
