/*
 * Checks the verification calls end to end against the test backend, run from a mailbox screen
 * once it has loaded. At first the customer has no cases. After the backend status is flagged, two
 * cases appear, each with milestones that all start at zero. Each case then goes through an
 * upload, a signed PDF and a save. Once both cases are saved, the case listing answers with
 * failure. The call helper turns each callback-style call into a plain return value by waiting for
 * the callback to store its answer.
 */
package com.calsatec.mobile.mailbox

import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.business.VerificationBusiness
import com.calsatec.mobile.business.request.SaveCaseVerificationRequest
import com.calsatec.mobile.business.request.VerificationRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.VerificationCase
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The verification module's calls (the module is not in this tree), made from the mailbox that starts it. */
@RunWith(RobolectricTestRunner::class)
class VerificationBusinessTest {
    /**
     * Started when JUnit builds the test instance, which it does once per test method.
     */
    private val backend = TestBackend.start()

    /**
     * The callback only records (ok, response); read runs after the wait, so assertions run on the
     * test thread rather than inside the callback.
     */
    private fun <T> call(start: ((Boolean, BaseResponse?) -> Unit) -> Unit, read: (Boolean, BaseResponse?) -> T): T {
        var answer: Pair<Boolean, BaseResponse?>? = null
        start { ok, response -> answer = ok to response }
        waitUntil { answer != null }
        return read(answer!!.first, answer!!.second)
    }

    @Test
    fun casesAreListedUntilEveryStepIsDone() {
        // Chooses the seeded customer; it has to be set before the activity is built, because the
        // activity loads with it.
        CMUserUtils.sessionKey = "seed-session-anna"
        val a = Robolectric.buildActivity(MailboxActivity::class.java).setup().get()
        // The calls below go through the activity, so they wait until its first load has finished
        // and postBoxes is filled in.
        waitUntil { a.postBoxes != null && !a.isLoading }
        // Failure maps to null, so "no cases" and "call failed" look the same here; the cast is
        // unchecked because result has no declared element type.
        val cases: () -> List<VerificationCase>? = { call({ VerificationBusiness.getVerificationCases(a, it) }) { ok, r -> @Suppress("UNCHECKED_CAST") (if (ok) r!!.result as List<VerificationCase> else null) } }

        // Nothing to verify: reported as no list.
        assertEquals(null, cases())

        // Edits the backend's live customer JSON in place, so the next listing sees the raised
        // flag without a restart.
        backend.findCustomerByEmail("anna@example.com").getAsJsonObject("status").addProperty("required_verification_flag", 1)
        val open = cases()!!
        // Sorted, because the order of the cases is not checked.
        assertEquals(listOf(11, 12), open.map { it.case_id!! }.sorted())
        assertTrue(open.flatMap { it.list_milestones!! }.all { it.milestone_status == 0 })

        val document = File(a.cacheDir, "passport.pdf").apply { writeBytes(byteArrayOf(37, 80, 68, 70)) }
        for (id in listOf(11, 12)) {
            assertTrue(call({ VerificationBusiness.uploadVerification(a, VerificationRequest(case_id = id, base_taskname = "identification",
                client_file_name = "passport.pdf"), document, "file", it) }) { ok, _ -> ok })
            // Each case gets its own output path, so case 12 cannot pass by reading case 11's
            // file.
            val signed = File(a.cacheDir, "signed$id.pdf")
            assertTrue(call({ VerificationBusiness.createPdfWithSignature(a, SaveCaseVerificationRequest(id, "contract", "iVBORw0KGgo="), signed.path, it) }) { ok, _ -> ok })
            // Takes the first four bytes of the written file as characters and compares them with
            // a fixed header.
            assertEquals("%PDF", signed.readBytes().take(4).map { it.toInt().toChar() }.joinToString(""))
            if (id == 11) {
                // Checked only for case 11, between signing and saving: the first milestone is
                // done (1) and the second is still open (0).
                assertEquals(listOf(1, 0), cases()!!.first { it.case_id == 11 }.list_milestones!!.map { it.milestone_status })
            }
            assertTrue(call({ VerificationBusiness.saveCaseVerification(a, SaveCaseVerificationRequest(id, "contract", "iVBORw0KGgo="), it) }) { ok, _ -> ok })
        }
        // Every step done: the module is told the verification is complete.
        assertFalse(call({ VerificationBusiness.getVerificationCases(a, it) }) { ok, _ -> ok })
    }
}
