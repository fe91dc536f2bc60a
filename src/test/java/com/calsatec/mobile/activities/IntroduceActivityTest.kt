/*
 * Robolectric tests of the introduction screen: its pager holds three pages, its start button
 * opens sign-in and that screen stays open, and a recreated screen still builds the content of the
 * page it was on.
 */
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
        // The adapter's count is the number of pages. It is read right after setup, before any
        // page is shown.
        assertEquals(3, introduce.findViewById<androidx.viewpager.widget.ViewPager>(com.calsatec.mobile.R.id.viewPager).adapter?.count)
        introduce.findViewById<android.view.View>(com.calsatec.mobile.R.id.startButton).performClick()
        // nextStartedActivity also takes the intent off the shadow's queue, so it is read only
        // once.
        val started = shadowOf(introduce).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, started.component?.className)
        // Sign-in opens as on a device: its Facebook button needs the SDK that the app's start set up.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, started).setup().get()
        assertEquals(false, signIn.isFinishing)
    }

    @Test
    fun aRecreatedIntroductionKeepsEachPage() {
        val controller = Robolectric.buildActivity(IntroduceActivity::class.java).setup()
        controller.get().findViewById<androidx.viewpager.widget.ViewPager>(com.calsatec.mobile.R.id.viewPager).currentItem = 1
        // recreate() tears the activity down and builds it again from saved state. The pager's
        // current item of 1 is part of that state.
        val pager = controller.recreate().get().findViewById<androidx.viewpager.widget.ViewPager>(com.calsatec.mobile.R.id.viewPager)
        // FragmentStatePagerAdapter restores fragments from saved state, so instantiateItem
        // returns the recreated page. If the restored fragment had lost its arguments, requireView
        // would still work but the title would be wrong.
        val page = (pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).instantiateItem(pager, 1) as androidx.fragment.app.Fragment
        // The expected title comes through LanguageUtil, as the app's own text does, so the check
        // does not depend on which texts are loaded.
        assertEquals(com.calsatec.mobile.utils.LanguageUtil.getString(com.calsatec.mobile.R.string.infor_title_header_2),
            page.requireView().findViewById<android.widget.TextView>(com.calsatec.mobile.R.id.titleText).text.toString())
    }
}
