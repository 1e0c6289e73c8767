/*
 * Holds one page of the user's own videos, with current_page and total_pages for paging. Its
 * fields match MyLikeVideoModel exactly, and both reuse VideoModel.ListBean for their items, so a
 * page of either holds the same item type.
 */
package com.dortanor.facelive.maincode.mine.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.maincode.video.model.VideoModel;
import java.util.List;

/**
 * One page of the user's own videos.
 */
public class MyVideoModel extends BaseModel {

    private int current_page;
    private int total_pages;
    private List<VideoModel.ListBean> list;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<VideoModel.ListBean> getList() {
        return list;
    }

    public void setList(List<VideoModel.ListBean> list) {
        this.list = list;
    }
}
