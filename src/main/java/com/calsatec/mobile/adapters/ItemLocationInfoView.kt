/*
 * Shows one location's photo and address fields, with a button that starts
 * SavePostBoxLocationActivity to add a postbox there. The button passes the stored location and
 * the AddNew process type. onFinishInflate binds the views, so showInfo only works after
 * inflation. The button sends whatever location the last showInfo stored, which stays null if
 * showInfo never ran.
 */
package com.calsatec.mobile.adapters

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.LayoutLocationInfoBinding
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMLocation
import com.squareup.picasso.Picasso

class ItemLocationInfoView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    private lateinit var viewBinding: LayoutLocationInfoBinding
    /**
     * This must be set before the add button is tapped, because the click handler dereferences it
     * with !! and throws if it is still null.
     */
    var mContext: BaseActivity<*>? = null
    private var location: CMLocation? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = LayoutLocationInfoBinding.bind(this)

        viewBinding.buttonAddPostbox.setTextKey(R.string.add_postbox)
        val radius = context.resources.getDimension(R.dimen.spacing_16dp)
        viewBinding.buttonAddPostbox.setRounded(radius, 0, 0, R.color.button_collect_green)
        viewBinding.buttonAddPostbox.setOnClickListener {
            val intent = Intent(context, SavePostBoxLocationActivity::class.java)
            intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION", location)
            intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.AddNew)
            mContext!!.startActivity(intent, 3)
        }
    }

    fun showInfo(location: CMLocation) {
        this.location = location
        // The image path is appended to the base URL with no separator added, so the stored path
        // has to fit onto the base as it is.
        val url = ConfigApp.BASE_URL + location.image_path
        Picasso.get().load(url).into(viewBinding.photo)

        viewBinding.textCity.text = location.city
        viewBinding.textStreet.text = location.street
        viewBinding.textPostCode.text = location.postcode
        viewBinding.textRegion.text = location.region
        viewBinding.textCountry.text = location.country_name
    }
}
