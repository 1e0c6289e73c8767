/*
 * Lists the four send states a message can be in.
 */
package com.dortanor.facelive.maincode.news.model;

public enum MsgSendStatus {
    DEFAULT, SENDING, FAILED, SENT
}
