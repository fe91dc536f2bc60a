// Stand-in for iText 7 (com.itextpdf, AGPL, not used here), written from this app's callers
// (utils/GeneratePDF.kt), with only the members they call; OpenPDF (com.lowagie) does the work.
package com.itextpdf.kernel.geom

import com.lowagie.text.Rectangle

// A page size in points (1/72 inch).
class PageSize(val width: Float, val height: Float) {

    // The same page turned to landscape (or back to portrait).
    fun rotate(): PageSize = PageSize(height, width)

    internal fun toRectangle(): Rectangle = Rectangle(width, height)

    companion object {
        @JvmField
        val A4 = PageSize(595f, 842f)
    }
}
