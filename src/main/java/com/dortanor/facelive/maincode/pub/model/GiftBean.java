/*
 * Plain holder for one gift shown in the gift views: a quantity, a sort number, a drawable
 * resource id, the gift's name and a user name. It does not extend BaseModel, and each accessor
 * stores or returns its field unchanged.
 */
package com.dortanor.facelive.maincode.pub.model;

/**
 * A gift shown by the gift views; the app builds it itself.
 */
public class GiftBean {

    /**
     * The quantity.
     */
    private int group;
    /**
     * An ordering value; nothing in this class sorts by it or keeps it unique.
     */
    private int sortNum;
    /**
     * A drawable resource id.
     */
    private int giftImage;
    private String giftName;
    private String userName;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(int giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
