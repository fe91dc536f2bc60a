/*
 * Builds one PDF from a list of image files in the background, placing each image centered on its
 * own A4 page. onPreExecute shows a non-cancelable loading view, doInBackground writes the pages
 * into upload_verification.pdf under the device save path, and onPostExecute hides the view and
 * hands the outcome to the callback. Success and failure pass between these steps in an
 * AsyncTaskResult that holds either the output file or the exception.
 */
package com.calsatec.mobile.utils

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.widget.Toast
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.views.CMLoadingView
import com.itextpdf.io.image.ImageDataFactory
import com.itextpdf.kernel.geom.PageSize
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.layout.Document
import com.itextpdf.layout.element.Image
import java.io.File

@SuppressLint("StaticFieldLeak")
class GeneratePDF
    (private val activity: BaseActivity<*>, private val callback: (success: Boolean, response: BaseResponse?) -> Unit) :
    AsyncTask<File, String, AsyncTaskResult<File>>() {

    private val loadingDialogWrapper = CMLoadingView(activity).also { it.setCancelable(false) }

    // Reads only the image header through inJustDecodeBounds, so no pixels are allocated, and
    // returns [width, height] in pixels as stored in the file.
    private fun getImageSize(path: String): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    // Removes any earlier PDF at this path so each run starts from an empty file; a failed delete
    // is only printed, and the same File is returned either way.
    private fun getOutputFile(outputFile: File): File {
        try {
            if (outputFile.exists()) {
                outputFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputFile
    }


    override fun doInBackground(vararg inputFiles: File?): AsyncTaskResult<File> {
        try {
            val outputFile = getOutputFile(File(DeviceUtil.getSaveFilePath("upload_verification.pdf")))

            val pdfDocument = PdfDocument(PdfWriter(outputFile))
            val document = Document(pdfDocument, PageSize.A4)
            try {
                for ((index, inputFile) in inputFiles.withIndex()) {
                    // Reports the zero-based position and the file name; a null entry throws here
                    // and ends up as the error result.
                    publishProgress(*arrayOf(index.toString(), inputFile!!.name))

                    val imageFile = Image(ImageDataFactory.create(inputFile.absolutePath))
                    // A width greater than the height selects the rotated page below; a square
                    // image keeps a portrait page.
                    val size = getImageSize(inputFile.absolutePath)

                    // Landscape images get a rotated page
                    val pageSize =
                        if (size.first() > size.last()) PageSize.A4.rotate() else PageSize.A4

                    pdfDocument.addNewPage(pageSize)

                    // Scales by the smaller of the two page-to-image ratios, keeping the aspect
                    // ratio: a 1000x500 image on the rotated 842x595 A4 page scales by 0.842 to
                    // 842x421.
                    imageFile.scaleToFit(pageSize.width, pageSize.height)
                    // Pages are added in input order and PDF pages are 1-based, so image i goes on
                    // page i + 1; for the example above the offsets are x = 0 and y = (595 - 421)
                    // / 2 = 87.
                    imageFile.setFixedPosition(
                        index + 1,
                        (pageSize.width - imageFile.imageScaledWidth) / 2,
                        (pageSize.height - imageFile.imageScaledHeight) / 2
                    )
                    document.add(imageFile)
                }
            } catch (e: Exception) {
                // Closing here releases the writer before the failure propagates; a second failure
                // while closing is attached as suppressed, so the original cause is kept.
                try {
                    document.close()
                } catch (closeError: Exception) {
                    e.addSuppressed(closeError)
                }
                throw e
            }

            // Closing flushes and finishes the PDF; the file is only complete after this call.
            document.close()

            return AsyncTaskResult(outputFile)
        } catch (e: Exception) {
            DebugLog.e(e.localizedMessage)
            return AsyncTaskResult(e)
        }
    }

    override fun onPostExecute(result: AsyncTaskResult<File>) {
        if (loadingDialogWrapper.isShowing()) {
            loadingDialogWrapper.dismiss()
        }
        // A null error means doInBackground returned the output file, which becomes the response
        // result passed to the callback.
        if (result.error == null) {
            val ret = BaseResponse()
            ret.result = result.result!!

            callback(true, ret)
        } else {
            // On failure the user sees the exception message, and the callback receives false with
            // no response.
            Toast.makeText(activity, result.error?.localizedMessage, Toast.LENGTH_SHORT).show()
            callback(false, null)
        }
    }

    override fun onPreExecute() {
        // Runs on the main thread before doInBackground, so the loading view stays visible for the
        // whole generation.
        loadingDialogWrapper.show(LanguageUtil.getString(R.string.generating_pdf))
    }
}
