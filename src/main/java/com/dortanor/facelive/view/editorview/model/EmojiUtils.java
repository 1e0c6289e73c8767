package com.dortanor.facelive.view.editorview.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji offered by the comment editor, as strings in panel order.
 */
public class EmojiUtils {

    /**
     * Unicode code points of the emoji, in the order they are shown.
     */
    private static final int[] EMOJI_CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x1F642, 0x1F917,
            0x1F914, 0x1F610, 0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E,
            0x1F910, 0x1F62F, 0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D,
            0x1F612, 0x1F613, 0x1F614, 0x1F615, 0x1F643, 0x1F911, 0x1F632, 0x1F641, 0x1F616,
            0x1F61E, 0x1F61F, 0x1F624, 0x1F622, 0x1F62D, 0x1F626, 0x1F627, 0x1F628, 0x1F629,
            0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635, 0x1F621, 0x1F620, 0x1F637, 0x1F912,
            0x1F915, 0x1F607, 0x1F913, 0x1F608, 0x1F47F, 0x1F479, 0x1F47A, 0x1F480, 0x1F47B,
            0x1F47D, 0x1F916, 0x1F4A9, 0x1F63A, 0x1F638, 0x1F639, 0x1F63B, 0x1F63C, 0x1F63D,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F44C, 0x270C, 0x1F4AA, 0x2764, 0x1F494,
            0x1F339, 0x1F381, 0x1F389, 0x1F382, 0x1F525, 0x2B50, 0x1F31F, 0x1F4AF, 0x1F680
    };

    private static EmojiUtils instance;

    private final List<String> emojiStr;

    private EmojiUtils() {
        List<String> list = new ArrayList<>();
        for (int code : EMOJI_CODES) {
            list.add(new String(Character.toChars(code)));
        }
        emojiStr = Collections.unmodifiableList(list);
    }

    public static synchronized EmojiUtils getInstance() {
        if (instance == null) {
            instance = new EmojiUtils();
        }
        return instance;
    }

    /**
     * All emoji strings. The list cannot be changed; callers copy pages out of it.
     */
    public List<String> getEmojiStr() {
        return emojiStr;
    }
}
