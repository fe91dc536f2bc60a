/*
 * Provides bitmap helpers for display and upload: fitting a photo to the screen width with
 * EXIF-based rotation, encoding a PNG data URI, and cropping to a circle. The methods are
 * independent. Only adjustImageView calls the private rotation step, and it passes the file path
 * so the orientation tag is read from the image on disk.
 */
package com.calsatec.mobile.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.media.ExifInterface
import android.util.Base64
import android.util.DisplayMetrics
import android.widget.ImageView
import com.calsatec.mobile.R
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.roundToInt

object ImageUtil {
    /**
     * Prefix that turns the Base64 text into a PNG data URI.
     */
    private var Base64Format = "data:image/png;base64,"

    /**
     * Reads the EXIF orientation tag and returns a rotated copy for 90, 180 or 270; any other
     * value gets an identity matrix and so an unrotated copy. If reading or copying throws, the
     * unchanged input bitmap is returned.
     */
    private fun rotateImage(imageFullPath: String, bmp: Bitmap): Bitmap {
        try {
            val exif = ExifInterface(imageFullPath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            DebugLog.d("Exif: $orientation")
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }
            return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }


    fun adjustImageView(context: Activity, imageFile: File, profile: ImageView, bmpOriginal: Bitmap) {
        var width: Int
        var height: Int
        val displaymetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        width = displaymetrics.widthPixels

        val ratio = bmpOriginal.width.toFloat() / bmpOriginal.height.toFloat()

        // The target width is the screen width minus twice the 24dp spacing, and the height
        // follows the original aspect ratio: a 1080 px screen with 24dp = 72 px gives width 936,
        // and a 4000x3000 photo (ratio 1.333) gives height 702.
        width -= context.resources.getDimension(R.dimen.spacing_24dp).toInt() * 2
        height = (width / ratio).roundToInt()

        val bmp = Bitmap.createScaledBitmap(bmpOriginal, width, height, true)
        // Rotation is applied after scaling, to the already-sized bitmap, using the tag from the
        // file on disk.
        profile.setImageBitmap(rotateImage(imageFile.absolutePath, bmp))
    }

    fun encodeToBase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 does not change the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val pngBytes = baos.toByteArray()
        // Base64.DEFAULT wraps its output with line breaks, and these end up inside the returned
        // string.
        return Base64Format + Base64.encodeToString(pngBytes, Base64.DEFAULT)
    }

    fun getRoundBitmap(input: Bitmap): Bitmap? {
        // The shader draws from the bitmap's top-left corner, so the result covers the top-left
        // square of side min(width, height).
        val length = input.width.coerceAtMost(input.height)

        val bmp = Bitmap.createBitmap(length, length, input.config)
        val canvas = Canvas(bmp)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // A corner radius of half the side turns the square into a full circle: a 200x100 input
        // yields a 100x100 bitmap showing the left 100x100 region with radius 50.
        canvas.drawRoundRect(
            RectF(0f, 0f, length.toFloat(), length.toFloat()),
            length.toFloat() / 2,
            length.toFloat() / 2,
            paint
        )

        return bmp
    }
}
