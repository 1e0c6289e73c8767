/*
 * Holds two strings, biz_id and verify_token, next to the fields inherited from BaseModel; each
 * accessor only reads or writes its own field.
 */
package com.dortanor.facelive.maincode.authentication.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

public class ShiRenRenZhengGetModel extends BaseModel {

   private String biz_id;
   private String verify_token;

   public String getBiz_id() {
      return biz_id;
   }

   public void setBiz_id(String biz_id) {
      this.biz_id = biz_id;
   }

   public String getVerify_token() {
      return verify_token;
   }

   public void setVerify_token(String verify_token) {
      this.verify_token = verify_token;
   }
}
