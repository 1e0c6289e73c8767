/*
 * Lists gifts from the store or the user's backpack under BaseModel's fields. Each entry holds an
 * id and a separate gift_id, a name, a diamond price, a quantity and an isselect flag the app sets
 * itself. The accessors add no logic: nothing here clears isselect on other entries, so a caller
 * that marks one gift chosen must reset the rest.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;
import java.util.List;

/**
 * Gifts of the store or of the user's backpack.
 */
public class LiWuModel extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id and gift_id are separate fields; this class does not link or compare them.
         */
        private int id;
        private int gift_id;
        private String name;
        private int diamonds;
        /**
         * Reads 0 when never set; no check keeps it non-negative.
         */
        private int quantity;
        /**
         * Set by the app: the gift chosen in the gift panel.
         */
        private boolean isselect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGift_id() {
            return gift_id;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(int diamonds) {
            this.diamonds = diamonds;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
