package chat

import U.T2_2
import Y.o_2

// -----------------------------------------------------------------------------
// Status text for a chat error: kind 0 shows the send error, any other kind
// the offline hint.
// -----------------------------------------------------------------------------
class StatusMessageContent(
	val error: ChatError,
	private val kind: Int,
) : (o_2, Int) -> Unit {
	/**
	 * kind is fixed at construction, so one instance always shows the same message.
	 */
	override fun invoke(
		composer: o_2,
		changed: Int,
	) {
		// Skip when nothing changed since the last composition.
		if (changed and 3 == 2 && composer.x()) {
			composer.N()
		} else {
			// Any kind other than 0, including negatives, gives the offline hint. The two calls
			// differ only in their text.
			when (kind) {
				0 -> T2_2.b(
					"Error sending message", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
					composer, 0, 0, 131070,
				)

				else -> T2_2.b(
					"Are you offline?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
					composer, 0, 0, 131070,
				)
			}
		}
	}
}
