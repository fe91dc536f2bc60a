/*
 * Shows a full-screen, non-cancelable loading dialog with an optional message and logo. The
 * wrapper builds one LoadingDialog from the context at construction and forwards show, dismiss,
 * isShowing and setCancelable to it. show first configures the dialog's views through setMessage
 * and then displays it. Window exceptions from show and dismiss are caught and logged rather than
 * thrown.
 */
package com.calsatec.mobile.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.utils.DebugLog
import java.lang.ref.SoftReference

class CMLoadingView constructor(context: Context) {
  /**
   * The context is held through a SoftReference and read once in init; the constructor argument
   * keeps it strongly reachable there, so get() returns it.
   */
  private val mContextWrapper = SoftReference(context)
  private val dialog: LoadingDialog

  init {
    val context = mContextWrapper.get()!!
    dialog = LoadingDialog(context = context)
    // Back presses do not dismiss the dialog unless setCancelable(true) is called later.
    dialog.setCancelable(false)
  }

  fun dismiss() {
    try {
      dialog.dismiss()
    } catch (e: WindowManager.BadTokenException) {
      DebugLog.e("BadTokenException in show()")
    } catch (e: IllegalArgumentException) {
      DebugLog.e("IllegalArgumentException in dismiss()")
    }
  }

  fun isShowing(): Boolean {
    return dialog.isShowing
  }

  fun setCancelable(flag: Boolean) {
    dialog.setCancelable(flag)
  }

  /**
   * Each call reconfigures the same dialog, so a later show with a null message hides text that an
   * earlier call displayed.
   */
  fun show(message: String? = null, showLogo: Boolean = true) {
    try {
      dialog.apply {
        setMessage(message = message, showLogo = showLogo)
        show()
      }
    } catch (e: WindowManager.BadTokenException) {
      DebugLog.e("BadTokenException in show()")
    } catch (e: Exception) {
      DebugLog.e("Exception in show()")
    }
  }

  inner class LoadingDialog(
    context: Context
  ) : Dialog(context) {
    init {
      // The title feature must be requested before setContentView, which is why this comes first.
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setContentView(R.layout.layout_dialog_loading)
      // Fills the screen with a transparent, undimmed window so only the layout's loading content
      // is visible; touches outside do not cancel it.
      window!!.apply {
        setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
      }
    }

    /**
     * Looks up views from the layout set in init, so that layout must hold these ids. Example: a
     * null or empty message hides the text, clears the container background and lets the container
     * wrap its content. Any other text is shown over the dialog background drawable, in a
     * container whose fixed width comes from the spacing_200dp dimension.
     */
    fun setMessage(message: String?, showLogo: Boolean = true) {
      val txtMessage = findViewById<TextView>(R.id.messageText)
      val loadingContentLayout = findViewById<LinearLayoutCompat>(R.id.loadingContentLayout)
      val logo = findViewById<ImageView>(R.id.loadingLogo)

      logo.setHidden(!showLogo)
      val lp = if (message.isNullOrEmpty()) {
        txtMessage.setHidden(true)
        loadingContentLayout.setBackgroundColor(
          ContextCompat.getColor(context, R.color.transparent)
        )
        RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
      } else {
        loadingContentLayout.background =
          ContextCompat.getDrawable(context, R.drawable.background_dialog)
        txtMessage.setHidden(false)
        txtMessage.text = message
        RelativeLayout.LayoutParams(
          context.resources.getDimension(R.dimen.spacing_200dp).toInt(),
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
      }
      loadingContentLayout.layoutParams = lp
    }
  }
}
