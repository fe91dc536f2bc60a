// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), whose renderer needs native
// pdfium; written from this app's callers, with only the members they call.
package com.github.barteksc.pdfviewer.listener

// Called once the document has been opened, with its page count.
fun interface OnLoadCompleteListener {
    fun loadComplete(nbPages: Int)
}
