// Stand-in for iText 7 (com.itextpdf, AGPL, not used here), written from this app's callers
// (utils/GeneratePDF.kt), with only the members they call; OpenPDF (com.lowagie) does the work.
package com.itextpdf.io.image

// A decoded image file, ready to be placed in a document.
class ImageData internal constructor(internal val image: com.lowagie.text.Image)
