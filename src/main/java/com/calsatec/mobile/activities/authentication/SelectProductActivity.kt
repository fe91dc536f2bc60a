/*
 * Lets the user pick one of two products by paging through a two-page ViewPager, then saves the
 * choice and opens the matching setup screen. The shared state is postboxIndex: the next and
 * previous buttons and the page-change listener keep it equal to the visible page, and onClick
 * reads it to build the request and choose the next activity. A confirmation dialog can loop with
 * an account check, reopening while the email flag is still 0.
 */
package com.calsatec.mobile.activities.authentication

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SelectionProductRequest
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivitySelectProductBinding
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class SelectProductActivity : BaseActivity<ActivitySelectProductBinding>({ ActivitySelectProductBinding.inflate(it) }) {
    // Index of the visible page, kept within 0..1 to match the adapter's two pages.
    private var postboxIndex = 0

    override fun setupScreen() {
        super.setupScreen()
        // If accountStatus is null the comparison is false, so the back button stays visible.
        if (CMUserUtils.accountStatus?.SELECTION_CLEVVER_PRODUCT == 0) btnBack?.visibility =
            View.GONE
        viewBinding.productViewPager.adapter = RegistrationAdapter(this)
        viewBinding.buttonNext.setOnClickListener {
            // Stops the index going past the last page, so it never leaves the 0..1 range.
            if (postboxIndex == 1) return@setOnClickListener
            viewBinding.productViewPager.setCurrentItem(++postboxIndex, true)
        }
        viewBinding.buttonPrevious.setOnClickListener {
            if (postboxIndex == 0) return@setOnClickListener
            viewBinding.productViewPager.setCurrentItem(--postboxIndex, true)
        }
        // Keeps postboxIndex equal to the shown page, so swipes and button taps agree;
        // onPageScrolled updates it only when the pager rests exactly on a page.
        viewBinding.productViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (positionOffset == 0f) postboxIndex = position
            }

            override fun onPageSelected(position: Int) {
                postboxIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The dialog shows only when this boolean extra is present and true, because a missing
        // extra defaults to false.
        if (intent.extras?.getBoolean("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", false) == true) {
            showConfirm()
        }
    }

    override fun reloadData() {
        // After the language loads, a fresh adapter is set because each page's text is written
        // only once, when instantiateItem inflates it.
        InformationBusiness.getLanguage(this, true) { isSuccess, _ ->
            if (isSuccess)
                viewBinding.productViewPager.also {
                    it.adapter = RegistrationAdapter(this)
                    it.adapter?.notifyDataSetChanged()
                }
        }
    }

    override fun screenTitleKey(): Int {
        return R.string.product_selection
    }

    override fun onClick(v: View?) {
        // The visible page picks the product code: page 0 sends 1, and page 1 sends 13.
        val request = SelectionProductRequest(if (postboxIndex == 0) 1 else 13)
        PostboxBusiness.saveSelectionProduct(this, request) { isSuccess, _ ->
            if (isSuccess) {

                // The same index chooses the next screen, which always receives the Registration
                // process type. finish runs only on success, so after a failed save the user stays
                // here.
                if (postboxIndex == 0) {
                    startActivity(Intent(this, SavePostBoxLocationActivity::class.java).apply {
                        putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Registration)
                    })
                } else
                    startActivity(Intent(this, SaveLegalAddressActivity::class.java).apply {
                        putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Registration)
                    })
                finish()
            }

        }
    }

    // Builds both pages from one layout, with page 0 showing CalsaTec and any other page showing
    // ClevverAddress.
    inner class RegistrationAdapter(private val mContext: SelectProductActivity) :
        PagerAdapter() {

        /**
         * Removes the view that instantiateItem added, because that view is also the key object
         * the pager holds.
         */
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            (container as ViewPager).removeView(view as View)
        }

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.item_register_clevver_product, container, false)
            // The view is inflated unattached and then added by hand. It is returned as the key
            // that isViewFromObject compares.
            container.addView(view)
            val textProduct = view.findViewById<TextView>(R.id.textProduct)
            val textDescription = view.findViewById<TextView>(R.id.textDescription)
            if (position == 0) {
                textDescription.setTextKey(R.string.your_digital_postbox_at_worldwide_locations)
                textProduct.apply {
                    text = "CalsaTec"
                    setImage(top = R.drawable.ic_introduce_calsatec)
                }
            } else {
                textProduct.apply {
                    setImage(top = R.drawable.ic_introduce_clevveraddress)
                    text = "ClevverAddress"
                }
                textDescription.setTextKey(R.string.book_a_legal_address_for_your_company)
            }
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Fixed at two, which is the upper bound the next button enforces.
         */
        override fun getCount(): Int {
            return 2
        }
    }

    private fun checkAccountStatus() {
        // The flag is read only on success, and the !! throws if accountStatus is still null at
        // that point.
        AuthenticateBusiness.callAPICheckAccountRegistration(this) { isSuccess, _ ->
            if (isSuccess) {
                val isConfirmed =
                    CMUserUtils.accountStatus!!.email_confirm_flag
                // A still-unconfirmed email reopens the dialog, continuing the loop with
                // showConfirm.
                if (isConfirmed == 0) showConfirm()
            }
        }
    }

    // A true result from the dialog triggers the account re-check, and a false result ends the
    // loop.
    private fun showConfirm() {
        CMDialogUtil.showConfirmDialog(
            this,
            R.string.title_register_success,
            LanguageUtil.getString(R.string.msg_ask_confirm_email),
            R.string.i_did_confirm,
            R.string.confirm_later
        ) { isSuccess ->
            if (isSuccess) checkAccountStatus()
        }
    }
}
