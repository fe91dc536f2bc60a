// Stand-in for iText 7 (com.itextpdf, AGPL, not used here), written from this app's callers
// (utils/GeneratePDF.kt), with only the members they call; OpenPDF (com.lowagie) does the work.
package com.itextpdf.kernel.pdf

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

// The file the PDF is written to; it is created (or emptied) at once.
class PdfWriter(file: File) {
    internal val outputStream: OutputStream = FileOutputStream(file)
}
