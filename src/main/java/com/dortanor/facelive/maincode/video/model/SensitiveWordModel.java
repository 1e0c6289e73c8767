package com.dortanor.facelive.maincode.video.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * Result of a sensitive-word check: result is true when a word was found.
 */
public class SensitiveWordModel extends BaseModel {

    private boolean result;
    private String word;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
