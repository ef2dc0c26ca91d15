/*
 * Colors and resizes the text from the first startChar through the first endChar, then sets the
 * result as this TextView's text, styled or not.
 */
package com.torrerix.education.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

fun TextView.highlightNumber(fullText: String, startChar: Char, endChar: Char, color: Int, sizeSp: Int) {
    val spannable = SpannableStringBuilder(fullText)
    val startIndex = fullText.indexOf(startChar)
    val endIndex = fullText.indexOf(endChar)

    // If either char is missing, or the first endChar comes before the first startChar, the text
    // is set unstyled. For example, "共(12)个" with '(' and ')' gives 1 and 4 and styles "(12)".
    if (startIndex >= 0 && endIndex >= startIndex) {
        spannable.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            AbsoluteSizeSpan(sizeSp, true),
            startIndex,
            endIndex + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    this.text = spannable
}
