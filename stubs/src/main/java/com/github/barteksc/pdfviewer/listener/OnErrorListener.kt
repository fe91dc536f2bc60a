// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), whose renderer needs native
// pdfium; written from this app's callers, with only the members they call.
package com.github.barteksc.pdfviewer.listener

// Called when the document cannot be opened.
fun interface OnErrorListener {
    fun onError(t: Throwable)
}
