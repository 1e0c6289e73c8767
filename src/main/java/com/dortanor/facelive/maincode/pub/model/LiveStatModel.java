/*
 * Plain data holder extending BaseModel with four fields, each exposed through a getter and setter
 * pair; the snake_case field names carry into the accessor names, so renaming a field also changes
 * what callers must call. The int fields read 0 until set, and live_time reads null.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

public class LiveStatModel extends BaseModel {

    private String live_time;
    private int live_hots;
    private int total_watch;
    private int gifts;

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public int getLive_hots() {
        return live_hots;
    }

    public void setLive_hots(int live_hots) {
        this.live_hots = live_hots;
    }

    public int getTotal_watch() {
        return total_watch;
    }

    public void setTotal_watch(int total_watch) {
        this.total_watch = total_watch;
    }

    public int getGifts() {
        return gifts;
    }

    public void setGifts(int gifts) {
        this.gifts = gifts;
    }
}
