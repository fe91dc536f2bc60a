package com.calsatec.mobile.postbox

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.utils.CMUserUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Anna signed in, as CMUserUtils holds her after login. */
internal fun signInAnna(accountType: Int = 1) {
    CMUserUtils.sessionKey = "seed-session-anna"
    CMUserUtils.email = "anna@example.com"
    CMUserUtils.accountStatus = AccountStatus(customer_id = 1001, account_type = accountType, allow_month_contract_flag = 1)
}

/** Taps row [position] of the MenuLinearLayout popup menu shown last (edit 0, delete 1). */
internal fun pickFromPopupMenu(position: Int) {
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    (popup.contentView as ListView).performItemClick(null, position, 0)
}

/** Lays the list out at full height and returns its row views in order. */
internal fun RecyclerView.rowViews(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    layout(0, 0, 1080, measuredHeight)
    return (0 until childCount).map { getChildAt(it) }
}
