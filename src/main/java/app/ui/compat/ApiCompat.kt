/*
 * Thin pass-throughs to framework view, accessibility, back-gesture and text APIs. Each method
 * forwards its arguments to one platform call and returns whatever that call gives.
 */
package app.ui.compat

import android.graphics.Rect
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import android.window.BackEvent

/**
 * Wrappers around framework APIs introduced in API level 34.
 */
object ApiCompat {
    /**
     * Gives the velocity on the given MotionEvent axis, as of the tracker's last
     * computeCurrentVelocity call.
     */
    fun getAxisVelocity(velocityTracker: VelocityTracker, axis: Int): Float {
        return velocityTracker.getAxisVelocity(axis)
    }

    @Suppress("DEPRECATION")
    fun getScaledMaxFlingVelocity(configuration: ViewConfiguration, source: Int, axis: Int, currentVelocity: Int): Int {
        return configuration.getScaledMaximumFlingVelocity(source, axis, currentVelocity)
    }

    @Suppress("DEPRECATION")
    fun getScaledMinFlingVelocity(configuration: ViewConfiguration, source: Int, axis: Int, currentVelocity: Int): Int {
        return configuration.getScaledMinimumFlingVelocity(source, axis, currentVelocity)
    }

    fun scrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
    }

    /**
     * Progress of the back gesture, which the platform reports in the range 0 to 1.
     */
    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    /**
     * Returns a BackEvent edge constant such as EDGE_LEFT or EDGE_RIGHT.
     */
    fun getSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }

    @Suppress("DEPRECATION")
    fun getBoundsInWindow(info: AccessibilityNodeInfo, rect: Rect) {
        // Fills the caller's rect in place with the node's bounds in window coordinates; nothing
        // is returned.
        info.getBoundsInWindow(rect)
    }

    /**
     * The unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, and it applies to lineHeight.
     */
    fun setLineHeightCompat(textView: TextView, unit: Int, lineHeight: Float) {
        textView.setLineHeight(unit, lineHeight)
    }

    fun isDataSensitive(info: AccessibilityNodeInfo): Boolean {
        return info.isAccessibilityDataSensitive
    }

    fun getContainerTitle(info: AccessibilityNodeInfo): CharSequence? {
        return info.containerTitle
    }
}
