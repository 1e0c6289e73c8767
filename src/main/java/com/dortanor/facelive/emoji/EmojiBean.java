package com.dortanor.facelive.emoji;

/**
 * One key of the emoji panel. Id 0 marks the delete key; any other id shows the emoji of
 * unicodeInt, a Unicode code point.
 */
public class EmojiBean {

    private int id;
    private int unicodeInt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The emoji as text. It is a String, not the int code point, because the adapters hand it to
     * setText, whose int overload would take it for a string resource id.
     */
    public String getUnicodeInt() {
        return new String(Character.toChars(unicodeInt));
    }

    public void setUnicodeInt(int unicodeInt) {
        this.unicodeInt = unicodeInt;
    }
}
