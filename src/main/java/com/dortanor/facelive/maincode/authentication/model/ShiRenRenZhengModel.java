/*
 * Carries one nested RealNameAuthBean next to the fields inherited from BaseModel. The nested bean
 * is a flat record of ID-card number and picture strings, a name, a biz_id and verification
 * fields. Each field is reached through a getter and setter that only read or write it, with no
 * checks or conversions.
 */
package com.dortanor.facelive.maincode.authentication.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

public class ShiRenRenZhengModel extends BaseModel {


   /**
    * Stays null until setReal_name_auth is called, so code reading the nested fields has to test
    * for null first.
    */
   private RealNameAuthBean real_name_auth;

   public RealNameAuthBean getReal_name_auth() {
      return real_name_auth;
   }

   public void setReal_name_auth(RealNameAuthBean real_name_auth) {
      this.real_name_auth = real_name_auth;
   }

   /**
    * Static, so instances can be created without an outer ShiRenRenZhengModel.
    */
   public static class RealNameAuthBean {

      private int id;
      private int account_id;
      private String id_card_no;
      private String id_card_pic_front;
      private String id_card_pic_back;
      private String name;
      private String biz_id;
      /**
       * The int fields read 0 when never set, so a stored 0 can't be told apart from a missing
       * value; auth_status, by contrast, is a String that reads null when unset.
       */
      private int verify_status;
      private String verify_messages;
      private String auth_status;
      /**
       * Kept exactly as given; no setter here bounds or increments it.
       */
      private int auth_count;

      public int getId() {
         return id;
      }

      public void setId(int id) {
         this.id = id;
      }

      public int getAccount_id() {
         return account_id;
      }

      public void setAccount_id(int account_id) {
         this.account_id = account_id;
      }

      public String getId_card_no() {
         return id_card_no;
      }

      public void setId_card_no(String id_card_no) {
         this.id_card_no = id_card_no;
      }

      public String getId_card_pic_front() {
         return id_card_pic_front;
      }

      public void setId_card_pic_front(String id_card_pic_front) {
         this.id_card_pic_front = id_card_pic_front;
      }

      public String getId_card_pic_back() {
         return id_card_pic_back;
      }

      public void setId_card_pic_back(String id_card_pic_back) {
         this.id_card_pic_back = id_card_pic_back;
      }

      public String getName() {
         return name;
      }

      public void setName(String name) {
         this.name = name;
      }

      public String getBiz_id() {
         return biz_id;
      }

      public void setBiz_id(String biz_id) {
         this.biz_id = biz_id;
      }

      public int getVerify_status() {
         return verify_status;
      }

      public void setVerify_status(int verify_status) {
         this.verify_status = verify_status;
      }

      public String getVerify_messages() {
         return verify_messages;
      }

      public void setVerify_messages(String verify_messages) {
         this.verify_messages = verify_messages;
      }

      public String getAuth_status() {
         return auth_status;
      }

      public void setAuth_status(String auth_status) {
         this.auth_status = auth_status;
      }

      public int getAuth_count() {
         return auth_count;
      }

      public void setAuth_count(int auth_count) {
         this.auth_count = auth_count;
      }
   }
}
