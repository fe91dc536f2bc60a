/*
 * Shows the signed-in customer's dashboard: account fields, a balance and product lists filtered
 * by product category, country and search text. reloadData fetches the customer profile, picks a
 * language, then calls callAPIGetDashboardInfo, whose response rebuilds the category and country
 * pick lists and feeds the DashboardAdapter. Both pick lists begin with a synthetic "all" entry,
 * so the picker dialogs in onClick index them directly and offset by one into the response's own
 * category list. Changing the language saves the profile, reloads language strings and then offers
 * a restart. Choosing a product either narrows the adapter to that product's lists or leaves the
 * screen through gotoProduct.
 */
package com.calsatec.mobile.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blongho.country_data.World
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.adapters.DashboardAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.DashboardRequest
import com.calsatec.mobile.business.request.UpdateUserProfileRequest
import com.calsatec.mobile.databinding.ActivityDashboardBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.CMLanguage
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.DashboardInfo
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

/**
 * The adapter is refreshed as a whole with notifyDataSetChanged after every data change.
 */
@SuppressLint("NotifyDataSetChanged")
class DashboardActivity : BaseActivity<ActivityDashboardBinding>(ActivityDashboardBinding::inflate) {

    /**
     * Set by reloadData; the language dialog and the balance's currency sign read it.
     */
    private var userInfo: CustomerInfo? = null
    /**
     * Last successful dashboard response; the category picker and showSelectProduct read its
     * lists.
     */
    private var dashboardInfo: DashboardInfo? = null
    private lateinit var dashboardAdapter: DashboardAdapter
    /**
     * Rebuilt on each dashboard response. Index 0 is a synthetic "all countries" entry with no id,
     * so dialog index i is countries[i].
     */
    private var countries = arrayListOf<CMCountry>()
    private var selectedCountry: CMCountry? = null
    private var selectedProduct: CMProduct? = null
    /**
     * The setter mirrors the name into languageView; null clears the shown text.
     */
    private var selectedLanguage: CMLanguage? = null
        set(value) {
            field = value
            viewBinding.languageView.content = value?.name
        }

    /**
     * Index 0 is a synthetic "all categories" entry, followed by list_products_category in order,
     * so dialog index i > 0 maps to list_products_category[i - 1].
     */
    var categoryProducts = arrayListOf<CMProduct>()

    override var titleKey = R.string.dashboard

    /**
     * Returns without a dialog when userInfo or its language list is null. Picking the language
     * whose code is already selected does nothing; otherwise the selection changes at once, before
     * the save call runs.
     */
    private val buttonChangeLanguageClick = View.OnClickListener {
        val languageStrings = userInfo?.language?.map { it.name!! }?.toTypedArray() ?: return@OnClickListener
        CMDialogUtil.showListView(this, languageStrings, R.string.select_language) { i ->
            val selectLanguage = userInfo!!.language!![i]
            if (selectLanguage.code != selectedLanguage?.code) {
                selectedLanguage = selectLanguage
                callAPISaveChangeProfile(selectedLanguage!!)
            }
        }
    }

    override fun screenTitleKey() = titleKey

