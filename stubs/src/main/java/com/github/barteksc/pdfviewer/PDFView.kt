// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView), whose renderer needs
// native pdfium; written from this app's callers, with only the members they call. It opens the
// file it is handed with OpenPDF to learn the page count and reports load or error; it draws no
// pages, only a plain background.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.lowagie.text.pdf.PdfReader
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    init {
        setBackgroundColor(Color.LTGRAY)
    }

    fun fromFile(file: File): Configurator = Configurator(file)

    private fun load(file: File, onLoad: OnLoadCompleteListener?, onError: OnErrorListener?) {
        val pages = try {
            val reader = PdfReader(file.absolutePath)
            try {
                reader.numberOfPages
            } finally {
                reader.close()
            }
        } catch (t: Exception) {
            // With no error listener a failure is only logged.
            if (onError != null) onError.onError(t) else t.printStackTrace()
            return
        }
        onLoad?.loadComplete(pages)
    }

    inner class Configurator internal constructor(private val file: File) {
        private var onLoadCompleteListener: OnLoadCompleteListener? = null
        private var onErrorListener: OnErrorListener? = null

        fun onLoad(onLoadCompleteListener: OnLoadCompleteListener): Configurator {
            this.onLoadCompleteListener = onLoadCompleteListener
            return this
        }

        fun onError(onErrorListener: OnErrorListener): Configurator {
            this.onErrorListener = onErrorListener
            return this
        }

        fun load() {
            load(file, onLoadCompleteListener, onErrorListener)
        }
    }
}
