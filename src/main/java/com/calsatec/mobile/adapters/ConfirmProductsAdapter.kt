/*
 * Shows a confirmation list split into sections, where each section is keyed by a product type
 * code and its rows come from the products map under that code. The activity fills
 * bookingProducts, products and sections. The sections list sets the order and number of sections,
 * and the same code picks the layout, the header title, the edit behaviour and how each row is
 * bound. Header edit buttons open an edit or delete menu for postbox and legal address products,
 * or start payment method setup. A confirmed, successful delete calls back into the activity to
 * reload its data.
 */
package com.calsatec.mobile.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.models.CMItemProduct
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMHeaderView

class ConfirmProductsAdapter(private val activity: ConfirmationProductsActivity) :
        SectionedRecyclerViewAdapter<SectionedViewHolder>() {

    /**
     * Product type codes. They serve as section keys and as RecyclerView view types, and are
     * matched against product_type of booking products.
     */
    companion object {
        const val VIEW_TYPE_POSTBOX = 1
        const val VIEW_TYPE_TOTAL_PAYMENT = 3
        const val VIEW_TYPE_INVOICING_ADDRESS = 4
        const val VIEW_TYPE_PAYMENT_METHOD = 5
        const val VIEW_TYPE_ACCEPT_TERM = 6
        const val VIEW_TYPE_ADDRESS = 13
    }

    var bookingProducts: BookingProducts? = null
    /**
     * Rows per section, keyed by the codes in sections. A missing key gives zero rows in
     * getItemCount, so onBindViewHolder is never reached for that section.
     */
    var products: HashMap<Int, List<CMItemProduct>>? = null
    /**
     * Ordered section codes: section index i is shown with code sections[i], which drives the
     * header, the view type and the row lookup.
     */
    var sections: List<Int> = listOf()

    override fun getSectionCount(): Int {
        return sections.size
    }

    override fun getItemCount(section: Int): Int {
        // Example: sections = [1, 5] and products = {1: [a, b]} gives section 0 two rows and
        // section 1 none.
        return products?.get(sections[section])?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        var layout = 0
        when (viewType) {
            // section header
            -2 -> layout = R.layout.layout_header_select
            VIEW_TYPE_POSTBOX, VIEW_TYPE_ADDRESS, VIEW_TYPE_TOTAL_PAYMENT -> layout = R.layout.item_product_selection
            VIEW_TYPE_PAYMENT_METHOD ->
                layout = R.layout.item_product_selection
            VIEW_TYPE_INVOICING_ADDRESS ->
                layout = R.layout.item_address
            // Accept-term rows get their own holder type; every other code falls through to a
            // ProductViewHolder with the layout chosen above.
            VIEW_TYPE_ACCEPT_TERM -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_accept_term, parent, false)
                return AcceptTermHolder(activity, itemView)
            }
        }
        val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ProductViewHolder(activity, itemView)
    }

    /**
     * Every row in a section shares that section's code as its view type, which lets
     * onBindViewHolder cast the holder by code.
     */
    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return sections[section]
    }

    override fun onBindHeaderViewHolder(
            holder: SectionedViewHolder?,
            section: Int,
            expanded: Boolean
    ) {
        val viewType = sections[section]
        val headerView = holder!!.itemView.findViewById<CMHeaderView>(R.id.rootView)
        val textHeader = headerView.findViewById<TextView>(R.id.textHeader)
        val buttonEdit = headerView.findViewById<TextView>(R.id.buttonEdit)

        // Total payment has no title string and maps to 0; both it and invoicing address then have
        // their header text hidden.
        val strRes =
                when (viewType) {
                    VIEW_TYPE_POSTBOX -> R.string.postbox
                    VIEW_TYPE_INVOICING_ADDRESS -> R.string.invoicing_address
                    VIEW_TYPE_PAYMENT_METHOD -> R.string.payment_method
                    VIEW_TYPE_ACCEPT_TERM -> R.string.accept_terms
                    VIEW_TYPE_ADDRESS -> R.string.legal_address
                    else -> 0
                }
        textHeader.setTextKey(strRes)
        textHeader.setHidden(viewType == VIEW_TYPE_TOTAL_PAYMENT || viewType == VIEW_TYPE_INVOICING_ADDRESS)

        // Among the listed codes, the edit button stays visible only for postbox and legal
        // address, and for payment method outside the AddNew flow.
        buttonEdit.setHidden(viewType == VIEW_TYPE_TOTAL_PAYMENT ||
                viewType == VIEW_TYPE_INVOICING_ADDRESS ||
                viewType == VIEW_TYPE_ACCEPT_TERM ||
                (activity.processType == SetupProcessType.AddNew &&
                        viewType == VIEW_TYPE_PAYMENT_METHOD))

        // Menu order matters: the showListMenu callback treats index 0 as edit and any other index
        // as delete.
        headerView.addItem(LanguageUtil.getString(R.string.edit), 0)
        headerView.addItem(LanguageUtil.getString(R.string.delete), 0)
        buttonEdit.setOnClickListener { view ->
            when (viewType) {
                VIEW_TYPE_POSTBOX, VIEW_TYPE_ADDRESS -> {
                    // In the AddNew flow, edit just closes this screen instead of offering the
                    // menu.
                    if (activity.processType == SetupProcessType.AddNew) {
                        activity.finish()
                        return@setOnClickListener
                    }
                    headerView.showListMenu(view) { index ->
                        val product =
                                bookingProducts!!.list_booking_products!!.first {
                                    it.product_type == viewType
                                }
                        if (index == 0) {
                            val toActivity =
                                    if (viewType == VIEW_TYPE_POSTBOX) {
                                        SavePostBoxLocationActivity::class.java
                                    } else SaveLegalAddressActivity::class.java

                            // Opens the postbox or legal address screen in EditRegistration mode
                            // with the chosen product, using the activity's two-argument
                            // startActivity.
                            val intent = Intent(activity, toActivity)
                            intent.putExtra(
                                    "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                                    SetupProcessType.EditRegistration
                            )
                            intent.putExtra("com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION", product)
                            activity.startActivity(intent, 1)
                        } else {
                            // Delete asks for confirmation first, and the API is called only when
                            // the user accepts.
                            CMDialogUtil.showSimpleConfirmDialog(
                                    activity,
                                    R.string.msg_ask_delete_product
                            ) { isOK ->
                                if (isOK) calAPIDeleteProduct(product.id!!)
                            }
                        }
                    }
                }
                VIEW_TYPE_INVOICING_ADDRESS -> {}
                VIEW_TYPE_ACCEPT_TERM -> {}
                VIEW_TYPE_PAYMENT_METHOD -> {
                    activity.startActivity(
                            Intent(activity, SavePaymentMethodActivity::class.java),
                            1
                    )
                }
            }
        }
    }

    /**
     * Sends a delete request built from the product id. Only a success reloads the activity's
     * data; a failure changes nothing here.
     */
    private fun calAPIDeleteProduct(id: Int) {
        val request = SaveClevverProductRequest(id)
        PostboxBusiness.deleteProduct(activity, request) { isOK, _ ->
            if (isOK) {
                activity.reloadData()
            }
        }
    }

    override fun onBindViewHolder(
            holder: SectionedViewHolder?,
            section: Int,
            relativePosition: Int,
            absolutePosition: Int
    ) {
        val viewType = sections[section]
        // The list is looked up by section code, and relativePosition indexes into it.
        val items = products!![viewType]!!
        val product = items[relativePosition]
        when (viewType) {
            VIEW_TYPE_POSTBOX, VIEW_TYPE_ADDRESS -> {
                val productHolder = holder as ProductViewHolder
                productHolder.setProduct(viewType, product)
                // Hides the divider on the section's last row: with 3 items it is hidden only at
                // relativePosition 2.
                productHolder.lineView?.setHidden(relativePosition == items.size - 1)
            }
            VIEW_TYPE_TOTAL_PAYMENT -> {
                val productHolder = holder as ProductViewHolder
                productHolder.setProduct(viewType, product)
                productHolder.lineView?.setHidden(relativePosition == items.size - 1)
            }
            VIEW_TYPE_INVOICING_ADDRESS -> {
                val productHolder = holder as ProductViewHolder
                // Binds the booking's customer address instead of the row product, and falls back
                // to an empty UserAddress when there is none. The row product above is still read,
                // so products needs an entry for this code.
                productHolder.setAddress(bookingProducts?.customer_address ?: UserAddress())
            }
            VIEW_TYPE_PAYMENT_METHOD -> {
                val productHolder = holder as ProductViewHolder
                productHolder.setProduct(viewType, product)
                productHolder.lineView?.setHidden(relativePosition == items.size - 1)
            }
            // The accept-term holder receives only the product's term.
            VIEW_TYPE_ACCEPT_TERM -> (holder as AcceptTermHolder).term = product.term
        }
    }

    /**
     * No footer content is bound.
     */
    override fun onBindFooterViewHolder(holder: SectionedViewHolder?, section: Int) {}
}
