/*
 * Forwards seven stored values to one of two composable calls, chosen by kind on each invocation.
 * Kind 0 casts all seven to Function0 for t7.f_2.h. Any other kind casts each value to the type
 * expected by androidx.compose.animation.b_2.a.
 */
package app.fenberen.generation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ComposeContentLambda(
    val first: Any?,
    val second: Function<*>,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Function<*>,
    val seventh: Function<*>,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Both branches pass flags with bit 0 set through updateChangedFlags. A stored value
            // that does not match its branch's cast throws ClassCastException.
            0 -> t7.f_2.h(
                first as Function0<Unit>,
                second as Function0<Unit>,
                third as Function0<Unit>,
                fourth as Function0<Unit>,
                fifth as Function0<Unit>,
                sixth as Function0<Unit>,
                seventh as Function0<Unit>,
                composer,
                updateChangedFlags(flags or 1),
            )
            else -> androidx.compose.animation.b_2.a(
                first as v.y0_2,
                second as D7.b_2,
                third as k0.r_2,
                fourth as u.F_2,
                fifth as u.G_2,
                sixth as Function2<*, *, *>,
                seventh as g0.d_2,
                composer,
                updateChangedFlags(flags or 1),
            )
        }
    }
}