    /**
     * Results from started activities are ignored.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.textViewMessages -> {
                startActivity(Intent(this, DashboardMessagesActivity::class.java))
            }
            R.id.buttonSelectProduct -> {
                // Names come from categoryProducts, so the list is empty until a dashboard
                // response has arrived.
                val productNames = categoryProducts.map { it.product_name!! }.toTypedArray()
                CMDialogUtil.showListView(this, productNames, R.string.select_product_category) { i ->
                    // Index 0 is the "all categories" entry
                    if (i == 0) {
                        selectedProduct = null
                        dashboardAdapter.availableProducts = null
                        // Flattens active products across all results, skipping null or empty
                        // lists; for example [a, b], [] and [c] give [a, b, c].
                        dashboardAdapter.activeProducts = dashboardInfo!!.result_list!!
                            .filter { !it.list_active_products.isNullOrEmpty() }
                            .flatMap {
                                it.list_active_products!!.toList()
                            }.toTypedArray()
                        dashboardAdapter.notifyDataSetChanged()
                    } else {
                        // With select = false, showSelectProduct goes straight to gotoProduct, so
                        // a category chosen here navigates rather than filtering, and
                        // selectedProduct is left unchanged.
                        val product = dashboardInfo!!.list_products_category?.get(i - 1)!!
                        showSelectProduct(product, false)
                    }
                    // The button shows the chosen name, including the "all categories" entry.
                    viewBinding.buttonSelectProduct.text = productNames[i]
                }
            }
            R.id.buttonSelectCountry -> {
                val countryNames = arrayListOf<String>().apply {
                    countries.forEach { add(it.country_name!!) }
                }.toTypedArray()
                CMDialogUtil.showListView(this, countryNames, R.string.select_country) { i ->
                    // Index 0 is the "all countries" entry
                    selectedCountry = if (i == 0) null else countries[i]
                    callAPIGetDashboardInfo()
                }
            }
        }
    }

    override fun setupScreen() {
        super.setupScreen()
        // The country-data library is initialised before the screen uses it.
        World.init(this)
        dashboardAdapter = DashboardAdapter(this)
        viewBinding.textGeneralHeader.setTextKey(R.string.general)
        viewBinding.accountIdView.titleKey = R.string.account_id
        viewBinding.emailView.titleKey = R.string.email
        viewBinding.accountBalanceView.titleKey = R.string.account_balance
        viewBinding.languageView.titleKey = R.string.language
        viewBinding.textViewMessages.setTextKey(R.string.view_messages)
        // Email and customer code come from CMUserUtils and are set only once, here.
        viewBinding.emailView.content = CMUserUtils.email
        viewBinding.accountIdView.content = CMUserUtils.accountStatus?.customer_code
        viewBinding.languageView.apply {
            onChangeClick = buttonChangeLanguageClick
        }

        viewBinding.recyclerView.apply {
            adapter = dashboardAdapter
        }
        viewBinding.buttonSelectProduct.apply {
            placeholderKey = R.string.select_product_category
        }
        viewBinding.buttonSelectCountry.apply {
            placeholderKey = R.string.select_country
        }

        viewBinding.textInputSearch.apply {
            // Pressing back on the keyboard clears the search text and refetches without it.
            mOnImeBack = { _, _ ->
                viewBinding.textInputSearch.setText("")
                callAPIGetDashboardInfo()
            }
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    callAPIGetDashboardInfo()
                }
                // Returning false reports the editor action as not consumed.
                false
            }
        }
    }

    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { isSuccess, returnValue ->
            if (isSuccess) {
                userInfo = returnValue!!.result as CustomerInfo
                // Falls back to "EN-GB" when the customer has no language. No language is
                // selected if none in the list has that code.
                val language = userInfo!!.language?.firstOrNull {
                    it.code == (userInfo?.customer?.language ?: "EN-GB")
                }
                // Assigning through the setter also updates languageView. The dashboard fetch is
                // chained here so that it runs only after userInfo exists, because the balance
                // formatting reads userInfo's currency.
                selectedLanguage = language
                callAPIGetDashboardInfo()
            }
        }
    }

    private fun callAPIGetDashboardInfo() {
        // Filters come from the current selections (null when "all" is chosen). The search text is
        // always sent, as an empty string when blank.
        val request = DashboardRequest().apply {
            product_id = selectedProduct?.product_id
            country_id = selectedCountry?.id
            enquiry = viewBinding.textInputSearch.text.toString()
        }
        InformationBusiness.getDashboardInfo(this, request) { isSuccess, returnValue ->
            if (isSuccess) {
                dashboardInfo = returnValue!!.result as DashboardInfo
                // Cleared and refilled with the synthetic first entry, so indices stay aligned
                // with the picker dialog.
                categoryProducts.run {
                    clear()
                    add(CMProduct().apply {
                        product_name = LanguageUtil.getString(R.string.all_categories)
                    })
                    addAll(dashboardInfo!!.list_products_category!!)
                }

                countries.run {
                    clear()
                    add(CMCountry().apply {
                        country_name = LanguageUtil.getString(R.string.all_country)
                    })
                    addAll(dashboardInfo!!.list_location_countries!!)
                }

                // total_saldo is formatted with the customer's currency sign from the profile
                // loaded in reloadData.
                viewBinding.accountBalanceView.content = CMCommonUtils.formatCurrency(dashboardInfo!!.total_saldo, currencySign = userInfo!!.currency?.currency_sign)
                dashboardAdapter.run {
                    // The full result list is handed over on every response, whatever filter is
                    // active.
                    clevverProducts = dashboardInfo!!.result_list!!
                    // With no product selected, the active products of all results are flattened
                    // and the available products cleared. Otherwise the adapter gets both lists of
                    // the result whose product_id matches the selection.
                    if (selectedProduct == null) {
                        activeProducts = dashboardInfo!!.result_list!!
                            .filter { !it.list_active_products.isNullOrEmpty() }
                            .flatMap {
                                it.list_active_products!!.toList()
                            }.toTypedArray()
                        availableProducts = null
                    } else {
                        val result = dashboardInfo!!.result_list!!.first { it.product_id == selectedProduct!!.product_id }
                        activeProducts = result.list_active_products!!
                        availableProducts = result.list_available_products
                    }
                }
            }
            // The refresh runs whether or not the call succeeded.
            dashboardAdapter.notifyDataSetChanged()
        }
    }

    /**
     * On a successful save, the language strings are reloaded with the boolean flag set to true. A
     * dialog then asks for a restart, and its callback calls gotoMailBox.
     */
    private fun callAPISaveChangeProfile(language: CMLanguage) {
        val request = UpdateUserProfileRequest().apply {
            this.language = language.code
        }
        BaseBusiness.defaultExecute(this, "api/update_customer_profile", request) { isSuccess, returnValue ->
            if (isSuccess) {
                InformationBusiness.getLanguage(this, true) { isSuccess, _ ->
                    if (isSuccess) {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_restart_app) {
                            gotoMailBox()
                        }
                    }
                }
            }
        }
    }

    /**
     * With select false, it always navigates. With select true, ids 1, 2 and 13 narrow the adapter
     * to that product's lists and keep the selection, so later refetches (country or search
     * changes) keep the same filter. Any other id navigates.
     */
    fun showSelectProduct(product:CMProduct, select:Boolean = true) {
        if (select.not()) {
            gotoProduct(product.product_id!!)
            return
        }
        when (product.product_id) {
            1, 2, 13 -> {
                val result = dashboardInfo!!.result_list?.first { it.product_id == product.product_id }
                selectedProduct = product
                dashboardAdapter.activeProducts = result?.list_active_products!!
                dashboardAdapter.availableProducts = result.list_available_products
                dashboardAdapter.notifyDataSetChanged()
            }
            else -> {
                gotoProduct(product.product_id!!)
            }
        }
    }

    /**
     * Routes by product id. 2 opens another installed app, or its store listing if that app is
     * missing. 3 and 5 open paths under ConfigApp.BASE_URL, so id 3 opens "${BASE_URL}office". 4
     * opens a fixed web page. 1 returns to the caller. Any other id does nothing.
     */
    fun gotoProduct(productId:Int) {
        when (productId) {
            2 -> {
                // getLaunchIntentForPackage returns null when the package is not installed, which
                // selects the store branch.
                val launchIntent = packageManager.getLaunchIntentForPackage("io.clevver.phone")
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The session key, sign-in type, auth flag and email are passed as extras so
                    // the launched app receives the current session.
                    launchIntent.putExtra("Session-Key", CMUserUtils.sessionKey)
                    launchIntent.putExtra("PREF_SIGN_IN_TYPE", CMUserUtils.signInType)
                    launchIntent.putExtra("PREF_ENABLE_AUTH0", CMUserUtils.enableAuth0)
                    launchIntent.putExtra("PREF_EMAIL", CMUserUtils.email)
                    startActivity(launchIntent)
                } else {
                    val browserIntent = Intent(Intent.ACTION_VIEW)
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    browserIntent.data = Uri.parse("market://details?id=io.clevver.phone")
                    startActivity(browserIntent)
                }
            }
            3 -> {
                startActivity(Intent().apply {
                    data = Uri.parse("${ConfigApp.BASE_URL}office")
                    action = Intent.ACTION_VIEW
                })
            }
            4 -> {
                val intent = Intent().apply {
                    data = Uri.parse("https://www.provider.example/products/company-incorporation-service")
                    action = Intent.ACTION_VIEW
                }
                startActivity(intent)
            }
            5 -> {
                val intent = Intent().apply {
                    data = Uri.parse("${ConfigApp.BASE_URL}banking")
                    action = Intent.ACTION_VIEW
                }
                startActivity(intent)
            }
            1 -> {
                // RESULT_OK and finish hand control back to the activity that started this one.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }
}
