/*
 * A side menu view that lets the user pick an envelope filter and shows a postbox list.
 * onFinishInflate binds the layout, applies the enterprise background colour and routes the six
 * filter buttons to onClick. onClick maps the clicked id to a SearchEnvelopeType, restyles the
 * rows through setSearchType, reports the type through onSearchItemType and asks mailboxActivity
 * to show or hide the menu. mailboxActivity must be set before postboxes, because the postboxes
 * setter fills the adapter that the activity setter creates.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.adapters.RightMenuPostboxesAdapter
import com.calsatec.mobile.constant.SearchEnvelopeType
import com.calsatec.mobile.databinding.LayoutMenuRightBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setImageColor
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMUserUtils

class CMRightMenuView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs),
    View.OnClickListener {
    private lateinit var viewBinding: LayoutMenuRightBinding
    private lateinit var menuPostboxesAdapter: RightMenuPostboxesAdapter
    /**
     * Assigning needs a non-null list, because of the !!, and an adapter already created by
     * setting mailboxActivity; otherwise the uninitialised lateinit adapter throws.
     */
    var postboxes: ArrayList<CMPostBox>? = null
        set(value) {
            field = value
            menuPostboxesAdapter.setItems(value!!)
        }
    var mailboxActivity: MailboxActivity? = null
        set(value) {
            field = value
            // The postbox adapter needs the activity, so it is created once one is set.
            if (value != null) {
                menuPostboxesAdapter = RightMenuPostboxesAdapter(value)
                viewBinding.recyclerView.adapter = menuPostboxesAdapter
            }
        }

    /**
     * Receives the chosen filter. It must be set before any button is clicked, since onClick
     * invokes it with !!.
     */
    var onSearchItemType: ((SearchEnvelopeType) -> Unit)? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding happens here rather than in the constructor because the child views exist only
        // once inflation has finished. Every other member reads viewBinding, so none of them may
        // run before this.
        viewBinding = LayoutMenuRightBinding.bind(this)

        val enterpriseColor = CMUserUtils.enterpriseColor
        // The list and the whole view are painted with the menu background only when an enterprise
        // colour is configured; otherwise the layout's own backgrounds stay.
        if (enterpriseColor != null) {
            viewBinding.recyclerView.setBackgroundColor(getHexColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_ITEM_VIEW_BACKGROUND))
            setBackgroundColor(getHexColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_ITEM_VIEW_BACKGROUND))
        }
        viewBinding.badgeNewText.setRounded(context.resources.getDimension(R.dimen.spacing_12dp), backgroundColor = R.color.button_collect_green)

        viewBinding.buttonAll.setOnClickListener(this)
        viewBinding.buttonNew.setOnClickListener(this)
        viewBinding.buttonScan.setOnClickListener(this)
        viewBinding.buttonStorage.setOnClickListener(this)
        viewBinding.buttonArchive.setOnClickListener(this)
        viewBinding.buttonTrash.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an unrecognised id falls back to All.
        val searchEnvelopeType = when (v?.id) {
            R.id.buttonAll -> SearchEnvelopeType.All
            R.id.buttonNew -> SearchEnvelopeType.News
            R.id.buttonScan -> SearchEnvelopeType.Scanned
            R.id.buttonStorage -> SearchEnvelopeType.Storage
            R.id.buttonArchive -> SearchEnvelopeType.Archive
            R.id.buttonTrash -> SearchEnvelopeType.Trashed
            else -> SearchEnvelopeType.All
        }
        // The rows are restyled first, then the listener is told, then the menu is toggled.
        // mailboxActivity must be set by now because of the !!.
        setSearchType(searchEnvelopeType)
        onSearchItemType!!.invoke(searchEnvelopeType)
        mailboxActivity!!.showAndHideMenu()
    }

    /**
     * Every row is first reset to the unselected style: hidden indicator, white text, default icon
     * and dark background. Then only the row for the given type is highlighted. The reset step
     * stops an earlier choice from staying lit. For example, calling with Archive after Trash
     * turns the Trash row dark again and gives the Archive row the light background, dark text and
     * a tinted archive icon.
     */
    fun setSearchType(type: SearchEnvelopeType) {
        viewBinding.allSelectedIndicator.setHidden(true)
        viewBinding.newSelectedIndicator.setHidden(true)
        viewBinding.scanSelectedIndicator.setHidden(true)
        viewBinding.storageSelectedIndicator.setHidden(true)
        viewBinding.archiveSelectedIndicator.setHidden(true)
        viewBinding.trashSelectedIndicator.setHidden(true)

        val darkButtonColor = context.getColor(R.color.dark_background_color)
        val darkButtonTextColor = context.getColor(R.color.white)
        val selectedButtonColor = context.getColor(R.color.soft_high_light_color1)
        val selectedButtonTextColor = context.getColor(R.color.dark_background_color)

        viewBinding.textAll.setTextColor(darkButtonTextColor)
        viewBinding.textNew.setTextColor(darkButtonTextColor)
        viewBinding.textScans.setTextColor(darkButtonTextColor)
        viewBinding.textStorage.setTextColor(darkButtonTextColor)
        viewBinding.textArchive.setTextColor(darkButtonTextColor)
        viewBinding.textTrash.setTextColor(darkButtonTextColor)

        // textAll gets no icon reset, so only five rows have icons to restore.
        viewBinding.textNew.setImage(R.drawable.ic_baseline_email)
        viewBinding.textScans.setImage(R.drawable.ic_baseline_scanner)
        viewBinding.textStorage.setImage(R.drawable.ic_baseline_storage)
        viewBinding.textArchive.setImage(R.drawable.ic_baseline_archive)
        viewBinding.textTrash.setImage(R.drawable.ic_trash)

        viewBinding.buttonAll.setBackgroundColor(darkButtonColor)
        viewBinding.buttonNew.setBackgroundColor(darkButtonColor)
        viewBinding.buttonScan.setBackgroundColor(darkButtonColor)
        viewBinding.buttonStorage.setBackgroundColor(darkButtonColor)
        viewBinding.buttonArchive.setBackgroundColor(darkButtonColor)
        viewBinding.buttonTrash.setBackgroundColor(darkButtonColor)

        when (type) {
            SearchEnvelopeType.All -> {
                viewBinding.buttonAll.setBackgroundColor(selectedButtonColor)
                viewBinding.textAll.setTextColor(selectedButtonTextColor)
                viewBinding.allSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.News -> {
                viewBinding.buttonNew.setBackgroundColor(selectedButtonColor)
                viewBinding.textNew.setTextColor(selectedButtonTextColor)
                // The icon is loaded again and tinted with the selected text colour, so it matches
                // the dark text on the light highlighted background.
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_email)!!
                viewBinding.textNew.setImage(drawable.setImageColor(selectedButtonTextColor))
                viewBinding.newSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Scanned -> {
                viewBinding.buttonScan.setBackgroundColor(selectedButtonColor)
                viewBinding.textScans.setTextColor(selectedButtonTextColor)
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_scanner)!!
                viewBinding.textScans.setImage(drawable.setImageColor(selectedButtonTextColor))
                viewBinding.scanSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Storage -> {
                viewBinding.buttonStorage.setBackgroundColor(selectedButtonColor)
                viewBinding.textStorage.setTextColor(selectedButtonTextColor)
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_storage)!!
                viewBinding.textStorage.setImage(drawable.setImageColor(selectedButtonTextColor))
                viewBinding.storageSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Archive -> {
                viewBinding.buttonArchive.setBackgroundColor(selectedButtonColor)
                viewBinding.textArchive.setTextColor(selectedButtonTextColor)
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_archive)!!
                viewBinding.textArchive.setImage(drawable.setImageColor(selectedButtonTextColor))
                viewBinding.archiveSelectedIndicator.setHidden(false)
            }
            SearchEnvelopeType.Trashed -> {
                viewBinding.buttonTrash.setBackgroundColor(selectedButtonColor)
                viewBinding.textTrash.setTextColor(selectedButtonTextColor)
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_trash)!!
                viewBinding.textTrash.setImage(drawable.setImageColor(selectedButtonTextColor))
                viewBinding.trashSelectedIndicator.setHidden(false)
            }
            else -> {}
        }
    }

    /**
     * The badge is hidden for null or 0 and shown otherwise. For example, 3 shows the text "3",
     * while null hides the badge and sets its text to null.
     */
    fun showBadge(integer: Int?) {
        viewBinding.badgeNewText.setHidden(integer == null || integer == 0)
        viewBinding.badgeNewText.text = integer?.toString()
    }
}
