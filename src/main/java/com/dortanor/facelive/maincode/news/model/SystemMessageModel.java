/*
 * Carries system announcements as a list under BaseModel's fields, each with a title, a content
 * text and a url_schema string. There are only accessors, so the list and each string stay null
 * until set.
 */
package com.dortanor.facelive.maincode.news.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * System announcements.
 */
public class SystemMessageModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        private String content;
        /**
         * Kept as a raw string; this class neither parses nor checks it.
         */
        private String url_schema;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl_schema() {
            return url_schema;
        }

        public void setUrl_schema(String url_schema) {
            this.url_schema = url_schema;
        }
    }
}
