// Stand-in for iText 7 (com.itextpdf, AGPL, not used here), written from this app's callers
// (utils/GeneratePDF.kt), with only the members they call; OpenPDF (com.lowagie) does the work.
package com.itextpdf.layout.element

import com.itextpdf.io.image.ImageData

// An image to be added to a document, scaled and placed in points.
class Image(imageData: ImageData) {
    internal val image: com.lowagie.text.Image = imageData.image

    val imageScaledWidth: Float
        get() = image.scaledWidth

    val imageScaledHeight: Float
        get() = image.scaledHeight

    // Scales the image, keeping its aspect ratio, to the largest size that fits fitWidth x fitHeight.
    fun scaleToFit(fitWidth: Float, fitHeight: Float): Image {
        image.scaleToFit(fitWidth, fitHeight)
        return this
    }

    // Places the lower left corner of the image at (left, bottom) on page pageNumber (1-based).
    // Pages are written in order, so the image lands on the page current when it is added: the
    // caller adds it right after starting page pageNumber.
    fun setFixedPosition(pageNumber: Int, left: Float, bottom: Float): Image {
        image.setAbsolutePosition(left, bottom)
        return this
    }
}
