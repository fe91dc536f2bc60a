/*
 * Runs the Google and Facebook buttons of SignInActivity against the test backend. For Google, the
 * test plays the SDK's sign-in screen by handing back an account and a success status as an
 * activity result. That account must be signed up as a new customer with a Google social id, given
 * a session, and sent to SelectProductActivity. For Facebook, only the SDK login request the
 * button starts is checked, including the permissions it asks for.
 */
package com.calsatec.mobile.authentication

import android.app.Activity
import android.content.Intent
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.waitUntil
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Google and Facebook SDKs are used as served; their services are not rebuilt. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private val backend = TestBackend.start()
    /**
     * Built once per test instance after the backend, so each test begins from a freshly set-up
     * sign-in screen.
     */
    private val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

    @Test
    fun aGoogleAccountOfANewCustomerSignsUpAndOpensProductSelection() {
        signIn.click(R.id.googleSignin)
        // The request is kept so its intent can be passed back when the result is delivered below.
        val request = shadowOf(signIn).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", shadowOf(signIn).nextStartedActivity.component?.className)
        // what the SDK's sign-in screen hands back: the account in its stored form, and a success status
        val account = GoogleSignInAccount.zab(
            """{"id":"g-42","tokenId":"google-id-token-42","email":"dora@example.com","displayName":"Dora",""" +
                """"expirationTime":"${System.currentTimeMillis() / 1000 + 3600}","obfuscatedIdentifier":"g-42","grantedScopes":["email","profile","openid"]}"""
        )
        // The account and status go in the extras the SDK reads back from its sign-in screen's
        // result.
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // Delivers the result to the activity's result handling as if the Google screen had
        // returned RESULT_OK.
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, data)
        waitUntil { signIn.startedName() != null }
        assertEquals(SelectProductActivity::class.java.name, signIn.startedName())
        val customer = backend.findCustomerByEmail("dora@example.com")
        // The backend stores the social id as "google:" followed by the account's token id.
        assertTrue(customer.getAsJsonArray("social_ids").map { it.asString }.contains("google:google-id-token-42"))
        assertEquals(customer.get("customer_id").asInt, backend.data.getAsJsonObject("sessions").get(CMUserUtils.sessionKey).asInt)
        // The app records which provider was used for this session.
        assertEquals(SignInType.Google.value, CMUserUtils.signInType)
    }

    @Test
    fun theFacebookButtonStartsTheSdkLoginWithTheAppsPermissions() {
        signIn.click(R.id.facebookButton)
        val started = shadowOf(signIn).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val request = started.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        // containsAll allows extra permissions, as long as email and public_profile are both
        // requested.
        assertTrue(request.permissions.containsAll(listOf("email", "public_profile")))
    }
}
