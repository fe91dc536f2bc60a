package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.google.android.material.appbar.AppBarLayout

/**
 * App bar that holds the toolbar. With enterprise colours it takes the navigation bar background;
 * BaseActivity colours the title and back button.
 */
class CMNavigationBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppBarLayout(context, attrs) {

    init {
        if (!isInEditMode) {
            CMUserUtils.enterpriseColor?.let { colors ->
                setBackgroundColor(colors.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor())
            }
        }
    }
}
