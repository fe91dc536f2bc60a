package com.calsatec.mobile.utils

/**
 * Tells whether a text holds HTML: an opening, closing or self-closing tag, or an entity such as
 * "&amp;".
 */
object DetectHtml {
    private const val ATTRIBUTES = "(\\s+[\\w-]+(\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^'\">\\s]+))?)*\\s*"
    private val tagStart = Regex("<[a-zA-Z]\\w*$ATTRIBUTES/?>")
    private val tagEnd = Regex("</[a-zA-Z]\\w*\\s*>")
    private val htmlEntity = Regex("&[a-zA-Z][a-zA-Z0-9]+;")

    fun isHtml(text: String): Boolean {
        return tagStart.containsMatchIn(text)
                || tagEnd.containsMatchIn(text)
                || htmlEntity.containsMatchIn(text)
    }
}
