package com.calsatec.mobile.activities.mailbox

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.adapters.EnvelopeAdapter
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.LoadEnvelopeRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SearchEnvelopeType
import com.calsatec.mobile.databinding.ActivityMailboxBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.fragments.MailboxPopupFragment
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLeftMenuView
import com.calsatec.mobile.views.CMRightMenuView
import com.calsatec.mobile.views.ItemClickSupport

/**
 * Main screen: the paged envelope list with the left menu (destinations) at START and the right
 * menu (box filter and postbox choice) at END.
 */
class MailboxActivity : BaseActivity<ActivityMailboxBinding>(ActivityMailboxBinding::inflate) {

    /**
     * Filled from api/get_all_postboxes_by_customer. Null or empty until that call succeeds.
     */
    var postBoxes: ArrayList<CMPostBox>? = null

    /**
     * Null, or the synthetic entry with postbox_id 0, means all postboxes of that customer.
     * Assigning it reloads the list from the first page.
     */
    var selectedPostbox: CMPostBox? = null
        set(value) {
            field = value
            showSelectedPostbox()
            refreshEnvelopes()
        }

    val mDrawerLayout: DrawerLayout
        get() = viewBinding.drawerLayout

    private lateinit var leftMenuView: CMLeftMenuView
    private lateinit var rightMenuView: CMRightMenuView
    private lateinit var envelopeAdapter: EnvelopeAdapter
    private lateinit var mailboxPopupFragment: MailboxPopupFragment

    private var searchType = SearchEnvelopeType.All
    private var isLoadedAll = false
    private var listGeneration = 0

    override fun screenTitleKey(): Int = R.string.mailbox

