/*
 * An InputFilter that removes emoji-range code points from typed or pasted text and keeps
 * everything else.
 */
package com.talrirex.chexiaochong.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤输入中的表情符号
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp)) {
                changed = true;
            } else {
                sb.appendCodePoint(cp);
            }
            i += len;
        }
        // Returning null tells Android to accept the input unchanged. For example, "a", U+1F600,
        // "b" steps over two chars for the surrogate pair and returns "ab".
        return changed ? sb.toString() : null;
    }

    private static boolean isEmoji(int cp) {
        // "From U+1F000 up" covers every code point in the higher planes. FE0F and 200D are the
        // variation selector and the joiner.
        return cp >= 0x1F000
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0xFE0F || cp == 0x200D;
    }
}
