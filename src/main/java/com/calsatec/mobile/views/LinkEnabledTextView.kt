/*
 * Finds @names, #tags and http(s) URLs in a given string, wraps each match in a clickable span and
 * shows the result. gatherLinksForText runs the three patterns in that order, collecting every
 * match with its offsets, and then applies all the spans at once. Tapping a span passes the
 * matched text to mListener. Set that listener before any link can be tapped.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import java.util.ArrayList
import java.util.regex.Pattern

class LinkEnabledTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private val listOfLinks = ArrayList<Hyperlink>()
    var mListener: TextLinkClickListener? = null
    private var screenNamePattern: Pattern = Pattern.compile("(@[a-zA-Z0-9_]+)")
    private var hashTagsPattern: Pattern = Pattern.compile("(#[a-zA-Z0-9_-]+)")
    private var hyperLinksPattern: Pattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])")

    inner class Hyperlink {
        var textSpan: CharSequence? = null
        var span: InternalURLSpan? = null
        var start: Int = 0
        var end: Int = 0
    }

    /**
     * Appends one Hyperlink per match and never clears the list, so the caller decides what
     * accumulates.
     */
    private fun gatherLinks(links: ArrayList<Hyperlink>, s: Spannable, pattern: Pattern) {

        val matcher = pattern.matcher(s)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val link = Hyperlink()
            link.textSpan = s.subSequence(start, end)
            // The span keeps the matched text as a String, and this is exactly what the listener
            // receives on a click.
            link.span = InternalURLSpan(link.textSpan!!.toString())
            link.start = start
            link.end = end
            links.add(link)
        }
    }

    fun gatherLinksForText(text: String) {
        val s = SpannableString(text)
        // Clearing first stops spans from earlier text being applied again at offsets that may not
        // fit the new string.
        listOfLinks.clear()
        gatherLinks(listOfLinks, s, screenNamePattern)
        gatherLinks(listOfLinks, s, hashTagsPattern)
        gatherLinks(listOfLinks, s, hyperLinksPattern)

        val len = listOfLinks.size
        for (i in 0 until len) {
            val link = listOfLinks[i]
            Log.v("listOfLinks :: " + link.textSpan!!, "listOfLinks :: " + link.textSpan!!)
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a link does not become
            // part of it.
            s.setSpan(link.span, link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        this.text = s
    }

    inner class InternalURLSpan(private val clickedSpan: String) : ClickableSpan() {

        override fun onClick(textView: View) {
            // The !! throws a NullPointerException if no listener has been set when a link is
            // tapped.
            mListener!!.onTextLinkClick(textView, clickedSpan)
        }
    }
}
