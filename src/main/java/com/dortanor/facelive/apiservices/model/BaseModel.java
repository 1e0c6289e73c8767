package com.dortanor.facelive.apiservices.model;

/**
 * Envelope shared by every response: code 0 is success, -20 means the login expired; message is
 * shown to the user.
 */
public class BaseModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
