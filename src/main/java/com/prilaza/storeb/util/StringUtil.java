/*
 * String helpers: a null-or-blank check and a builder for a SpannableString colored across its
 * whole length.
 */
package com.prilaza.storeb.util;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * A utilizing class for some most commonly used operations.
 */
public class StringUtil {
    /**
     * Whitespace counts as empty, so "  " returns true.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.trim().equals(""))
            return true;
        else
            return false;
    }

    /**
     * 设置文字颜色
     *
     */
    public static SpannableString getColorText(String text, @ColorInt int color) {
        SpannableString spannableString;
        // Blank input such as "  " gives an empty SpannableString with no span, not the spaces
        // themselves.
        if (isEmpty(text)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE means text later inserted at either end is not colored.
            spannableString.setSpan(span, 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
