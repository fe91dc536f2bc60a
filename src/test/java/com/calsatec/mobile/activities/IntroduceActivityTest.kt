package com.calsatec.mobile.activities

import com.calsatec.mobile.activities.authentication.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroduceActivityTest {
    @Test
    fun aTapOpensSignIn() {
        val introduce = Robolectric.buildActivity(IntroduceActivity::class.java).setup().get()
        assertEquals(3, introduce.findViewById<androidx.viewpager.widget.ViewPager>(com.calsatec.mobile.R.id.viewPager).adapter?.count)
        introduce.findViewById<android.view.View>(com.calsatec.mobile.R.id.startButton).performClick()
        val started = shadowOf(introduce).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, started.component?.className)
        // Sign-in opens as on a device: its Facebook button needs the SDK that the app's start set up.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, started).setup().get()
        assertEquals(false, signIn.isFinishing)
    }
}
