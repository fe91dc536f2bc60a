/*
 * Renders one envelope as a list row. After inflation, onFinishInflate binds the child views,
 * tints the seven status icons gray and colors the four labels from the enterprise palette or from
 * fixed resource colors. setData then fills the texts, the striped background and the name color.
 * It either colors each status icon through showStatusForButton or, for tender lists, shows a
 * check button whose state comes from the hosting activity's selectedEnvelopes. Tapping the check
 * button flips isChecked and reports the row's position through onSelect. onFinishInflate must run
 * before setData or any isChecked assignment, because both use the lateinit binding.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.databinding.ItemEnvelopeBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setImageColor
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.utils.CMUserUtils

@SuppressLint("UseCompatLoadingForDrawables")
class ItemEnvelope @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Assigned only in onFinishInflate. Any earlier access, including through the isChecked
     * setter, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ItemEnvelopeBinding

    /**
     * Stored by setData. It picks the row stripe and is the value passed to onSelect.
     */
    var position = 0
    var onSelect: ((position: Int) -> Unit)? = null
    /**
     * The setter keeps the check icon in step with the value, so assigning it always redraws the
     * button.
     */
    var isChecked = false
        set(value) {
            field = value
            viewBinding.buttonCheck.setImageResource(if (value) R.drawable.ic_baseline_circle_checked else R.drawable.ic_baseline_circle)
        }

    /**
     * The state is flipped before onSelect runs, so the callback already sees the new isChecked
     * value.
     */
    private val checkButtonClicked = View.OnClickListener {
        isChecked = !this.isChecked
        onSelect?.invoke(this.position)
    }

    /**
     * Maps a status code to an icon tint. 0 is yellow, or the dark background color when isChecked
     * is false. 1 is blue, 2 is orange, and 3 or 6 is red. Null or any other code is the no-action
     * gray. The isChecked parameter shadows the property and defaults to true.
     */
    private fun showStatusForButton(imageView: AppCompatImageView, status: Int?, isChecked: Boolean = true) {
        viewBinding.apply {
            var resColor = R.color.button_no_action

            when (status) {
                //preparing
                0 -> {
                    resColor = if (isChecked) R.color.button_preparing_yellow else R.color.dark_background_color
                }
                //done
                1 -> {
                    resColor = R.color.button_done_blue
                }
                //prepaid
                2 -> {
                    resColor = R.color.button_prepayment_orange
                }
                //customs
                3, 6 -> {
                    resColor = R.color.button_customs_red
                }
                else -> {
                    resColor = R.color.button_no_action
                }
            }

            // The filter replaces any earlier one, so rebinding a reused row fully resets this
            // icon's color.
            imageView.setColorFilter(context.getColor(resColor))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding is built on this view itself, so it needs the children that exist only after
        // inflation.
        viewBinding = ItemEnvelopeBinding.bind(this)
        viewBinding.buttonCheck.setOnClickListener(checkButtonClicked)

        // Every status icon starts gray. It stays gray unless setData assigns a status.
        val grayTint = context.getColor(R.color.button_no_action)
        viewBinding.buttonScanEnvelope.setColorFilter(grayTint)
        viewBinding.buttonScanItem.setColorFilter(grayTint)
        viewBinding.buttonDirectForwarding.setColorFilter(grayTint)
        viewBinding.buttonCollectForwarding.setColorFilter(grayTint)
        viewBinding.buttonSaveCloud.setColorFilter(grayTint)
        viewBinding.buttonSendEmail.setColorFilter(grayTint)
        viewBinding.buttonTenderCheck.setColorFilter(grayTint)

        // The !! throws if a drawable resource cannot be loaded.
        val customerIcon = context.getDrawable(R.drawable.ic_envelope_customer)!!
        val dateIcon = context.getDrawable(R.drawable.ic_envelope_date)!!
        val typeIcon = context.getDrawable(R.drawable.ic_envelope_type)!!
        val weightIcon = context.getDrawable(R.drawable.ic_envelope_weight)!!

        // With enterprise colors, each of the four labels gets its own palette color for both text
        // and icon. Otherwise the text colors stay as inflated, and only the icons are tinted:
        // name and date use the primary color, type and weight the secondary one.
        if (CMUserUtils.enterpriseColor != null) {
            val label1Color = CMUserUtils.enterpriseColor!!.COLOR_MAIN_LIST_VIEW_LABEL1.getHexColor()
            val label2Color = CMUserUtils.enterpriseColor!!.COLOR_MAIN_LIST_VIEW_LABEL2.getHexColor()
            val label3Color = CMUserUtils.enterpriseColor!!.COLOR_MAIN_LIST_VIEW_LABEL3.getHexColor()
            val label4Color = CMUserUtils.enterpriseColor!!.COLOR_MAIN_LIST_VIEW_LABEL4.getHexColor()

            viewBinding.tvFromName.setTextColor(label1Color)
            viewBinding.tvCreateDate.setTextColor(label2Color)
            viewBinding.tvEnvType.setTextColor(label3Color)
            viewBinding.tvEnvWeight.setTextColor(label4Color)

            viewBinding.tvFromName.setImage(customerIcon.setImageColor(label1Color))
            viewBinding.tvCreateDate.setImage(dateIcon.setImageColor(label2Color))
            viewBinding.tvEnvType.setImage(null, null, typeIcon.setImageColor(label3Color))
            viewBinding.tvEnvWeight.setImage(null, null, weightIcon.setImageColor(label4Color))

        } else {
            val primaryTextColor = context.getColor(R.color.dark_background_color)
            val secondaryTextColor = context.getColor(R.color.contrast_color_1)
            viewBinding.tvFromName.setImage(customerIcon.setImageColor(primaryTextColor))
            viewBinding.tvCreateDate.setImage(dateIcon.setImageColor(primaryTextColor))
            viewBinding.tvEnvType.setImage(null, null, typeIcon.setImageColor(secondaryTextColor))
            viewBinding.tvEnvWeight.setImage(null, null, weightIcon.setImageColor(secondaryTextColor))
        }
    }

    fun setData(activity: Activity, envelope: CMEnvelope, position: Int, isTenderList: Boolean) {
        this.position = position
        // Even positions are white and odd ones highlighted. For example, 3 % 2 = 1 gives the
        // highlight. A negative odd position gives -1, which also falls to the else branch.
        viewBinding.contentLayout.setBackgroundColor(
            context.getColor(
                when (position % 2) {
                    0 -> R.color.white
                    else -> R.color.soft_high_light_color1
                }
            )
        )

        viewBinding.apply {

            tvFromName.text = envelope.from_customer_name
            tvCreateDate.text = envelope.displayIncommingDate()
            tvEnvType.text = envelope.envelope_type_label
            tvEnvWeight.text = envelope.displayWeight()

            val customerIcon = context.getDrawable(R.drawable.ic_envelope_customer)!!
            // A violation_flag of 1 forces red on the name text and icon, overriding the
            // enterprise or default color.
            val colorInt = if (envelope.violation_flag == 1) {
                this@ItemEnvelope.context.getColor(R.color.button_customs_red)

            } else {

                if (CMUserUtils.enterpriseColor != null) {
                    CMUserUtils.enterpriseColor!!.COLOR_MAIN_LIST_VIEW_LABEL1.getHexColor()
                } else {
                    context.getColor(R.color.dark_background_color)
                }
            }

            // A null new_notification_flag counts as 0, so only positive values make the name
            // bold.
            tvFromName.setTypeface(
                null, if ((envelope.new_notification_flag
                        ?: 0) > 0
                ) Typeface.BOLD else Typeface.NORMAL
            )
            tvFromName.setTextColor(colorInt)
            tvFromName.setImage(customerIcon.setImageColor(colorInt))

            // Status icons are colored only outside tender lists. In tender lists they keep
            // whatever tint they already had.
            if (!isTenderList) {
                showStatusForButton(buttonScanEnvelope, envelope.envelope_scan_flag)
                showStatusForButton(buttonScanItem, envelope.item_scan_flag)

                // A customs flag of 1 passes code 6, which shows red regardless of
                // direct_shipping_flag.
                if (envelope.is_direct_forwarding_customs_flag == 1) {
                    showStatusForButton(buttonDirectForwarding, 6)
                } else {
                    showStatusForButton(buttonDirectForwarding, envelope.direct_shipping_flag)
                }

                if (envelope.is_collect_forwarding_customs_flag == 1) {
                    showStatusForButton(buttonCollectForwarding, 6)
                } else {
                    // When package_id is null, the third argument is false. A collect status of 0
                    // then shows the dark color instead of yellow.
                    showStatusForButton(
                        buttonCollectForwarding,
                        envelope.collect_shipping_flag,
                        envelope.package_id != null
                    )
                }

                // A non-null pickup_flag overrides the collect color set just above. A null
                // pickup_package_id gives dark. pickup_flag 0 with a positive package id and
                // prepare_pickup_flag 1 or 2 gives green. Every other case maps pickup_flag as a
                // status. For example, pickup_flag 0, package id 5 and prepare flag 2 give green;
                // prepare flag 0 falls through to status 0, which is yellow.
                if (envelope.pickup_flag != null) {
                    if (envelope.pickup_package_id == null) {
                        buttonCollectForwarding.setColorFilter(context.getColor(R.color.dark_background_color))
                    } else if (envelope.prepare_pickup_flag != null && envelope.pickup_flag == 0 && envelope.pickup_package_id!! > 0 && (envelope.prepare_pickup_flag == 1 || envelope.prepare_pickup_flag == 2)) {
                        buttonCollectForwarding.setColorFilter(context.getColor(R.color.button_collect_green))
                    } else {
                        showStatusForButton(buttonCollectForwarding, envelope.pickup_flag)
                    }
                }

                // Only a value of 1 shows done (blue). Any other value resets the button to the
                // no-action tint.
                if (envelope.sync_cloud_flag != null && envelope.sync_cloud_flag == 1) {
                    showStatusForButton(buttonSaveCloud, envelope.sync_cloud_flag)
                } else {
                    showStatusForButton(buttonSaveCloud, null)
                }

                // Code 2 shows preparing (yellow), 3 shows done (blue) and any other value shows
                // gray. A null flag skips this block, leaving the icon's earlier tint.
                if (envelope.invoice_interface_flag != null) {
                    when (envelope.invoice_interface_flag) {
                        2 -> {
                            showStatusForButton(buttonSendEmail, 0)
                        }
                        3 -> {
                            showStatusForButton(buttonSendEmail, 1)
                        }
                        else -> {
                            showStatusForButton(buttonSendEmail, null)
                        }
                    }
                }

                showStatusForButton(buttonTenderCheck, envelope.tender_check_flag)
            }

            // Tender rows show the check button and hide the status layout. The non-tender branch
            // does not change either view's visibility.
            if (isTenderList) {
                buttonCheck.setHidden(false)
                statusLayout.setHidden(true)
                // The checked state comes from contains, so it depends on CMEnvelope equality. If
                // the activity is neither of these two types, isChecked keeps its previous value.
                if (activity is PickupActivity) {
                    this@ItemEnvelope.isChecked =
                        activity.selectedEnvelopes.contains(envelope)
                    buttonCheck.setImageResource(
                        if (activity.selectedEnvelopes.contains(
                                envelope
                            )
                        ) R.drawable.ic_baseline_circle_checked else R.drawable.ic_baseline_circle
                    )
                } else if (activity is TriggerShipmentActivity) {
                    // Same selection lookup as the PickupActivity branch, against this activity's
                    // own selectedEnvelopes.
                    this@ItemEnvelope.isChecked =
                        activity.selectedEnvelopes.contains(envelope)
                    buttonCheck.setImageResource(
                        if (activity.selectedEnvelopes.contains(
                                envelope
                            )
                        ) R.drawable.ic_baseline_circle_checked else R.drawable.ic_baseline_circle
                    )
                }
            }
        }

    }
}
