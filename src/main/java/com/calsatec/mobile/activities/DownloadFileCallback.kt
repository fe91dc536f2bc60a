/*
 * Handles a download result for EnvelopeDetailsActivity by showing the saved PDF in the given
 * PDFView and hiding progress. After a successful download, an existing file is loaded
 * asynchronously. The load then hides progress without the text view on success, or hides the
 * PDFView and passes the text view on error. A missing file goes straight to hiddenProgress with
 * the text view.
 */
package com.calsatec.mobile.activities

import android.widget.ProgressBar
import android.widget.TextView

import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.SharedPrefUtils
import com.github.barteksc.pdfviewer.PDFView

import java.io.File

class DownloadFileCallback(
    private val filePath: String,
    private val pdfView: PDFView?,
    private val activity: EnvelopeDetailsActivity,
    private val progressBar: ProgressBar,
    private val textView: TextView?,
    private val key: String
): (Boolean, BaseResponse?) -> Unit {
    override fun invoke(isSuccess: Boolean, response: BaseResponse?) {
        if (isSuccess) {
            DebugLog.d("fullPath: $filePath")
            val attacheFile = File(filePath)

            if (attacheFile.exists()) {
                pdfView!!.setHidden(false)

                pdfView.fromFile(attacheFile)
                    .onLoad {
                        // The path is stored under key only after rendering succeeds, so a file
                        // that fails to load is never recorded.
                        SharedPrefUtils.putString(key, filePath)
                        activity.hiddenProgress(pdfView, progressBar, null)
                    }
                    .onError {
                        DebugLog.d("Got Error PDF")
                        pdfView.setHidden(true)
                        activity.hiddenProgress(pdfView, progressBar, textView)
                    }
                    .load()

            } else {
                activity.hiddenProgress(pdfView, progressBar, textView)
            }
        } else {
            // A failed download skips hiddenProgress and hides the binding's item and envelope
            // progress views directly.
            with(activity.viewBinding) {
                itemProgress.setHidden(true)
                envelopeProgress.setHidden(true)
            }
        }
    }
}
