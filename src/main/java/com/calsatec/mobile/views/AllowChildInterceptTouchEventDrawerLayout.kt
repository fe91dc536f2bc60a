/*
 * A DrawerLayout that can be given one child id, set through setInterceptTouchEventChildId. When a
 * touch falls inside that child's hit rectangle, it calls requestDisallowInterceptTouchEvent(true)
 * before DrawerLayout's own interception runs. The check stays off until a positive id is passed.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class AllowChildInterceptTouchEventDrawerLayout : DrawerLayout {

    private var mInterceptTouchEventChildId: Int = 0

    constructor(context: Context?) : super(context!!) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
    
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (mInterceptTouchEventChildId > 0) {
            val childView = findViewById<View>(mInterceptTouchEventChildId)
            if (childView != null) {
                val localRect = Rect()
                // getHitRect gives bounds in the parent's coordinates while ev.x and ev.y are in
                // this layout's, so the test lines up for a direct child.
                childView.getHitRect(localRect)
                if (localRect.contains(ev.x.toInt(), ev.y.toInt())) {
                    requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setInterceptTouchEventChildId(interceptTouchEventChildId: Int) {
        mInterceptTouchEventChildId = interceptTouchEventChildId
    }
}
