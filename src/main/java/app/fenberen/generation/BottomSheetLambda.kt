/*
 * Draws one of three bodies chosen by kind, and text, content and sheetState hold different types
 * in each. Kind 0 pads the quiz screen content by the scope's padding. Kind 1 lays out a padded
 * column: a title, optional body text, a spacer, and two buttons that call content and sheetState.
 * Kind 2 remembers a NoteEntryClickLambda for the entry and hands it to EntryRow. The
 * four-argument constructor takes kind from the caller, while the entry constructor always sets
 * kind 2.
 */
package app.fenberen.generation

import U.P1_2
import U.T2_2
import androidx.compose.foundation.layout.FillElement
import app.fenberen.R
import lists.EntryRow
import notes.NoteEntry
import notes.NoteEntryClickLambda
import notes.NoteSheetLambdas
import quiz.QuizScreenContent

/**
 * Three content lambdas: padded screen content, the failed-note bottom sheet, and a list item
 * whose click handler is remembered per entry.
 */
class BottomSheetLambda private constructor(
    private val kind: Int,
    private val text: Any?,
    private val content: () -> Unit,
    private val sheetState: Function<*>,
) : Function3<Any, Y.o_2, Int, Unit> {
    /**
     * Kind is passed through unchanged, so any value other than 0 or 1 reaches the entry-row
     * branch, which casts text to NoteEntry and throws for a non-null String.
     */
    constructor(text: String?, content: () -> Unit, sheetState: Function<*>, kind: Int) :
        this(kind, text, content, sheetState)

    /**
     * Moves the entry into the text slot and onEntryClick into the sheetState slot.
     */
    constructor(content: () -> Unit, onEntryClick: Function1<*, *>, entry: NoteEntry) :
        this(2, entry, content, onEntryClick)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: Y.o_2, `$changed`: Int) {
        when (kind) {
            0 -> {
                val innerPadding = scope as C.Q
                // When bits 0–1 of $changed are clear, dirty gets 4 if composer.g(innerPadding) is
                // true and 2 otherwise; e.g. $changed 0 becomes 4 or 2.
                val dirty = if ((`$changed` and 6) == 0) {
                    `$changed` or (if (composer.g(innerPadding)) 4 else 2)
                } else {
                    `$changed`
                }
                // Masking with 0x13 gives 18 only when bits 1 and 4 are set and bit 0 is clear;
                // e.g. 22 gives 18, but 19 stays 19.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.N()
                } else {
                    val paddingModifier = androidx.compose.foundation.layout.b_2.e(k0.o_2.a, innerPadding)
                    QuizScreenContent(
                        text as String?,
                        paddingModifier,
                        content,
                        sheetState as Function1<*, *>,
                        composer,
                        0
                    )
                }
            }

            // Masking with 0x11 gives 16 only when bit 4 is set and bit 0 is clear; e.g. 16 and 18
            // match, 17 does not.
            1 -> if ((`$changed` and 0x11) == 16 && composer.x()) {
                composer.N()
            } else {
                val companion = k0.o_2.a
                // The same 16f serves as the column padding and as the spacing given to C.k.g.
                val spacing = 16f
                val paddedModifier = androidx.compose.foundation.layout.b_2.f(companion, spacing)
                // fillWidth is shared by the column and both buttons.
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                val columnModifier = paddedModifier.f(fillWidth)
                val measurePolicy = C.t_2.a(C.k.g(spacing), k0.c_2.C, composer, 6)
                val keyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = k0.a_2.d(composer, columnModifier)
                val nodeFactory = I0.i_2.b
                // composer.O chooses between l(nodeFactory) and h0() before the measure policy,
                // locals and modifier are set.
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                Y.b_2.w(I0.i_2.e, composer, measurePolicy)
                Y.b_2.w(I0.i_2.d, composer, localMap)
                val setKeyHash = I0.i_2.f
                // r runs when O is true or the stored value from H() differs from keyHash, which
                // was read from P before the node started.
                if (composer.O || composer.H() != keyHash) {
                    n.d_2.r(keyHash, composer, keyHash, setKeyHash)
                }
                Y.b_2.w(I0.i_2.c, composer, materializedModifier)
                // The title uses the failed_note_title string, size n0(20), weight D, and colour q
                // from the scheme read through U.M_2.a.
                val title = a.a_2.Y(R.string.failed_note_title, composer)
                val titleSize = G4.a_2.n0(20)
                val titleWeight = X0.A_2.D
                val colorSchemeLocal = U.M_2.a
                T2_2.b(
                    title,
                    null,
                    (composer.k(colorSchemeLocal) as U.K_2).q,
                    titleSize,
                    titleWeight,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    199680,
                    0,
                    131026
                )
                // Opens a bracket that 243 closes; the body text is drawn inside it only when text
                // is non-null, using colour s.
                composer.T(-1976008639)
                val bodyText = text as String?
                if (bodyText != null) {
                    T2_2.b(
                        bodyText,
                        null,
                        (composer.k(colorSchemeLocal) as U.K_2).s,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131066
                    )
                }
                // Closes the bracket whether or not the body text was drawn.
                composer.p(false)
                // Spacer of height 96f between the text and the buttons.
                C.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(companion, 96f))
                // The first button calls content and shows NoteSheetLambdas.buttonContent.
                P1_2.b(
                    content,
                    fillWidth,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    NoteSheetLambdas.buttonContent,
                    composer,
                    805306416,
                    508
                )
                // Here sheetState is cast to () -> Unit, unlike kind 0, which needs a Function1; a
                // kind 1 caller must pass a no-argument function.
                P1_2.h(
                    sheetState as () -> Unit,
                    fillWidth,
                    false,
                    null,
                    null,
                    null,
                    null,
                    NoteSheetLambdas.textButtonContent,
                    composer,
                    805306416,
                    508
                )
                // p(true) closes the node opened at 182.
                composer.p(true)
            }

            else -> if ((`$changed` and 0x11) == 16 && composer.x()) {
                composer.N()
            } else {
                // Opens the bracket around the remembered click handler that closes at 289.
                composer.T(298133609)
                val onEntryClick = sheetState as Function1<*, *>
                val clickChanged = composer.g(onEntryClick)
                val entry = text as NoteEntry?
                val invalid = clickChanged or composer.g(entry)
                var remembered = composer.H()
                // A new NoteEntryClickLambda is built only when g reports a change in the callback
                // or the entry, or when the stored value equals Y.k.a; otherwise the stored one is
                // reused.
                if (invalid || remembered == Y.k.a) {
                    remembered = NoteEntryClickLambda(onEntryClick, entry, 1)
                    composer.e0(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.p(false)
                // EntryRow receives content together with the remembered click handler.
                EntryRow(content, onClick, composer, 0)
            }
        }
    }
}
