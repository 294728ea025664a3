/*
 * A (Context) -> Unit that ignores its argument and does nothing.
 */
package app.datastore

import android.content.Context

internal object NoOpContextAction : (Context) -> Unit {
  override fun invoke(context: Context) = Unit
}
