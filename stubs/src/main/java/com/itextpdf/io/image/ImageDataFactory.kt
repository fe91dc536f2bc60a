// Stand-in for iText 7 (com.itextpdf, AGPL, not used here), written from this app's callers
// (utils/GeneratePDF.kt), with only the members they call; OpenPDF (com.lowagie) does the work.
package com.itextpdf.io.image

object ImageDataFactory {
    // Reads the image file at filename (JPEG, PNG, GIF, BMP, TIFF...).
    @JvmStatic
    fun create(filename: String): ImageData = ImageData(com.lowagie.text.Image.getInstance(filename))
}
