package com.dortanor.facelive.maincode.login.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * Whether a phone number is already registered.
 */
public class CheckPhoneModel extends BaseModel {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
