/*
 * Provides a Compose lambda taking a Composer and changed flags, where kind picks one of two
 * variants on each call. Each variant reads J and q from the value consumed for U.M_2.a, builds a
 * colors object with U.Z2_2.b, and passes it to U.x_2.b together with item, a title lambda and
 * onClick wrapped by g0.j_2.d. Kind 0 uses HeaderLambdas.title, puts the wrapped
 * NavigationIconLambda in the third argument and 0L as the second color. Every other kind uses
 * AppBarLambdas.title, puts the wrapped FolderAppBarLambda in the fourth argument and J as both
 * colors.
 */
package app.fenberen.generation

import androidx.compose.runtime.Composer
import app.folders.FolderAppBarLambda
import app.notes.header.AppBarLambdas
import kotlin.jvm.internal.Lambda

class ActionsContentLambda(
    val item: v6.B_2,
    val onClick: Function0<Unit>,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The low two bits of changed are 2 only when no argument changed, so the body is
                // skipped only when the composer is also skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val localColors = U.M_2.a
                    val colors: U.Y2_2 = U.Z2_2.b(
                        composer.consume(localColors).J,
                        0L,
                        composer.consume(localColors).q,
                        composer,
                        22,
                    )
                    U.x_2.b(
                        HeaderLambdas.title,
                        null,
                        g0.j_2.d(197630141, NavigationIconLambda(3, onClick), composer),
                        null,
                        0.0f,
                        null,
                        colors,
                        item,
                        composer,
                        390,
                        58,
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val localColors = U.M_2.a
                    val colors: U.Y2_2 = U.Z2_2.b(
                        composer.consume(localColors).J,
                        composer.consume(localColors).J,
                        composer.consume(localColors).q,
                        composer,
                        20,
                    )
                    // Because this branch fills the fourth slot instead of the third, the two
                    // trailing ints (3078, 54) differ from kind 0's (390, 58).
                    U.x_2.b(
                        AppBarLambdas.title,
                        null,
                        null,
                        g0.j_2.d(-1780040048, FolderAppBarLambda(5, onClick), composer),
                        0.0f,
                        null,
                        colors,
                        item,
                        composer,
                        3078,
                        54,
                    )
                }
            }
        }
    }
}
