/*
 * Holds one province name and its children list, where each ChildrenBean carries only a city name.
 * When read with Gson, field names must match the asset's JSON keys, and a missing children key
 * leaves the list null rather than empty.
 */
package com.dortanor.facelive.maincode.video.model;

import java.util.List;

/**
 * One province of the asset second-level-address.json with its cities.
 */
public class addressModel {

    private String name;
    private List<ChildrenBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
