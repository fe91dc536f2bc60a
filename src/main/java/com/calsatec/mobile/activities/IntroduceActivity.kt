/*
 * Runs a three-page introduction in a ViewPager that moves to the next page every five seconds and
 * wraps from the last page back to the first. A single CountDownTimer drives the paging, and every
 * page change restarts it, so each page gets a full five seconds on screen. onClick, when called,
 * leaves for SignInActivity, while the back button does nothing.
 */
package com.calsatec.mobile.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.databinding.ActivityIntroduceBinding
import com.calsatec.mobile.fragments.IntroduceFragment
import com.calsatec.mobile.utils.DebugLog

class IntroduceActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityIntroduceBinding
    private var countDownTimer: CountDownTimer? = null

    /**
     * Cancelling any running countdown before creating a new one keeps only one timer alive, so
     * quick page changes never queue up several advances. Ticks are ignored and only onFinish
     * acts.
     */
    private fun startTimer() {
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // On the last page (index 2 of 3) it goes back to page 0; otherwise it steps
                // forward, for example from 1 to 2. Changing currentItem fires onPageSelected,
                // which starts the next countdown.
                if (binding.viewPager.currentItem == NUM_PAGES - 1) {
                    DebugLog.e("Go main")
                    binding.viewPager.currentItem = 0
                } else {
                    DebugLog.e("Next page")
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Finishing after starting sign-in keeps the introduction off the back stack.
     */
    override fun onClick(view: View?) {
        val intent = Intent(this, SignInActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntroduceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewPager.adapter = ScreenSlidePagerAdapter(supportFragmentManager)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs for swipes and for timer-driven changes alike, so a manual swipe also resets
            // the five seconds.
            override fun onPageSelected(position: Int) {
                if (binding.viewPager.currentItem < NUM_PAGES) {
                    startTimer()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        val indicator = binding.indicator
        indicator.setViewPager(binding.viewPager)
        // The page shown first gets no onPageSelected call, so the first countdown is started
        // here.
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from changing the pager after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * Left empty so the back button cannot close the introduction.
     */
    override fun onBackPressed() {}
    companion object {
        private const val NUM_PAGES = 3
    }

    inner class ScreenSlidePagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * A new IntroduceFragment is built for each position, with the position passed in. The
         * adapter behaviour resumes only the page on screen.
         */
        override fun getItem(position: Int): Fragment {
            return IntroduceFragment(position)
        }

        override fun getCount(): Int {
            return NUM_PAGES
        }
    }
}
