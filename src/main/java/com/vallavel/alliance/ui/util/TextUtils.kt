package com.vallavel.alliance.ui.util

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

object TextUtils {
    /**
     * Utility method to set text on a TextView, rendering it as html if it contains html
     *
     * @param view the TextView the text is set on
     * @param text text to set
     */
    fun setTextToTextView(view: TextView, text: String) {
        // Renders the text as html if html is detected
        if (isTextHtml(text)) {
            setTextViewHTML(view, text)
        } else {
            view.text = text
        }
    }

    /**
     * Function to check if text contains specific html
     *
     * @param text text to check if it contains html
     */
    fun isTextHtml(text: String): Boolean {
        // Only a closing </a> or </p> counts as HTML. Text such as "<b>x</b>" is shown as raw
        // characters.
        return text.contains("</a>") || text.contains("</p>")
    }


    /** This method will set clickable link text into text view
     * @param text Your text view.
     * @param html Your HTML text.
     * */
    fun setTextViewHTML(text: TextView, html: String?) {
        val sequence: CharSequence =
            Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            // Each URLSpan found is swapped for a ClickableSpan over the same range.
            makeLinkClickable(strBuilder, span)
        }
        text.text = strBuilder
        // Without LinkMovementMethod the spans never receive taps.
        text.movementMethod = LinkMovementMethod.getInstance()
    }


    /** Replaces the URL span with a clickable span over the same range
     * @param strBuilder Your spannable string builder used in the text view.
     * @param span Your URL span used in anchor tag.
     * */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                span.onClick(widget)
            }
        }
        // The new span keeps the original start, end and flags, and taps still reach
        // URLSpan.onClick. The old span is removed only after the new one is placed.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }
}
