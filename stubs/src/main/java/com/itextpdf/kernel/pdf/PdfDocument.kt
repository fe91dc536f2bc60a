// Stand-in for iText 7 (com.itextpdf, AGPL, not used here), written from this app's callers
// (utils/GeneratePDF.kt), with only the members they call; OpenPDF (com.lowagie) does the work.
package com.itextpdf.kernel.pdf

import com.itextpdf.kernel.geom.PageSize

// A PDF being written page by page to writer; closing it finishes the file.
class PdfDocument(writer: PdfWriter) {
    internal val document = com.lowagie.text.Document()
    internal val pdfWriter: com.lowagie.text.pdf.PdfWriter =
        com.lowagie.text.pdf.PdfWriter.getInstance(document, writer.outputStream)

    // Size of a page that is started without one being asked for.
    internal var defaultPageSize: PageSize = PageSize.A4

    // Starts a new page of pageSize; what is added from now on goes on it.
    fun addNewPage(pageSize: PageSize) {
        document.setPageSize(pageSize.toRectangle())
        if (document.isOpen) {
            document.newPage()
        } else {
            document.open()
        }
    }

    // Content added before any page was asked for goes on a first page of the default size.
    internal fun ensurePage() {
        if (!document.isOpen) {
            addNewPage(defaultPageSize)
        }
    }

    internal fun close() {
        ensurePage()
        document.close()
    }
}
