/*
 * Supplies a shared function object that returns a view parent's own parent; input that is not a
 * ViewParent throws.
 */
package app.ui.compat

import android.view.ViewParent

/**
 * Function reference to [ViewParent.getParent].
 */
class ViewParentAccessor : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? = (view as ViewParent).parent
    companion object { val GET_PARENT = ViewParentAccessor() }
}
