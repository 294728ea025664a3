/*
 * Draws the inside of the send button from two captured values. buttonColor is passed to both the
 * progress indicator and the icon, and loading picks which one is shown. Each branch is wrapped in
 * its own composer.T key and a matching composer.p(false).
 */
package chat

import U.E0_2
import U.N1_2
import Y.o_2
import app.fenberen.R

// Send button content: a progress indicator while sending, the send icon otherwise.
class SendButtonContent(
	private val buttonColor: Long,
	private val loading: Boolean,
) : (o_2, Int) -> Unit {
	override fun invoke(
		composer: o_2,
		changed: Int,
	) {
		if (changed and 3 == 2 && composer.x()) {
			composer.N()
		} else if (loading) {
			composer.T(-944932037)
			N1_2.a(
				androidx.compose.foundation.layout.b_2.f(k0.o_2.a, 4f),
				buttonColor,
				0f,
				0L,
				0,
				composer,
				6,
				28,
			)
			composer.p(false)
		} else {
			composer.T(-944794583)
			E0_2.b(
				y8.d_2.A(),
				a.a_2.Y(R.string.send_button_content_description, composer),
				null,
				buttonColor,
				composer,
				0,
				4,
			)
			composer.p(false)
		}
	}
}
