/*
 * Builds one page of an introduction sequence: the secondary constructor stores the page position
 * in the fragment arguments, and onCreateView reads it back through the position getter to pick
 * the texts and images. onCreateView also rounds the background behind the icon. Nothing else is
 * kept in fields, so the view can be rebuilt at any time from the arguments alone.
 */
package com.calsatec.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey

/**
 * One introduction page chosen by position. Positions 0 to 2 each set a title, body text,
 * background image and icon. The position is kept in the arguments, so the page survives being
 * recreated.
 */
class IntroduceFragment() : Fragment() {
    /**
     * The fresh Bundle is what the fragment manager restores when it recreates the page through
     * the no-argument constructor.
     */
    constructor(position: Int) : this() { arguments = Bundle().apply { putInt("position", position) } }
    /**
     * Read on every access rather than cached. requireArguments throws if no Bundle was set, and a
     * Bundle without the key yields 0, which shows the first page.
     */
    val position: Int get() = requireArguments().getInt("position")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_introduce, container, false)
        val imageBackgroundView = rootView.findViewById<AppCompatImageView>(R.id.imageView)
        val iconInfoView = rootView.findViewById<AppCompatImageView>(R.id.iconImage)
        val titleTextView = rootView.findViewById<TextView>(R.id.titleText)
        val contentTextView = rootView.findViewById<TextView>(R.id.textMessage)

        // Setup background color
        val backgroundIconLayout = rootView.findViewById<RelativeLayout>(R.id.backgroundIconLayout)
        // The radius is half of spacing_75dp, so a layout that is 75dp wide and high is drawn as a
        // circle.
        backgroundIconLayout.setRounded(MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_75dp) / 2,
            backgroundColor = R.color.main_high_light_color)


        // A position outside 0 to 2 matches no branch, so the views keep whatever the layout file
        // gives them.
        when (position) {
            0 -> {
                titleTextView.setTextKey(R.string.infor_title_header_1)
                contentTextView.setTextKey(R.string.infor_content_1)
                imageBackgroundView.setImageResource(R.drawable.intro_page_1)
                iconInfoView.setImageResource(R.drawable.ic_introduce_location)
            }
            1 -> {
                titleTextView.setTextKey(R.string.infor_title_header_2)
                contentTextView.setTextKey(R.string.infor_content_2)
                imageBackgroundView.setImageResource(R.drawable.intro_page_2)
                iconInfoView.setImageResource(R.drawable.ic_introduce_phone)
            }
            2 -> {
                titleTextView.setTextKey(R.string.infor_title_header_3)
                contentTextView.setTextKey(R.string.infor_content_3)
                imageBackgroundView.setImageResource(R.drawable.intro_page_3)
                iconInfoView.setImageResource(R.drawable.icon_earth)
            }
        }
        return rootView
    }
}
