package com.dortanor.facelive.maincode.video.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * Answer to a video upload.
 */
public class SaveVideoModel extends BaseModel {

}
