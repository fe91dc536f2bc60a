// Stand-in for iText 7 (com.itextpdf, AGPL, not used here), written from this app's callers
// (utils/GeneratePDF.kt), with only the members they call; OpenPDF (com.lowagie) does the work.
package com.itextpdf.layout

import com.itextpdf.kernel.geom.PageSize
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.layout.element.Image

// Lays elements out on the pages of pdfDoc; pageSize is used for pages it has to start itself.
class Document(private val pdfDoc: PdfDocument, pageSize: PageSize) {

    init {
        pdfDoc.defaultPageSize = pageSize
    }

    // Draws the image at its fixed position on the current page.
    fun add(image: Image): Document {
        pdfDoc.ensurePage()
        pdfDoc.pdfWriter.directContent.addImage(image.image)
        return this
    }

    // Finishes the PDF and closes its file.
    fun close() {
        pdfDoc.close()
    }
}
