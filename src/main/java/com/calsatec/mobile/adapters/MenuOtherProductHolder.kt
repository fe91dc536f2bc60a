/*
 * Builds a menu row with shortcuts to other products: a dashboard entry, a phone product and a
 * second product that is either the to-do app or the com.calsatec.mobile package, chosen by the
 * app type. The constructor sets the icons and titles and wires up the clicks. The dashboard row
 * opens DashboardActivity, while the two product rows share onClick. onClick launches the
 * installed package if there is one, adds session details only when its signature matches, and
 * otherwise opens the store listing.
 */
package com.calsatec.mobile.adapters

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.constant.ClevverAppType
import com.calsatec.mobile.databinding.ItemMenuOtherProductBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.ImageUtil

class MenuOtherProductHolder(private val activity: BaseActivity<*>?, viewBinding: ItemMenuOtherProductBinding) : SectionedViewHolder(viewBinding.root), View.OnClickListener {
    init {
        // With a null listener the row root itself does nothing on tap, so only the three inner
        // layouts wired below react.
        itemView.setOnClickListener(null)
        val context = MyApplication.INSTANCE
        var bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_product_clevvernumber)
        viewBinding.clevverNumberIcon.setImageBitmap(ImageUtil.getRoundBitmap(bitmap))

        // Any app type other than "CalsaTec" shows the to-do product in this slot. The title
        // below and the package chosen in onClick use the same test, so keep all three in step.
        val mailIconRes = if (ClevverAppType.Verification.value != "CalsaTec") R.drawable.ic_product_clevvertodo else R.drawable.ic_product_calsatec
        bitmap = BitmapFactory.decodeResource(context.resources, mailIconRes)
        viewBinding.mailIcon.setImageBitmap(ImageUtil.getRoundBitmap(bitmap))
        viewBinding.mailTitle.text = if (ClevverAppType.Verification.value != "CalsaTec") "ClevverToDo" else "CalsaTec"

        viewBinding.dashboardLayout.setOnClickListener {
            val intent = Intent(activity, DashboardActivity::class.java)
            // The activity must be non-null by the time of the tap, because the `!!` throws
            // otherwise.
            activity!!.startActivity(intent, 3)
        }
        viewBinding.tvTitleDashboard.setTextKey(R.string.dashboard)

        // Both product rows go to the same onClick, which tells them apart by view id.
        viewBinding.clevverNumberLayout.setOnClickListener(this)
        viewBinding.mailLayout.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val packageName = if (view?.id == R.id.mailLayout) (if (ClevverAppType.Verification.value != "CalsaTec") "io.clevver.todoapp" else "com.calsatec.mobile") else "io.clevver.phone"
        // getLaunchIntentForPackage returns null when the package has no launchable activity, for
        // example when it is not installed, and the `?:` branch then builds the store intent
        // instead.
        val launchIntent: Intent = activity!!.packageManager.getLaunchIntentForPackage(packageName)?.also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The session key, auth flag, sign-in type and email are attached only when both
            // packages share a signature. A target that is installed but signed differently is
            // launched with none of them.
            if (activity.packageManager.checkSignatures(activity.packageName, packageName) == PackageManager.SIGNATURE_MATCH) {
                it.putExtra("Session-Key", CMUserUtils.sessionKey)
                it.putExtra("PREF_ENABLE_AUTH0", CMUserUtils.enableAuth0)
                it.putExtra("PREF_SIGN_IN_TYPE", CMUserUtils.signInType)
                it.putExtra("email", CMUserUtils.email)
            }
        } ?: Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The market scheme asks a store app to show the listing for the chosen package.
            data = Uri.parse("market://details?id=$packageName")
        }
        activity.startActivity(launchIntent)
    }
}
