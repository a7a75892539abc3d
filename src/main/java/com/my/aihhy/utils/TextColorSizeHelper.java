/*
 * Builds a spannable copy of a text in which chosen substrings get their own size, colour, weight,
 * underline and click handler. Each SpanInfo is matched at one place and gets two spans over the
 * same range. The first is an absolute size span. The second is a clickable span that paints the
 * colour, bold and underline and forwards clicks to the caller's handler.
 */
package com.my.aihhy.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Styles parts of a text: size, colour, bold, underline and a click.
 */
public class TextColorSizeHelper {

    /**
     * A plain holder read by getTextSpan; its fields are package-visible and are set only through
     * the constructor.
     */
    public static class SpanInfo {
        String subText;
        float textSize;
        int color;
        ClickableSpan clickableSpan;
        boolean isBold;
        boolean isUnderline;

        /**
         * @param textSize in px
         */
        public SpanInfo(String subText, float textSize, int color, ClickableSpan clickableSpan,
                        boolean isBold, boolean isUnderline) {
            this.subText = subText;
            this.textSize = textSize;
            this.color = color;
            this.clickableSpan = clickableSpan;
            this.isBold = isBold;
            this.isUnderline = isUnderline;
        }
    }

    /**
     * Styles the first place of each SpanInfo's subText in text; a subText not found is skipped.
     */
    public static CharSequence getTextSpan(Context context, String text, List<SpanInfo> infos) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (SpanInfo info : infos) {
            // A null or empty subText is skipped. Repeated subTexts all style the same first
            // occurrence; for example, "ab" in "xab ab" always covers indexes 1 to 3.
            int start = info.subText == null || info.subText.isEmpty() ? -1 : text.indexOf(info.subText);
            if (start < 0) {
                continue;
            }
            int end = start + info.subText.length();
            // The int cast truncates the px size, so 14.9f becomes 14.
            builder.setSpan(new AbsoluteSizeSpan((int) info.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span draws the colour, bold and underline even when info.clickableSpan is null.
            // Clicks reach the handler only if the TextView has a movement method such as
            // LinkMovementMethod.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (info.clickableSpan != null) {
                        info.clickableSpan.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(info.color);
                    ds.setFakeBoldText(info.isBold);
                    ds.setUnderlineText(info.isUnderline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
