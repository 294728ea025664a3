/*
 * Runs one of five callback bodies chosen by variant. func, captured and the arguments are cast to
 * that branch's types on each call, so a mismatch throws ClassCastException. Branches that take a
 * composer share one pattern: a callback from composer.H() is kept unless its inputs changed or it
 * equals Y.k.a. Otherwise a new callback is built and passed to composer.e0.
 */
package app.fenberen.generation

import android.view.autofill.AutofillManager
import app.fenberen.android.NavigateHomeAfterSplashscreen
import app.fenberen.android.NavigateToLogin
import app.fenberen.android.NavigateToRecord
import app.fenberen.quiz.PagerItemContent
import chat.ChatViewState
import messages.MessageData
import messageui.MessageRow
import selection.SelectableItem
import splash.SplashScreen
import state.ScreenState

// Four-argument composable lambda bodies, selected by [variant].
class ScreenContentLambda4(
    val variant: Int,
    val func: Any?,
    val captured: Any?
) : kotlin.jvm.internal.Lambda<Unit>(4),
    Function4<Any?, Any?, Any?, Any?, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
    when (variant) {
      0 -> {
        // p2 is the page index, and items[page] throws unless it is below items.size.
        val page = (p2 as Number).toInt()
        val composer = p3 as Y.o_2
        val changed = (p4 as Number).toInt()
        val items = func as List<*>
        val item = items[page] as PagerItem
        // PagerItemContent gets a one-based position, so page 0 of 5 items passes 1 and 5.
        val position = page + 1
        val count = items.size
        composer.T(-817424937)
        val viewModel = captured as QuizViewModel
        // With changed = 0x20 the page test is true at once, and with 0x10 neither page term
        // holds, so only composer.i(viewModel) counts. With 0 the result rests on
        // composer.e(page).
        val invalid =
            composer.i(viewModel) or
                ((((changed and 0x70) xor 0x30) > 32 && composer.e(page)) ||
                    (changed and 0x30) == 32)
        var onPage = composer.H()
        // The stored AnswerQuestionAction is reused unless invalid is true or the stored value is Y.k.a.
        if (invalid || onPage == Y.k.a) {
          onPage = AnswerQuestionAction(page, 0, viewModel)
          composer.e0(onPage)
        }
        composer.p(false)
        PagerItemContent(position, count, item, onPage as Function1<Any?, Any?>, composer, 0)
      }

      1 -> {
        val composer = p3 as Y.o_2
        composer.T(892965107)
        val navController = captured as B2.Q
        val homeChanged = composer.i(navController)
        var navigateHome = composer.H()
        val empty = Y.k.a
        if (homeChanged || navigateHome == empty) {
          navigateHome = NavigateHomeAfterSplashscreen(navController)
          composer.e0(navigateHome)
        }
        // Each later check calls androidx.lifecycle.Q.x with the same navController and its own
        // integer key.
        val loginChanged = androidx.lifecycle.Q.x(composer, false, 892972702, navController)
        var navigateToLogin = composer.H()
        if (loginChanged || navigateToLogin == empty) {
          navigateToLogin = NavigateToLogin(navController)
          composer.e0(navigateToLogin)
        }
        val recordChanged = androidx.lifecycle.Q.x(composer, false, 892979998, navController)
        var navigateToRecord = composer.H()
        if (recordChanged || navigateToRecord == empty) {
          navigateToRecord = NavigateToRecord(navController)
          composer.e0(navigateToRecord)
        }
        composer.p(false)
        SplashScreen(
            func as ScreenState,
            navigateHome as Function1<Any?, Any?>,
            navigateToLogin as Function0<Any?>,
            navigateToRecord as Function0<Any?>,
            composer,
            0,
        )
      }

      2 -> {
        // This branch takes no composer: the four arguments are left, top, right and bottom, for
        // example 0, 0, 100, 40.
        val left = (p1 as Number).toInt()
        val top = (p2 as Number).toInt()
        val right = (p3 as Number).toInt()
        val bottom = (p4 as Number).toInt()
        val autofill = func as l0.b_2
        // autofill.f is overwritten on every call and then passed as the absolute bounds to
        // requestAutofill.
        autofill.f.set(left, top, right, bottom)
        val id = (captured as I0.I_2).r
        (autofill.a.r as AutofillManager).requestAutofill(autofill.c, id, autofill.f)
      }

      3 -> {
        val index = (p2 as Number).toInt()
        val composer = p3 as Y.o_2
        val changed = (p4 as Number).toInt()
        // When bits 6 of changed are clear, composer.g(p1) adds 4 or 2. Bits 0x30 are handled the
        // same way, with composer.e(index) adding 32 or 16.
        val dirty =
            if ((changed and 6) == 0) {
              (if (composer.g(p1)) 4 else 2) or changed
            } else {
              changed
            }
        // The row is skipped only when dirty masked with 0x93 equals 146 and composer.x() is true.
        // With changed 0 and both checks false, dirty is 18 and the row runs; with changed 0x80,
        // dirty is 146.
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.e(index)) 32 else 16) else dirty) and
            0x93) == 146 && composer.x()) {
          composer.N()
        } else {
          val data = (func as List<*>)[index] as MessageData
          composer.T(1832651773)
          // The second argument is true only for the last index of captured's ChatViewState
          // messages: with 3 messages, only index 2.
          MessageRow(
              data,
              index == ((captured as Y.Y_2<*>).value as ChatViewState).messages.lastIndex,
              androidx.compose.foundation.layout.b_2.h(k0.o_2.a, 0.0f, 12, 1),
              composer,
              384,
          )
          composer.p(false)
        }
      }

      else -> {
        val index = (p2 as Number).toInt()
        val composer = p3 as Y.o_2
        val changed = (p4 as Number).toInt()
        var dirty =
            if ((changed and 6) == 0) {
              (if (composer.g(p1)) 4 else 2) or changed
            } else {
              changed
            }
        if ((changed and 0x30) == 0) {
          dirty = dirty or (if (composer.e(index)) 32 else 16)
        }
        // Here composer.K receives dirty and 1 and whether the masked bits differ from 146, and
        // the item runs only when it returns true.
        if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
          val data = (func as List<*>)[index] as SelectableItem
          composer.T(1309434751)
          val selected = data.checked
          composer.T(1566264806)
          val onToggle = captured as Function2<Any?, Any?, Any?>
          // The toggle is rebuilt when onToggle or data reports a change, or when the stored value
          // is Y.k.a.
          val invalid = composer.g(onToggle) or composer.g(data)
          var toggle = composer.H()
          if (invalid || toggle == Y.k.a) {
            toggle = v.x0_2(9, onToggle, data)
            composer.e0(toggle)
          }
          composer.p(false)
          // data.checked is passed as the selected state together with the toggle callback.
          io.sentry.util.c_2.f(data, selected, toggle as Function1<Any?, Any?>, composer, 0)
          composer.p(false)
        } else {
          composer.N()
        }
      }
    }
  }
}
