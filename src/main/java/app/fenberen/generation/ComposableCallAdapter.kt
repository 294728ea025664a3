/*
 * Replays a stored composable call. The constructor captures up to three arguments, a
 * changed-flags integer and a case index. invoke, given a Composer and an integer, picks one of
 * nineteen calls by that index. Each branch casts the Composer, casts the integer to Number as a
 * type check, computes flags from changed through Y.b_2.z, casts first, second and third to the
 * types its callee expects, and returns Unit. Argument types are not checked at construction, so
 * an index paired with the wrong arguments only fails with ClassCastException when invoked.
 */
package app.fenberen.generation

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.fenberen.home.HomeState
import app.fenberen.notes.NoteScreenActions
import app.fenberen.notes.NoteScreenState
import app.fenberen.notes.api.QuizQuestion
import app.fenberen.panels.DetailPanelCallbacks
import app.fenberen.panels.DetailPanelState
import app.fenberen.panels.ListPanelCallbacks
import app.fenberen.panels.ListPanelState
import app.fenberen.quiz.QuizComposables
import app.fenberen.screens.NoteScreens
import java.util.ArrayList
import java.util.Arrays
import kotlin.jvm.internal.Lambda

/**
 * first, second and third hold the callee's arguments in the order each branch reads them, changed
 * feeds Y.b_2.z, and caseIndex picks the branch, with any value outside 0 to 17 taking the else
 * branch.
 */
class ComposableCallAdapter(val changed: Int, val caseIndex: Int, val first: Any?, val second: Any?, val third: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Takes third before second and the case index last, then reorders them for the primary
     * constructor; for example the Function1 passed here lands in third, where branches 0, 2, 7
     * and 8 read a Function1.
     */
    constructor(first: Any?, third: Function1<*, *>, second: Any?, changed: Int, caseIndex: Int) : this(changed, caseIndex, first, second, third)

    /**
     * Fixes the index at 15, whose branch casts these three arguments as String, x.a_2 and
     * Function0 and calls x.m_2.b with them.
     */
    constructor(first: String, second: x.a_2, third: Function0<*>, changed: Int) : this(changed, 15, first, second, third)

    /**
     * Fixes the index at 16, matching the branch that calls x.m_2.c with the x.e_2, the Function0
     * and the C.O_2 in this order.
     */
    constructor(first: x.e_2, second: Function0<*>, third: C.O_2, changed: Int) : this(changed, 16, first, second, third)

    /**
     * Fixes the index at 14, whose branch inserts the empty Modifier between the Function0 and the
     * C.O_2 when calling io.sentry.util.k.a.
     */
    constructor(first: x.k, second: Function0<*>, third: C.O_2, changed: Int) : this(changed, 14, first, second, third)

    /**
     * The integer argument is only cast and then discarded, so a non-Number throws
     * ClassCastException but its value has no effect; flags come from the stored changed, which
     * most branches send to Y.b_2.z with the low bit set, so changed 0 goes in as 1 and 6 as 7.
     */
    override fun invoke(composerArg: Any?, integer: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val answerState = this.second as QuizAnswerState
                val callback = this.third as Function1<*, *>
                QuizComposables.quizQuestion(this.first as QuizQuestion, answerState, callback, composer, flags)
            }
            1 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val content = this.third as Function2<*, *, *>
                G0.b0_2.b(this.first as G0.e0_2, this.second as Modifier, content, composer, flags)
            }
            2 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val array = this.second as Array<Any?>
                // The array is copied before the call, so changes the callee makes to the array
                // itself do not reach the array held in second on later invocations.
                val copy = Arrays.copyOf(array, array.size)
                val flags = Y.b_2.z(this.changed or 1)
                (this.first as K.M0_2).b(copy, this.third as Function1<*, *>, composer, flags)
            }
            3 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val firstAction = this.second as Function0<*>
                val secondAction = this.third as Function0<*>
                io.sentry.config.a_2.a(this.first as String, firstAction, secondAction, composer, flags)
            }
            4 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                // third must be a java.util.ArrayList itself; other List implementations fail this
                // cast.
                val items = this.third as ArrayList<*>
                io.sentry.config.a_2.r(this.first as String, this.second as String, items, composer, flags)
            }
            5 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val actions = this.second as NoteScreenActions
                val scope = this.third as C.Q
                NoteScreens.noteScreen(this.first as NoteScreenState, actions, scope, composer, flags)
            }
            6 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val alignment = this.second as k0.e_2
                val content = this.third as g0.d_2
                t7.f_2.d(this.first as O.k, alignment, content, composer, flags)
            }
            7 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val callback = this.third as Function1<*, *>
                val modifier = this.second as Modifier
                A0.d_2.a(this.first as String, callback, modifier, composer, flags)
            }
            8 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val options = this.second as S3.l
                A0.d_2.n(this.first as Modifier, this.third as Function1<*, *>, options, composer, flags)
            }
            9 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val action = this.third as Function0<*>
                U.m0_2.b(this.first as View, this.second as g1.c_2, action, composer, flags)
            }
            10 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed) or 1
                // second and third are passed on uncast, so this branch accepts arguments of any
                // type and only first must be a g0.d_2.
                val firstArg = this.second
                val secondArg = this.third
                (this.first as g0.d_2).c(firstArg, secondArg, composer, flags)
            }
            11 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val content = this.third as g0.d_2
                io.sentry.util.k.c(this.first as Function0<*>, this.second as k1.m_2, content, composer, flags)
            }
            12 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val panelState = this.second as ListPanelState
                val callbacks = this.third as ListPanelCallbacks
                io.sentry.util.c_2.g(this.first as Modifier, panelState, callbacks, composer, flags)
            }
            13 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val panelState = this.second as DetailPanelState
                val callbacks = this.third as DetailPanelCallbacks
                io.sentry.util.g_2.g(this.first as Modifier, panelState, callbacks, composer, flags)
            }
            14 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                // The Modifier companion, the empty modifier, is used here because the three
                // stored slots already hold the x.k, the action and the C.O_2.
                val modifier = Modifier
                val padding = this.third as C.O_2
                io.sentry.util.k.a(this.first as x.k, this.second as Function0<*>, modifier, padding, composer, flags)
            }
            15 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val action = this.third as Function0<*>
                x.m_2.b(this.first as String, this.second as x.a_2, action, composer, flags)
            }
            16 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val padding = this.third as C.O_2
                x.m_2.c(this.first as x.e_2, this.second as Function0<*>, padding, composer, flags)
            }
            17 -> {
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                val homeState = this.second as HomeState
                val content = this.third as Function2<*, *, *>
                io.sentry.util.c_2.e(this.first as C.Q, homeState, content, composer, flags)
            }
            else -> {
                // Any index other than 0 through 17 lands here and expects two Strings followed by
                // a Function0.
                val composer = composerArg as Composer
                (integer as Number).toInt()
                val flags = Y.b_2.z(this.changed or 1)
                io.sentry.util.g_2.f(this.first as String, this.second as String, this.third as Function0<*>, composer, flags)
            }
        }
        // Every branch falls through to here, so the adapter always yields Unit whichever callee
        // ran.
        return Unit
    }
}
