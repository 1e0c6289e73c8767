package com.dortanor.facelive.maincode.news.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * The private messages of one session.
 */
public class MessagesModel extends BaseModel {

}
