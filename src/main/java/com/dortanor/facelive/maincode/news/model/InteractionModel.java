/*
 * Holds the interaction reminders in a response, on top of BaseModel's fields, as a list of
 * entries with the related account's name and a title. The accessors add no checks, so the list
 * stays null until setList is called.
 */
package com.dortanor.facelive.maincode.news.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * Interaction reminders (likes, comments, follows).
 */
public class InteractionModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One reminder: the name of the account it concerns and its title text, both strings that stay
     * null when unset.
     */
    public static class ListBean {

        private String related_account_name;
        private String title;

        public String getRelated_account_name() {
            return related_account_name;
        }

        public void setRelated_account_name(String related_account_name) {
            this.related_account_name = related_account_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
