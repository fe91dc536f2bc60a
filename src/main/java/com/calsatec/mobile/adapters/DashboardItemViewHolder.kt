/*
 * Binds one dashboard row of a sectioned list from either a CMProduct or a DashboardResults; each
 * property setter fills the row's views and installs the click listener. Setting product picks a
 * country flag, a remote image or no image, and shows only the text lines whose values are not
 * blank. Its click handler branches on section when tapped: section 0 opens the product, other
 * sections either confirm and launch a setup screen (product ids 1 and 13) or open the product
 * selector. Setting dashboardResults shows just a name and image and, on click, selects the
 * matching product from the activity's category list.
 */
package com.calsatec.mobile.adapters

import android.content.Intent
import android.widget.ImageView
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.blongho.country_data.World
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ItemClevverProductBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.DashboardResults
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.RoundedTransformation
import com.calsatec.mobile.views.CMTextView
import com.squareup.picasso.Picasso

class DashboardItemViewHolder(
    val activity: DashboardActivity,
    val viewBinding: ItemClevverProductBinding
) : SectionedViewHolder(viewBinding.root) {
    /**
     * Read when the row is tapped, not when it is bound, so it only has to be set before the user
     * clicks; 0 opens the product directly and any other value takes the add or select path.
     */
    var section = 0

    /**
     * All binding happens in this setter; assigning null only stores null and leaves the previous
     * texts, image and click listener on the reused row.
     */
    var product: CMProduct? = null
        set(value) {
            field = value

            if (value != null) {
                // Views are looked up by id on every assignment instead of through viewBinding.
                val textName = itemView.findViewById<CMTextView>(R.id.textName)
                val imageView = itemView.findViewById<ImageView>(R.id.imageView)
                val textCountry = itemView.findViewById<CMTextView>(R.id.textCountry)
                val textLocation = itemView.findViewById<CMTextView>(R.id.textLocation)
                val textProductID = itemView.findViewById<CMTextView>(R.id.textProductId)

                // Image priority is country flag first, then image_path, then an empty image;
                // blank counts as missing, so a country_code of "  " falls through to image_path.
                value.country_code.let {
                    if (!it.isNullOrBlank()) {
                        // Cancels any Picasso load still pending for this reused ImageView, so a
                        // late remote image cannot replace the flag.
                        Picasso.get().cancelRequest(imageView)
                        imageView.setImageResource(
                            World.getFlagOf(it)
                        )
                    } else if (!value.image_path.isNullOrBlank()) {
                        // fit() sizes the download to the ImageView's measured bounds; the
                        // placeholder shows until the load finishes or if it fails.
                        Picasso.get().load(value.image_path)
                            .fit()
                            .transform(RoundedTransformation(MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp).toInt(), 0))
                            .placeholder(R.drawable.icon_notification)
                            .into(imageView)
                    } else {
                        // Cancels and clears so the reused row does not keep the previous
                        // product's image.
                        Picasso.get().cancelRequest(imageView)
                        imageView.setImageDrawable(null)
                    }
                }
                val radius = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp)
                val borderWidth = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_1dp).toInt()
                // Applied after every branch, so flags, remote images and the empty image all get
                // the same rounded border.
                imageView.setRounded(radius, borderWidth, R.color.main_high_light_color)

                textName.text = value.name
                textCountry.text = value.country
                textLocation.text = value.location
                textProductID.text = value.postbox_name

                // Each line is hidden when its value is null or blank, e.g. a location of "" hides
                // textLocation while name and country stay visible.
                textCountry.setHidden(value.country.isNullOrBlank())
                textLocation.setHidden(value.location.isNullOrBlank())
                textProductID.setHidden(value.postbox_name.isNullOrBlank())

                // Replaces the listener from any earlier bind; it captures this product as value
                // but reads section at click time.
                itemView.setOnClickListener {
                    if (section == 0) {
                        // product_id is force-unwrapped, so a product with a null id throws when
                        // tapped.
                        activity.gotoProduct(value.product_id!!)
                    } else {
                        val productId = value.product_id!!
                        // Only ids 1 and 13 ask for confirmation and start a setup screen; every
                        // other id opens the product selector.
                        if (productId == 1 || productId == 13) {

                            CMDialogUtil.showSimpleConfirmDialog(
                                activity,
                                R.string.msg_ask_add_product
                            ) {
                                // it is the dialog's answer; on false nothing happens.
                                if (it) {
                                    if (productId == 1) {
                                        val intentSavePostbox =
                                            Intent(
                                                activity,
                                                SavePostBoxLocationActivity::class.java
                                            )
                                        // A partial location carrying just the id and a display
                                        // name, which is all the postbox screen gets from this
                                        // row.
                                        val postboxLocationPartial = CMLocation()
                                        postboxLocationPartial.id = value.location_id
                                        // Drops the display prefix, e.g. "Location: North" becomes
                                        // "North"; a null location leaves the name null.
                                        postboxLocationPartial.location_name =
                                            value.location?.replace("Location: ", "")
                                        intentSavePostbox.putExtra(
                                            "com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION",
                                            postboxLocationPartial
                                        )

                                        intentSavePostbox.putExtra(
                                            "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                                            SetupProcessType.AddNew
                                        )

                                        activity.startActivity(intentSavePostbox, 1)
                                    } else {
                                        val intentSaveLegal =
                                            Intent(
                                                activity,
                                                SaveLegalAddressActivity::class.java
                                            )

                                        // Id 13 hands the whole product to the legal-address
                                        // screen rather than a partial location.
                                        intentSaveLegal.putExtra(
                                            "com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION",
                                            value
                                        )

                                        intentSaveLegal.putExtra(
                                            "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                                            SetupProcessType.AddNew
                                        )

                                        activity.startActivity(intentSaveLegal, 1)
                                    }
                                }
                            }
                        } else {
                            // Uses the property, not the captured value, so it sends whatever
                            // product was bound to this holder most recently.
                            activity.showSelectProduct(product!!, false)
                        }
                    }
                }
            }
        }

    /**
     * Second binding mode for the same layout; it touches only the name, image and detail lines,
     * not section.
     */
    var dashboardResults: DashboardResults? = null
        set(value) {
            field = value

            if (value != null) {
                viewBinding.textName.text = value.product_name
                // Unlike the product path there is no fit() and no flag or clear branch; a new
                // load into the view replaces any earlier request for it.
                Picasso.get().load(value.image_url)
                    .transform(
                        RoundedTransformation(
                            MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp).toInt(),
                            0
                        )
                    )
                    .placeholder(R.drawable.icon_notification)
                    .into(viewBinding.imageView)

                val radius = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_10dp)
                val borderWidth = MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_1dp).toInt()
                viewBinding.imageView.setRounded(radius, borderWidth, R.color.main_high_light_color)

                // All three detail lines are hidden because a DashboardResults row shows only name
                // and image.
                viewBinding.textCountry.setHidden(true)
                viewBinding.textLocation.setHidden(true)
                viewBinding.textProductId.setHidden(true)


                itemView.setOnClickListener {
                    // first() throws NoSuchElementException if no category product has this
                    // product_id, so the list must already contain it when the row is tapped.
                    activity.categoryProducts.first {
                        it.product_id == value.product_id
                    }.apply {
                        // The selector button's label is set to the chosen product's name before
                        // the selector is shown.
                        activity.viewBinding.buttonSelectProduct.text = this.product_name
                        activity.showSelectProduct(this)
                    }
                }
            }
        }
}
