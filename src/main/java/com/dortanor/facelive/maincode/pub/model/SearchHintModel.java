/*
 * Holds search suggestions under BaseModel's fields as a list whose entries carry only a name
 * string; the list is null until set and keeps the order it was given.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * Search suggestions.
 */
public class SearchHintModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
