/*
 * Shows a paged list of account or product messages, chosen by two tabs, and fetches more rows as
 * the user scrolls. reloadData runs on tab change or swipe refresh: it resets the paging state and
 * asks for page 1 of the selected tab's endpoint. The scroll listener raises loadIndex and asks
 * for the next page. Each response is appended to productMessages, which backs the adapter for
 * whichever tab is shown. requestGeneration lets callbacks from earlier loads be ignored.
 */
package com.calsatec.mobile.activities

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.adapters.DashboardMessagesAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.DashboardRequest
import com.calsatec.mobile.databinding.ActivityDashboardMessagesBinding
import com.calsatec.mobile.models.ProductMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.google.android.material.tabs.TabLayout

class DashboardMessagesActivity : BaseActivity<ActivityDashboardMessagesBinding>(ActivityDashboardMessagesBinding::inflate) {

    override fun getTitleRes(): Int {
        return R.string.messages
    }

    /**
     * Page size sent as rows; a page with fewer results than this marks the list as fully loaded.
     */
    var limitRow = 8
    private var loadIndex = 1
    /**
     * Raised on every reload; each request remembers the value it started with and drops its
     * response if the value has changed since.
     */
    private var requestGeneration = 0
    private var isLoadedAll: Boolean = false
    /**
     * Holds the rows of the selected tab only; it is cleared on reload, and the adapter is handed
     * this same list after each page.
     */
    var productMessages = arrayListOf<ProductMessage>()
    val adapter = DashboardMessagesAdapter()

    override fun initView() {
        super.initView()

        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(LanguageUtil.getString(R.string.account_messages)))
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(LanguageUtil.getString(R.string.product_messages)))

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                reloadData()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is hidden at once; progress is shown through showLoading while the
            // request runs.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            reloadData()
        }
        viewBinding.recyclerView.addOnScrollListener(loadMore)
        viewBinding.recyclerView.adapter = adapter
    }

    override fun reloadData() {
        // Raised before the list is cleared, so a pending response from the old tab or page is
        // dropped rather than appended to the new list.
        requestGeneration++
        isLoadedAll = false
        productMessages.clear()
        loadIndex = 1
        if (viewBinding.tabLayout.selectedTabPosition == 0) {
            callAPIGetAccountMessages()
        } else {
            callAPIGetProductMessages()
        }
    }

    private fun callAPIGetAccountMessages() {
        val dashboardRequest = DashboardRequest()
        dashboardRequest.rows = limitRow
        dashboardRequest.page = loadIndex
        val generation = requestGeneration

        showLoading(true)
        BaseBusiness.defaultExecute(
            this,
            "api/dashboard/get_account_message",
            dashboardRequest,
            ProductMessage::class.java
        ) { isSuccess, responseMessage ->
            if (generation != requestGeneration) return@defaultExecute
            showLoading(false)
            if (isSuccess) {
                val results = responseMessage!!.result as List<ProductMessage>
                // With limitRow 8, a page of 5 sets isLoadedAll to true; a page of exactly 8
                // leaves it false, so one more page is requested even if it comes back empty.
                isLoadedAll = !(results.size >= limitRow)
                productMessages.addAll(results)
                adapter.list = productMessages
            }

        }
    }


    private fun callAPIGetProductMessages() {
        val dashboardRequest = DashboardRequest()
        dashboardRequest.rows = limitRow
        dashboardRequest.page = loadIndex
        val generation = requestGeneration

        showLoading(true)
        BaseBusiness.defaultExecute(
            this,
            "api/dashboard/get_product_message",
            dashboardRequest,
            ProductMessage::class.java
        ) { isSuccess, responseMessage ->
            if (generation != requestGeneration) return@defaultExecute
            showLoading(false)
            if (isSuccess) {
                val results = responseMessage!!.result as List<ProductMessage>
                // Rows are appended, so later pages extend earlier ones.
                productMessages.addAll(results)
                isLoadedAll = !(results.size >= limitRow)

                adapter.list = productMessages
            }

        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        TODO("Not yet implemented")
    }

    private val loadMore: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls can trigger the next page.
            if (dy > 0) {
                var lastInScreen =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val itemTotal =
                    (recyclerView.layoutManager as LinearLayoutManager).itemCount
                // The isLoading check keeps a second page request from starting while it is true.
                if (!isLoadedAll && !isLoading) {
                    // Fetch the next page once the user is within two items of the end
                    lastInScreen += 2
                    // With 8 items and the last visible position at 6, 6 + 2 = 8 and 8 <= 8, so
                    // page 2 is requested.
                    if (itemTotal <= lastInScreen) {
                        // Raised before the call because the request reads loadIndex as its page
                        // number.
                        loadIndex++

                        if (viewBinding.tabLayout.selectedTabPosition == 0) {
                            callAPIGetAccountMessages()
                        } else {
                            callAPIGetProductMessages()
                        }
                    }
                }
            }
        }
    }
}
