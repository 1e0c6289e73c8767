/*
 * Holds a list of users, such as viewers or muted or blocked users, together with a separate
 * count, under BaseModel's fields. Each entry has an account id, a name and an avatar string.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * A list of users: viewers, muted or blocked users.
 */
public class ListMode extends BaseModel {

    /**
     * Stored apart from list and never computed from its size, so the two values can disagree.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int account_id;
        private String name;
        private String avatar;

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
    }
}