    override fun initData() {
        super.initData()
        // Set by gotoMailBox once the setup steps are done.
        if (intent.getBooleanExtra("com.calsatec.mobile.extras.EXTRA_SHOW_FINISH_DIALOG", false)) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_finish_setup_process)
        }
    }

    override fun initView() {
        super.initView()
        val contentLayout = viewBinding.contentLayout
        val toolbar = contentLayout.mailboxToolbarLayout.toolbar

        ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.mailbox, R.string.close).also {
            mDrawerLayout.addDrawerListener(it)
            it.syncState()
        }
        toolbar.setNavigationOnClickListener { showAndHideMenu() }
        // Swipes that start on the list go to the rows (swipe to trash) instead of the drawers.
        viewBinding.drawerLayout.setInterceptTouchEventChildId(R.id.recyclerView)

        leftMenuView = viewBinding.leftMenuLayout.findViewById(R.id.leftMenuView)
        leftMenuView.setup(this)

        rightMenuView = viewBinding.rightMenuLayout.findViewById(R.id.rightMenuView)
        // The activity must be set before postboxes, because it creates the postbox adapter.
        rightMenuView.mailboxActivity = this
        rightMenuView.setSearchType(searchType)
        rightMenuView.onSearchItemType = {
            searchType = it
            refreshEnvelopes()
        }

        contentLayout.selectPostboxView.titleKey = R.string.postbox
        contentLayout.selectPostboxView.onChangeClick = View.OnClickListener {
            mDrawerLayout.openDrawer(GravityCompat.END)
        }
        showSelectedPostbox()

        contentLayout.mailboxToolbarLayout.textInputSearch.apply {
            // Dismissing the keyboard with back clears the search and reloads without a search
            // term.
            mOnImeBack = { _, _ ->
                setText("")
                refreshEnvelopes()
            }
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard()
                    refreshEnvelopes()
                }
                false
            }
        }

        envelopeAdapter = EnvelopeAdapter(this)
        contentLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        contentLayout.recyclerView.adapter = envelopeAdapter
        contentLayout.recyclerView.addOnScrollListener(loadMore)
        ItemClickSupport.addTo(contentLayout.recyclerView).setOnItemClickListener(itemClickListener)
        // A row swiped to the left asks how to trash it; the adapter puts it back on cancel.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                envelopeAdapter.removeItem(viewHolder.adapterPosition)
            }
        }).attachToRecyclerView(contentLayout.recyclerView)

        contentLayout.swipeRefreshLayout.setOnRefreshListener {
            contentLayout.swipeRefreshLayout.isRefreshing = false
            reloadData()
        }

        contentLayout.pickupFab.setOnClickListener(this)
        contentLayout.triggerShipmentFab.setOnClickListener(this)
        contentLayout.verificationFab.setOnClickListener(this)

        // The account-state overlay sits on top of the content. It is found again after the
        // activity is recreated, so it is added only once.
        mailboxPopupFragment = supportFragmentManager.findFragmentByTag(MailboxPopupFragment::class.java.name) as? MailboxPopupFragment
            ?: MailboxPopupFragment().also {
                supportFragmentManager.beginTransaction()
                    .add(R.id.contentLayout, it, MailboxPopupFragment::class.java.name)
                    .commit()
            }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // A tapped push notification brings this screen back to the top; the list may have new
        // mail.
        if (intent.hasExtra(Constants.ClevverNotification)) {
            reloadData()
        }
    }

    /**
     * The envelope list is loaded once the account state has been shown, because the overlay also
     * sets textNoItem.
     */
    override fun reloadData() {
        callAPICheckAccountRegistration()
    }

    /**
     * Closes whichever drawer is open; with both closed it opens the left menu.
     */
    override fun showAndHideMenu() {
        when {
            mDrawerLayout.isDrawerOpen(GravityCompat.START) -> mDrawerLayout.closeDrawer(GravityCompat.START)
            mDrawerLayout.isDrawerOpen(GravityCompat.END) -> mDrawerLayout.closeDrawer(GravityCompat.END)
            else -> mDrawerLayout.openDrawer(GravityCompat.START)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pickupFab -> {
                val intent = Intent(this, PickupActivity::class.java)
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX", selectedPostbox)
                startActivity(intent, 1)
            }
            R.id.triggerShipmentFab -> {
                val intent = Intent(this, TriggerShipmentActivity::class.java)
                // The synthetic "all" entry (postbox_id 0) is no postbox to ship from, so the
                // next screen then picks the first of the list.
                if ((selectedPostbox?.postbox_id ?: 0) != 0) {
                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX", selectedPostbox)
                }
                intent.putParcelableArrayListExtra("com.calsatec.mobile.extras.EXTRA_POSTBOXES_LIST", postBoxes)
                startActivity(intent, 1)
            }
            R.id.verificationFab -> {
                val intent = Intent()
                intent.setModuleClass("verification.ListVerificationCasesActivity")
                startActivity(intent, 1)
            }
            else -> return
        }
        viewBinding.contentLayout.floatingMenuButton.close(true)
    }

    private val itemClickListener = object : ItemClickSupport.OnItemClickListener {
        override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
            val intent = Intent(this@MailboxActivity, EnvelopeDetailsActivity::class.java)
            intent.putExtra(EXTRA_ENVELOPE, envelopeAdapter.getItem(position))
            // The details screen returns RESULT_OK after any change, which reloads this screen.
            startActivity(intent, 1)
        }
    }

    private val loadMore: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls can trigger paging.
            if (dy > 0) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastInScreen = layoutManager.findLastVisibleItemPosition() + Constants.visibleThreshold
                // The next page is fetched once the user is within visibleThreshold rows of the
                // end.
                if (!isLoadedAll && !isLoading && layoutManager.itemCount <= lastInScreen) {
                    callAPIGetListEnvelopes()
                }
            }
        }
    }

    private fun showSelectedPostbox() {
        viewBinding.contentLayout.selectPostboxView.content =
            selectedPostbox?.postbox_name ?: LanguageUtil.getString(R.string.all)
    }

    /**
     * Starts the list again from its first page with the current filters.
     */
    private fun refreshEnvelopes() {
        listGeneration++
        isLoadedAll = false
        envelopeAdapter.removeAllItems()
        callAPIGetListEnvelopes()
    }

    /**
     * Loads the page that follows the rows already shown. The postbox goes in p (0 = all of the
     * customer's postboxes).
     */
    @Suppress("UNCHECKED_CAST")
    private fun callAPIGetListEnvelopes() {
        val searchText = viewBinding.contentLayout.mailboxToolbarLayout.textInputSearch.text.toString().trim()
        val request = LoadEnvelopeRequest(
            customer_id = selectedPostbox?.customer_id,
            search_type = searchType.value,
            p = selectedPostbox?.postbox_id ?: 0,
            fullTextSearchFlag = if (searchText.isEmpty()) 0 else 1,
            fullTextSearchValue = searchText,
            start = envelopeAdapter.itemCount,
            limit = Constants.limitRow
        )
        isLoading = true
        val generation = listGeneration
        EnvelopeBusiness.callAPIGetListEnvelopes(this, request) { isSuccess, response ->
            // A page asked for before the list was started again belongs to the old filters.
            if (generation != listGeneration) return@callAPIGetListEnvelopes
            isLoading = false
            if (isSuccess) {
                envelopeAdapter.addList(response!!.result as Array<CMEnvelope>)
                // The total number of envelopes comes back in the response code.
                isLoadedAll = envelopeAdapter.itemCount >= (response.code ?: 0)
            }
            viewBinding.contentLayout.textNoItem.setHidden(envelopeAdapter.itemCount > 0)
        }
    }

    /**
     * The stored account status drives the left menu entries and the postbox grouping of the
     * right menu, so both are filled only after it has arrived.
     */
    private fun callAPICheckAccountRegistration() {
        AuthenticateBusiness.callAPICheckAccountRegistration(this) { isSuccess, response ->
            if (isSuccess) {
                val status = response!!.result as AccountStatus
                leftMenuView.setup(this)
                callAPIGetOpenBalance(status)
                callAPIGetListPostboxes()
            }
        }
    }

    private fun callAPIGetOpenBalance(status: AccountStatus) {
        UserSettingBusiness.getOpenBalance(this) { isSuccess, response ->
            if (isSuccess) {
                // The overlay has something to show only for an inactive account or unaccepted
                // terms.
                setStateFragment(mailboxPopupFragment, status.activated_flag == 0 || status.accept_terms_condition_flag == 0)
                mailboxPopupFragment.showPopup(this, status, response!!.result as CMOpenBalance) { type ->
                    // 4 is Recheck.
                    if (type == 4) {
                        reloadData()
                    }
                }
            }
            refreshEnvelopes()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun callAPIGetListPostboxes() {
        PostboxBusiness.getListUserPostboxes(this) { isSuccess, response ->
            if (isSuccess) {
                val postBoxes = response!!.result as ArrayList<CMPostBox>
                this.postBoxes = postBoxes
                rightMenuView.postboxes = postBoxes
                rightMenuView.showBadge(postBoxes.sumOf { it.number_new_item ?: 0 })
            }
        }
    }
}
