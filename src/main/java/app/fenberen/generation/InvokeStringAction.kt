/*
 * Wraps a string and a string callback as a no-argument function. Invoking it passes value to
 * action for every variant.
 */
package app.fenberen.generation

class InvokeStringAction(
    val value: String,
    val action: (String) -> Unit,
    val variant: Int
) : kotlin.jvm.internal.Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    when (variant) {
      0 -> {
        action.invoke(value)
      }

      else -> {
        action.invoke(value)
      }
    }
  }
}
