/*
 * Launches TermAndConditionActivity under Robolectric with different AcceptTermType and AcceptTerm
 * extras and checks what its web view loads, where its single button leads and how it finishes.
 * launch builds the intent and leaves out any extra passed as null. page reads the HTML last
 * handed to the WebView through loadDataWithBaseURL. Pages that come from the test backend are
 * awaited with waitUntil, while a contract passed in as AcceptTerm is expected to be loaded by the
 * end of setup.
 */
package com.calsatec.mobile.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.postbox.GetSignatureActivity
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.models.AcceptTerm
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TermAndConditionActivityTest {
    private val backend = TestBackend.start()
    private val anna = backend.findCustomerByEmail("anna@example.com")

    init {
        CMUserUtils.sessionKey = "seed-session-anna"
    }

    private fun launch(type: AcceptTermType? = null, term: AcceptTerm? = null): TermAndConditionActivity {
        val intent = Intent()
        // A null type adds no extra at all, and the first test relies on this to open the plain
        // terms page.
        type?.let { intent.putExtra(TermAndConditionActivity.ACCEPT_TERM, it) }
        term?.let { intent.putExtra(TermAndConditionActivity.EXTRA_TERM_ITEM, it) }
        return Robolectric.buildActivity(TermAndConditionActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the activity has put HTML into the WebView through loadDataWithBaseURL; a page
     * loaded by URL does not show up here.
     */
    private fun page(activity: TermAndConditionActivity): String? =
        shadowOf(activity.viewBinding.webView).lastLoadDataWithBaseURL?.data

    @Test
    fun theTermsPageShowsTheTermsAndOpensThePrivacyText() {
        val terms = launch()
        waitUntil { page(terms)?.contains("Terms and conditions") == true }
        assertEquals(LanguageUtil.getString(R.string.terms_and_conditions), terms.tvTitle!!.text.toString())
        // On the plain terms page this button opens the privacy text; in the other modes below it
        // accepts or starts signing.
        terms.viewBinding.privacyButton.performClick()
        val next = shadowOf(terms).nextStartedActivity
        assertEquals(TermAndConditionActivity::class.java.name, next.component?.className)
        assertEquals(AcceptTermType.ViewPrivacy, next.getSerializableExtra(TermAndConditionActivity.ACCEPT_TERM))

        // The privacy mode is launched directly with the same extra, rather than from the captured
        // intent.
        val privacy = launch(AcceptTermType.ViewPrivacy)
        waitUntil { page(privacy)?.contains("Privacy policy") == true }
        assertEquals(View.GONE, privacy.viewBinding.privacyButton.visibility)
    }

    @Test
    fun newTermsAreAcceptedOnceScrolledToTheBottom() {
        // The flag is zeroed first, so finding it at 1 afterwards shows that the acceptance
        // reached the backend.
        anna.getAsJsonObject("status").addProperty("accept_terms_condition_flag", 0)
        val activity = launch(AcceptTermType.AcceptTerm)
        waitUntil { page(activity) != null }
        // The expected text formats the effective date in the default locale; the value is in
        // epoch seconds, so it is multiplied by 1000 for Date.
        val effective = SimpleDateFormat("MM.dd.yyyy", Locale.getDefault()).format(Date(1704067200L * 1000))
        assertEquals(effective, activity.viewBinding.textEffectiveDate.text.toString())

        // The one-pixel scroll stands for reaching the bottom before accept is tapped.
        activity.viewBinding.webView.scrollTo(0, 1)
        activity.viewBinding.privacyButton.performClick()
        // The activity only finishes after acceptance is handled, so the finish is awaited rather
        // than checked at once.
        waitUntil { activity.isFinishing }
        assertEquals(1, anna.getAsJsonObject("status").get("accept_terms_condition_flag").asInt)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun leavingNewTermsAsksFirst() {
        val activity = launch(AcceptTermType.AcceptTerm)
        waitUntil { page(activity) != null }
        // Pressing back on terms that still need accepting does not leave at once: a warning
        // dialog shows, and the activity stays open until the dialog is confirmed.
        activity.onBackPressed()
        assertEquals(LanguageUtil.getString(R.string.msg_warning_accept_term), appDialogText())
        assertTrue(!activity.isFinishing)
        tapDialog()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aContractIsShownThenSigned() {
        // Of these constructor values, only the id and the HTML body are checked below.
        val contract = AcceptTerm("contract", "I sign.", 1, "<h2>Legal address contract</h2>", "Please sign.")
        val activity = launch(AcceptTermType.TermAndCondition, contract)
        // There is no wait here, because the contract's HTML comes with the intent and is expected
        // to be loaded during setup.
        assertTrue(page(activity)!!.contains("Legal address contract"))
        activity.viewBinding.privacyButton.performClick()
        val sign = shadowOf(activity).nextStartedActivity
        assertEquals(GetSignatureActivity::class.java.name, sign.component?.className)
        // Only the contract's id string is handed to the signature screen.
        assertEquals("contract", sign.getStringExtra(TermAndConditionActivity.EXTRA_TERM_ITEM))

        // The signature screen (tested with its own screen) reports the signed contract.
        shadowOf(activity).receiveResult(sign, Activity.RESULT_OK, null)
        // An OK result from the signature screen makes this screen finish with OK as well.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
