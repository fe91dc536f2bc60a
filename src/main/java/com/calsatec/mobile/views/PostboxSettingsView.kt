/*
 * Shows the settings of one postbox picked from a list, loading them from the server each time the
 * selection changes. Assigning postBoxes picks a default entry, and assigning selectedPostbox
 * updates the picker label and sends a GET request to load_postbox_setting. A successful reply is
 * passed to setPostboxSettings, which fills the recycler adapter and the message texts. The view
 * must be inflated, so that viewBinding is bound, and activity must be set before either property
 * is assigned, because their setters use both.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.adapters.PostboxSettingAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.PostboxSettingsRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.databinding.LayoutPostboxSettingsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.PostboxSettings
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class PostboxSettingsView(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {
    private lateinit var viewBinding: LayoutPostboxSettingsBinding
    private var postboxSettings: PostboxSettings? = null

    lateinit var activity: PostboxSettingsActivity
    var postBoxes: List<CMPostBox>? = null
        set(postBoxes) {
            field = postBoxes
            // An empty list keeps the current selection and starts no request.
            if (postBoxes!!.isNotEmpty()) {
                // Prefer the first-location or main postbox, otherwise the first one
                var postBox = this.postBoxes?.firstOrNull { postbox: CMPostBox ->
                    postbox.first_location_flag == 1 || postbox.is_main_postbox == 1
                }
                if (postBox == null) {
                    postBox = this.postBoxes!!.first()
                }
                // Assigning through the setter refreshes the label and loads the settings.
                selectedPostbox = postBox
            }
        }

    var selectedPostbox: CMPostBox? = null
        set(postbox) {
            field = postbox
            viewBinding.selectPostboxView.content =
                postbox!!.postbox_name + " - " +
                    postbox.location_name
            // Every assignment sends a new request, even if the same postbox is chosen again.
            callAPIGetPostBoxSettings()
        }

    private val btnSelectPostboxClick = View.OnClickListener {
        // Labels follow the order of postBoxes, so the index the dialog returns picks the matching
        // postbox.
        val postBoxNames = postBoxes?.map { "${it.postbox_name!!} - ${it.location_name}" }
        if (postBoxNames.isNullOrEmpty()) return@OnClickListener
        CMDialogUtil.showListView(
            activity, postBoxNames.toTypedArray(), R.string.select_postbox
        ) { selectedPostbox = postBoxes!![it] }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The property setters depend on this binding, so they only work after inflation.
        viewBinding = LayoutPostboxSettingsBinding.bind(this)
        viewBinding.selectPostboxView.onChangeClick = btnSelectPostboxClick
        viewBinding.selectPostboxView.titleKey = R.string.postbox
    }

    private fun setPostboxSettings(postBox: PostboxSettings) {
        postboxSettings = postBox
        // Stamps the loaded settings with the id of the postbox selected at the time the reply is
        // handled.
        postBox.postbox_id = selectedPostbox!!.postbox_id

        val adapter = PostboxSettingAdapter(
            activity, this, postBox
        )
        viewBinding.recyclerView.adapter = adapter
        // The adapter is attached first, then its list is derived from these settings and the
        // selected postbox.
        adapter.list = postBox.settingList(selectedPostbox!!)

        val text = "${LanguageUtil.getString(R.string.your_next_shipment_will_be_triggered)} " +
            postboxSettings!!.next_collect_date
        viewBinding.timeTriggerText.text = text
        // Shown only when always_forward_collect is 1. With 1, the let gives false, and false !=
        // false is false, so the text is shown. With 0 the result is hidden, and with null the
        // expression is null != false, which is true, so it is also hidden.
        viewBinding.timeTriggerText.setHidden(postBox.always_forward_collect?.let { it != 1 } != false)

        // Each fee text is hidden when its message is null or empty.
        viewBinding.textMessageNextPayment.setHidden(postBox.location_setup_fee_message.isNullOrEmpty())
        viewBinding.textNotePayment.setHidden(postBox.location_setup_service_fee_message.isNullOrEmpty())

        viewBinding.textMessageNextPayment.text = postBox.location_setup_fee_message
        viewBinding.textNotePayment.text = postBox.location_setup_service_fee_message
    }

    fun callAPIGetPostBoxSettings() {
        val request = PostboxSettingsRequest(selectedPostbox!!.postbox_id)
        val business =
            BaseBusiness(
                activity, "api/postbox/load_postbox_setting",
                request, PostboxSettings::class.java
            ) { isSuccess: Boolean, response: BaseResponse? ->
                if (isSuccess) {
                    // On failure nothing is updated, so the previously shown settings stay.
                    setPostboxSettings(response!!.result as PostboxSettings)
                }
            }
        // The request is sent with GET rather than the default method.
        business.methodGet = true
        business.execute()
    }

}
