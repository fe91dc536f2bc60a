/*
 * Shows terms and conditions, privacy information or a contract to sign in a WebView, with the
 * mode taken from the ACCEPT_TERM extra. setupScreen reads the extras and sets up the title, the
 * button and the scroll handling for that mode. reloadData then fetches the HTML from the server
 * for the term and privacy modes, and loadWeb renders it. onClick sends acceptance, opens privacy
 * information or opens the signature screen. A RESULT_OK coming back from the signature screen is
 * passed on to this screen's caller.
 */
package com.calsatec.mobile.activities.information

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.postbox.GetSignatureActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.databinding.ActivityTermAndConditionBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.AcceptTerm
import com.calsatec.mobile.models.TermCondition
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.DateTimeUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.ObservableWebView
import com.google.gson.Gson
import com.google.gson.JsonElement

class TermAndConditionActivity : BaseActivity<ActivityTermAndConditionBinding>({
  ActivityTermAndConditionBinding.inflate(it)
}) {
  companion object {
    const val ACCEPT_TERM = "com.calsatec.mobile.extras.ACCEPT_TERM"
    const val EXTRA_TERM_ITEM = "com.calsatec.mobile.extras.EXTRA_TERM_ITEM"
  }

  // Defaults to ViewTerm when no usable extra is supplied; every branch in setupScreen,
  // reloadData, onClick and the back handlers switches on this value.
  private var viewType: AcceptTermType = AcceptTermType.ViewTerm
  // Only needed in contract mode, where its contract_template and type are force-unwrapped.
  private var acceptTerm: AcceptTerm? = null
  // Filled only when the terms response parses as a TermCondition; read later for the effective
  // date.
  private var termCondition: TermCondition? = null

  private fun callAPIGetPrivacy() {
    val request = BaseRequest()
    BaseBusiness.defaultExecute(this, "api/get_privacy_info", request) { success, response ->
      if (success) {
        loadWeb((response!!.result as JsonElement).asString)
      }
    }
  }

  private fun callAPIGetTerm() {
    val request = BaseRequest()
    BaseBusiness.defaultExecute(this, "api/get_terms_info", request) { success, response ->
      if (success) {
        val element = response!!.result as JsonElement
        // If the result cannot be parsed as a TermCondition, the raw JSON string is shown instead.
        // If it parses but has no content, the literal "Error" is shown.
        val content = try {
          termCondition = Gson().fromJson(element, TermCondition::class.java)
          termCondition!!.content ?: "Error"
        } catch (t: Exception) {
          element.asString
        }
        loadWeb(content)
        if (viewType == AcceptTermType.AcceptTerm) {
          // A null effective_date becomes 0L, which is passed to the formatter as the interval.
          viewBinding.textEffectiveDate.text = DateTimeUtil.convertIntervalDate(termCondition?.effective_date?.toLong()
            ?: 0L, "MM.dd.yyyy")
        }
      }
    }
  }

  private fun loadWeb(content: String) {
    // Wraps the HTML fragment in a body with black text on a white background, so the page does
    // not take on the WebView's default colours.
    val str = "<body text='black' style=\"background-color:#ffffff;  \" >" +  content+ " </body>"
    viewBinding.webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null)
    viewBinding.webView.setHidden(false)
  }

  // Ignores requestCode, so any RESULT_OK returned to this screen (such as from
  // GetSignatureActivity) closes it and passes OK to the caller.
  override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  override fun setupScreen() {
    super.setupScreen()
    intent.extras?.run {
      // Any extra that is not an AcceptTermType, or a missing one, falls back to ViewTerm.
      viewType = if (getSerializable(ACCEPT_TERM) is AcceptTermType) getSerializable(ACCEPT_TERM) as AcceptTermType else null ?: AcceptTermType.ViewTerm
      acceptTerm = getParcelable(EXTRA_TERM_ITEM)
    }
    when (viewType) {
      AcceptTermType.ViewTerm -> {
        changeTitle(R.string.terms_and_conditions)
        viewBinding.privacyButton.setTextKey(R.string.privacy_information)
      }
      AcceptTermType.AcceptTerm -> {
        // The result is set to RESULT_OK up front in accept mode, before the user has accepted
        // anything.
        setResult(Activity.RESULT_OK)
        viewBinding.privacyButton.setTextKey(R.string.accept)
        changeTitle(R.string.terms_and_conditions)
        viewBinding.webView.onScrollChangedCallback = object : ObservableWebView.OnScrollChangedCallback {
          override fun onScroll(x: Int, y: Int) {
            // contentHeight is in CSS pixels, so it is multiplied by density to get the scrolled
            // height in view pixels. For example, 1000 × 2.0 gives 2000, and with an 800px WebView
            // the button turns on once y reaches 1190 (2000 − 800 − 10).
            val percentWebview = Math.floor((viewBinding.webView.contentHeight.toFloat() * resources.displayMetrics.density).toDouble()).toInt()
            if (y >= percentWebview - viewBinding.webView.height - 10) {
              //reached bottom
              viewBinding.privacyButton.setTextColor(getColor(R.color.white))
              viewBinding.privacyButton.isClickable = true
            } else {
              //not at bottom
              viewBinding.privacyButton.setTextColor(getColor(R.color.light_grey_color))
              // Keeps Accept disabled until the user scrolls to the end of the terms.
              viewBinding.privacyButton.isClickable = false
            }
          }
        }
      }
      AcceptTermType.ViewPrivacy -> {
        changeTitle(R.string.privacy_information)
        viewBinding.privacyButton.setHidden(true)
      }
      else -> {
        changeTitle(R.string.sign_contract)
        // Contract mode renders the passed template locally and uses overview and wide viewport
        // settings so that wide contract layouts fit the screen.
        loadWeb(acceptTerm!!.contract_template!!)
        viewBinding.webView.settings.loadWithOverviewMode = true
        viewBinding.webView.settings.useWideViewPort = true
        viewBinding.privacyButton.setTextKey(R.string.get_signature)
      }
    }
    btnBack?.setOnClickListener {
      if (viewType == AcceptTermType.AcceptTerm) {
        // Appends the formatted effective date to the warning so the user sees when the terms take
        // effect.
        val msg = "${LanguageUtil.getString(R.string.msg_warning_accept_term)} ${DateTimeUtil.convertIntervalDate(
          termCondition?.effective_date?.toLong() ?: 0L, "MM.dd.yyyy")}."
        CMDialogUtil.showConfirmDialog(this, R.string.warning, msg, R.string.accept, R.string.decline) {
          if (it) {
            finish()
          }
        }
      } else {
        finish()
      }
    }

  }

  override fun reloadData() {
    // Contract mode loads its HTML locally in setupScreen(), so no request is made here.
    when (viewType) {
      AcceptTermType.AcceptTerm,
      AcceptTermType.ViewTerm -> {
        callAPIGetTerm()
      }
      AcceptTermType.ViewPrivacy -> {
        callAPIGetPrivacy()
      }
      else -> {
      }
    }
  }

  override fun onClick(v: View?) {
    when (viewType) {
      AcceptTermType.AcceptTerm -> {
        // Accepting closes the screen with RESULT_OK only after the server call succeeds; on
        // failure the screen stays open.
        BaseBusiness.defaultExecute(this, "api/accept_term_condition", BaseRequest()) { success, _ ->
          if (success) {
            setResult(Activity.RESULT_OK)
            finish()
          }
        }
      }
      AcceptTermType.ViewTerm -> {
        // Opens a new instance of this same screen in ViewPrivacy mode.
        val intent = Intent(this, TermAndConditionActivity::class.java)
        intent.putExtra(ACCEPT_TERM, AcceptTermType.ViewPrivacy)
        startActivity(intent)
      }
      else -> {
        // The contract-signing path; ViewPrivacy never gets here because its button is hidden.
        // Request code 1 routes the signature result back through activityResult.
        val intent = Intent(this, GetSignatureActivity::class.java)
        intent.putExtra(EXTRA_TERM_ITEM, acceptTerm!!.type)
        startActivity(intent, 1)
      }
    }
  }

  override fun onBackPressed() {
    // In accept mode the screen closes only when the confirmation callback reports true. Unlike
    // the back button at the top, this message has no date appended.
    if (viewType == AcceptTermType.AcceptTerm) {
      CMDialogUtil.showConfirmDialog(this, R.string.warning, LanguageUtil.getString(R.string.msg_warning_accept_term), R.string.accept, R.string.decline) {
        if (it) {
          finish()
        }
      }
    } else {
      finish()
    }
  }
}
