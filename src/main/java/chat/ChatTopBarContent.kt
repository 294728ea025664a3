/*
 * Supplies the two parts of a top bar as callable objects that take a composer and an integer of
 * changed flags. The companion holds one shared instance per kind. Each branch checks those flags
 * the same way before it emits anything.
 */
package chat

import U.E0_2
import U.T2_2
import X0.A_2
import Y.o_2
import app.fenberen.R

// Top bar content: kind 0 is the screen title, any other kind the back icon.
class ChatTopBarContent(
	private val kind: Int,
) : (o_2, Int) -> Unit {
	override fun invoke(
		composer: o_2,
		changed: Int,
	) {
		when (kind) {
			// With changed = 6, 6 and 3 is 2, so composer.x() decides whether N() is called. With
			// changed = 1, 1 and 3 is 1, so the title is emitted.
			0 -> if (changed and 3 == 2 && composer.x()) {
				composer.N()
			} else {
				T2_2.b(
					a.a_2.Y(R.string.chat_screen_title, composer),
					null, 0L, G4.a_2.n0(28), A_2.D, null, 0L, null, 0L, 0, false, 0, 0, null,
					composer, 199680, 0, 131030,
				)
			}

			else -> if (changed and 3 == 2 && composer.x()) {
				composer.N()
			} else {
				E0_2.b(
					io.sentry.config.a_2.V(),
					a.a_2.Y(R.string.go_back_button_content_description, composer),
					null,
					0L,
					composer,
					0,
					12,
				)
			}
		}
	}

	/**
	 * Because kind is fixed at construction, title always takes the first branch and
	 * navigationIcon, with kind 1, the else branch.
	 */
	companion object {
		@JvmField
		val title = ChatTopBarContent(0)

		@JvmField
		val navigationIcon = ChatTopBarContent(1)
	}
}
