/*
 * Describes a live user's profile under BaseModel's fields: a nested user with name and avatar,
 * fan and focus counts, a diamond balance and an is_focus flag. The nested user is a separate
 * object, so getUser can return null while the counts still read 0.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * A live user's profile; held in Constants.LIVEUSERMODEL and stored as JSON in SP "liveusermodel".
 */
public class LiveUserModel extends BaseModel {

    private UserBean user;
    private int fans_count;
    private int focus_count;
    private int diamonds;
    /**
     * Read through isIs_focus, because the field name already begins with "is"; false when never
     * set.
     */
    private boolean is_focus;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getFocus_count() {
        return focus_count;
    }

    public void setFocus_count(int focus_count) {
        this.focus_count = focus_count;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public boolean isIs_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    /**
     * Name and avatar of the profile; both strings stay null until set.
     */
    public static class UserBean {

        private String name;
        private String avatar;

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
