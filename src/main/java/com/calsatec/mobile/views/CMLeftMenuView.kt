/*
 * Builds the left navigation menu. Once inflated, the view binds its layout and tints its
 * background from the enterprise color scheme. On setup it creates a single LeftMenuAdapter and
 * gives it a list of section headers plus a map from section title to menu entries. setup must run
 * after onFinishInflate, because it reads the lateinit binding to attach the adapter. The headers
 * and the item sections both depend on the same inputs: whether an enterprise color scheme is
 * present, the ClevverAppType values compared with the literal "CalsaTec", and the user's account
 * status flags.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.LeftMenuAdapter
import com.calsatec.mobile.constant.ClevverAppType
import com.calsatec.mobile.databinding.LayoutMenuLeftBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.models.EnterpriseColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class CMLeftMenuView : LinearLayoutCompat {


    /**
     * Created on the first setup call; later calls reuse it and only replace its headers and
     * items.
     */
    private var adapter: LeftMenuAdapter? = null

    /**
     * Assigned in onFinishInflate, so calling setup before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: LayoutMenuLeftBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Builds the map from localized section title to entries. A HashMap keeps no insertion order,
     * so the headers list built in setup is the only ordered record of the sections. Type numbers
     * run from 0 to 15 with 13 unused, each given to one entry. Headers always include mailbox and
     * postbox, but their entries are added only when ClevverAppType.Verification.value differs
     * from "CalsaTec", so a header can have no entry in the map.
     */
    private fun setUpItems() {
        val items = HashMap<String, List<CMMenuItem>>()
        val enterpriseColor: EnterpriseColor? = CMUserUtils.enterpriseColor
        val mailboxSection = mutableListOf<CMMenuItem>()
        // Without an enterprise color scheme the menu gains an other-product section holding one
        // entry of type 0.
        if (enterpriseColor == null) {
            mailboxSection.add(
                CMMenuItem(
                    R.drawable.ic_menu_mailbox,
                    LanguageUtil.getString(R.string.other_product),
                    0
                )
            )
            // The map gets a copy because mailboxSection is cleared and reused; storing the list
            // itself would empty the stored section on the clear below.
            items.put(LanguageUtil.getString(R.string.other_product), ArrayList(mailboxSection))
            mailboxSection.clear()
        }
        if ("CalsaTec" != ClevverAppType.Verification.value) {
            mailboxSection.add(
                CMMenuItem(
                    R.drawable.ic_menu_mailbox,
                    LanguageUtil.getString(R.string.postboxes),
                    1
                )
            )
            // Keyed by the mailbox title although the entry's own title is the postboxes string;
            // the key matches the mailbox header added in setup.
            items.put(LanguageUtil.getString(R.string.mailbox), ArrayList(mailboxSection))
            mailboxSection.clear()
        }

        // general
        val generalSection = arrayListOf(
            CMMenuItem(
                R.drawable.ic_menu_manage_accounts,
                LanguageUtil.getString(R.string.account),
                2
            )
        )
        val accountStatus = CMUserUtils.accountStatus
        // Invoices (3) and payment (4) appear only when an account status exists and its
        // sub-enterprise flag is false; a null status leaves general with just account (2).
        if (accountStatus != null) {
            if (accountStatus.isSubEnterpriseUser == false) {
                generalSection.addAll(
                    arrayListOf(
                        CMMenuItem(
                            R.drawable.ic_menu_invoices,
                            LanguageUtil.getString(R.string.invoices),
                            3
                        ),
                        CMMenuItem(
                            R.drawable.ic_menu_credit_card,
                            LanguageUtil.getString(R.string.payment),
                            4
                        )
                    )
                )
            }
        }
        // General and information are the two sections stored regardless of app type or colors.
        items.put(LanguageUtil.getString(R.string.general), generalSection)

        // postbox
        if ("CalsaTec" != ClevverAppType.Verification.value) {
            val postboxSection = mutableListOf<CMMenuItem>()
            postboxSection.run {
                add(
                    CMMenuItem(
                        R.drawable.icon_menu_postbox,
                        LanguageUtil.getString(R.string.postbox_settings),
                        6
                    )
                )
                add(
                    CMMenuItem(
                        R.drawable.icon_menu_postbox,
                        LanguageUtil.getString(R.string.postboxes),
                        7
                    )
                )
                add(
                    CMMenuItem(
                        R.drawable.ic_menu_interface, LanguageUtil.getString(R.string.interfaces),
                        8
                    )
                )
            }
            items[LanguageUtil.getString(R.string.postbox)] = ArrayList(postboxSection)
        }

        // services
        if ("CalsaTec" == ClevverAppType.Mail.value) {
            val postboxVerification = mutableListOf<CMMenuItem>()
            postboxVerification.add(
                CMMenuItem(
                    R.drawable.ic_menu_verifications, LanguageUtil.getString(R.string.verification),
                    5
                )
            )
            items.put(LanguageUtil.getString(R.string.services), ArrayList(postboxVerification))
        }

        // information
        val informationSection = mutableListOf<CMMenuItem>()
        // Example: when Verification.value differs from "CalsaTec" and the user is not an
        // enterprise user, information lists types 9, 10, 11, 12, 14 and 15 in that order;
        // otherwise 9 and 10, or 12, drop out.
        if ("CalsaTec" != ClevverAppType.Verification.value) {
            informationSection.add(
                CMMenuItem(
                    R.drawable.ic_menu_price, LanguageUtil.getString(R.string.postbox_pricing),
                    9
                )
            )
            informationSection.add(
                CMMenuItem(
                    R.drawable.ic_menu_calculate_shipping,
                    LanguageUtil.getString(R.string.shipping_calculator),
                    10
                )
            )
        }
        informationSection.add(
            CMMenuItem(
                R.drawable.icon_menu_term, LanguageUtil.getString(R.string.terms_and_conditions),
                11
            )
        )
        // Re-reads the account status; imprint (12) is added only when the status exists and its
        // enterprise flag is false.
        val informationAccountStatus = CMUserUtils.accountStatus
        if (informationAccountStatus != null) {
            if (informationAccountStatus.isEnterpriseUser == false) {
                informationSection.add(
                    CMMenuItem(
                        R.drawable.ic_menu_print, LanguageUtil.getString(R.string.imprint),
                        12
                    )
                )
            }
        }
        informationSection.addAll(
            listOf(
                CMMenuItem(
                    R.drawable.ic_menu_faqs, LanguageUtil.getString(R.string.faqs),
                    14
                ),
                CMMenuItem(
                    R.drawable.ic_menu_logout, LanguageUtil.getString(R.string.logout),
                    15
                )
            )
        )

        items[LanguageUtil.getString(R.string.information)] = ArrayList(informationSection)
        // Replaces the whole item map in one assignment; with a null adapter this does nothing.
        adapter?.items = items
    }

    /**
     * If an enterprise color scheme exists, paints the recycler view, this view and the header
     * with its menu item background; otherwise the layout's colors stay.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = LayoutMenuLeftBinding.bind(this)

        CMUserUtils.enterpriseColor?.also {
            val backgroundMenu = it.COLOR_MENULIST_ITEM_VIEW_BACKGROUND.getHexColor()
            viewBinding.recyclerView.setBackgroundColor(backgroundMenu)
            setBackgroundColor(backgroundMenu)
            viewBinding.headerLayout.setBackgroundColor(backgroundMenu)
        }
    }

    /**
     * Attaches the adapter on the first call, then builds the headers in display order and
     * rebuilds the items, so calling it again rebuilds both from the current user data.
     */
    fun setup(activity: BaseActivity<*>) {
        if (adapter == null) {
            adapter = LeftMenuAdapter(
                activity
            ).also {
                viewBinding.recyclerView.adapter = it
            }
        }
        val headers = mutableListOf<String>()

        // Other product heads the list only when there is no enterprise color scheme, matching the
        // section setUpItems adds in that case.
        CMUserUtils.enterpriseColor ?: kotlin.run {
            headers.add(LanguageUtil.getString(R.string.other_product))
        }
        headers.add(LanguageUtil.getString(R.string.mailbox))
        headers.add(LanguageUtil.getString(R.string.general))
        headers.add(LanguageUtil.getString(R.string.postbox))
        if ("CalsaTec" == ClevverAppType.Mail.value) {
            headers.add(LanguageUtil.getString(R.string.services))
        }
        headers.add(LanguageUtil.getString(R.string.information))

        // Headers are assigned before setUpItems assigns the items.
        adapter?.headers = headers
        setUpItems()
    }
}
