/*
 * Bundles many unrelated small actions into one no-argument function object: the integer kind
 * fixed at construction picks a branch in invoke, and target and payload are cast there to
 * whatever types that branch needs. The object keeps no mutable state of its own, so all effects
 * land on the target, the payload or objects reached through them. Branches cover pruning a node
 * tree, building semantics configurations, resetting and checking child placement, stopping a
 * bound service, opening system app settings, accessibility and text updates, a magnifier
 * position, listener cleanup and a drag anchor. A kind with no branch of its own, such as 3 to 8,
 * falls through to the final branch.
 */
package app.fenberen.actions

import android.app.Activity
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.lifecycle.viewModelScope
import app.fenberen.export.FlashcardWriter
import app.fenberen.files.FileProviderHelper
import app.fenberen.generation.NoteDetailsViewState
import app.fenberen.generation.NoteShareViewModel
import app.fenberen.helpers.AppHelpers
import app.fenberen.recording.RecordingViewModelState
import app.fenberen.recording.shutdown.StopServiceCoroutine
import app.core.AnalyticsTracker
import app.core.Language
import app.folders.FolderViewModel
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/** Shared callback: [kind] selects which action runs on [target] and [payload]. */
class ActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Any? {

    /**
     * Builds a kind 0 action whose invoke passes entry to host.d; the flag argument is not stored.
     */
    constructor(host: B2.q_2, entry: B2.m_2, flag: Boolean) : this(0, host, entry)

    /**
     * Builds a kind 23 action: the optional provider is tried first and the node is the fallback
     * source of the returned value.
     */
    constructor(rectProvider: (() -> Any?)?, node: I0.k0_2) : this(23, rectProvider, node)

    /**
     * Each branch casts target and payload without checks, so a kind paired with objects of other
     * types fails with ClassCastException; branches run only for their side effects return Unit.
     */
    override fun invoke(): Any? {
        val t = target
        val p = payload
        return when (kind) {
            0 -> {
                (t as B2.q_2).d(p as B2.m_2)
                Unit
            }
            1 -> {
                // Depth-first walk without recursion, using the stack held in root.b; it is
                // cleared first so entries left from an earlier walk are not visited again.
                val root = (t as A3.j0_2).s_3 as C0.k
                val stack = root.b
                stack.c()
                stack.a(root)
                while (stack.h()) {
                    val node = stack.j(stack.b - 1) as C0.k
                    var index = 0
                    while (index < node.a.s) {
                        val child = node.a.q[index] as C0.j_2
                        // Every child whose c equals the payload is removed wherever it sits in
                        // the tree, and its children are not visited because it is never pushed.
                        if (child.c == (p as k0.q_2)) {
                            // drop the child belonging to the given node; the next child moved into this index
                            node.a.j(child)
                            // Removal from node.a happens before child.c() is called on the
                            // removed child.
                            child.c()
                            continue
                        }
                        stack.a(child)
                        index++
                    }
                }
                Unit
            }
            2 -> {
                (t as C2.r_2).e(p as B2.m_2, false)
                Unit
            }
            9 -> {
                (t as FolderViewModel).selectFolder(null); (p as (Any?) -> Unit)(null)
                Unit
            }
            10 -> F.W_2(t as h0.h_2, q7.w_2.q, p as h0.e_2)
            11 -> {
                val state = (t as Y.C_2<*>).value as G.t_2
                val owner = p as G.d_2
                val range = (owner.d.f as F.B_2).value as I7.d_2
                // The range read from owner.d.f and the current state are combined by A6.e_2, and
                // that result goes to G.u_2 together with owner and state.
                G.u_2(owner, state, A6.e_2(range, state))
            }
            12 -> {
                val nodes = (t as I0.I_2).V
                // 8 marks nodes of the semantics kind
                if (((nodes.f as k0.q_2).t and 8) != 0) {
                    // Starts at nodes.e and follows each u_3 link; only nodes whose s_3 has the 8
                    // bit set start an inner walk of their subtree.
                    var node: k0.q_2? = nodes.e as I0.z0_2
                    while (node != null) {
                        if ((node.s_3 and 8) != 0) {
                            var current: k0.q_2? = node
                            var stack: a0.e_2<k0.q_2>? = null
                            while (current != null) {
                                if (current is I0.y0_2) {
                                    // The payload ref is shared with the caller, so the
                                    // configuration left in it after the walk is what the caller
                                    // sees.
                                    val configRef = p as Ref.ObjectRef<SemanticsConfiguration>
                                    // When g0() is true a fresh configuration replaces the one in
                                    // the ref, so later nodes in the walk write into the new one.
                                    if (current.g0()) {
                                        val configuration = SemanticsConfiguration()
                                        configRef.element = configuration
                                        configuration.t = true
                                    }
                                    if (current.i0()) {
                                        configRef.element.s_3 = true
                                    }
                                    current.q0(configRef.element)
                                } else if ((current.s_3 and 8) != 0 && current is I0.m_2) {
                                    var child: k0.q_2? = current.F
                                    var count = 0
                                    while (child != null) {
                                        if ((child.s_3 and 8) != 0) {
                                            // With exactly one matching child the walk moves
                                            // straight to it without touching the stack; a second
                                            // match pushes the pending current node and every
                                            // later match instead.
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    // The stack is created only once a second matching
                                                    // child shows up, starting with room for 16 entries.
                                                    stack = a0.e_2(arrayOfNulls<k0.q_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.v_3
                                    }
                                    if (count == 1) {
                                        // A single matching child becomes current, so the loop
                                        // goes on from it without consulting the stack.
                                        continue
                                    }
                                }
                                // Otherwise the next node comes from I0.f_2.f with the stack, and
                                // the inner walk ends when that returns null.
                                current = I0.f_2.f(stack)
                            }
                        }
                        node = node.u_3
                    }
                }
                Unit
            }
            13 -> {
                val callback = (t as I0.v0_2).q.d()
                if (callback != null) {
                    callback(I0.O_2(p as I0.P_2))
                }
                Unit
            }
            14 -> {
                val measureDelegate = t as I0.V_2
                val layoutDelegate = measureDelegate.v
                layoutDelegate.h = 0
                val children = layoutDelegate.a.M()
                val childNodes = children.q
                val childCount = children.s
                // Before placement each child's y is copied into x and y is reset to
                // Int.MAX_VALUE, so after the pass any child still holding Int.MAX_VALUE in y was
                // not reached in it.
                for (index in 0 until childCount) {
                    val childDelegate = (childNodes[index] as I0.I_2).t().q!!
                    childDelegate.x = childDelegate.y
                    childDelegate.y = Int.MAX_VALUE
                    // InLayoutBlock is downgraded to NotUsed before the pass, so only this pass
                    // can set it again.
                    if (childDelegate.z == I0.G_2.InLayoutBlock) {
                        childDelegate.z = I0.G_2.NotUsed
                    }
                }
                val currentLayoutDelegate = measureDelegate.v
                val resetChildren = currentLayoutDelegate.a.M()
                val resetNodes = resetChildren.q
                val resetCount = resetChildren.s
                for (index in 0 until resetCount) {
                    val childDelegate = (resetNodes[index] as I0.I_2).t().q!!
                    childDelegate.H.d = false
                }
                val lookaheadDelegate = measureDelegate.o().c0
                val layoutNode = currentLayoutDelegate.a
                // Lookahead children get the x flag of the lookahead delegate during the payload's
                // placement block and are reset to false afterwards, so the flag holds only for
                // that call.
                if (lookaheadDelegate != null) {
                    val placingFlag = lookaheadDelegate.x
                    val childList = layoutNode.q() as a0.b_2<*>
                    val listSize = childList.q.s
                    for (index in 0 until listSize) {
                        val childLookahead = ((childList[index] as I0.I_2).V.d as I0.k0_2).L0()
                        if (childLookahead != null) {
                            childLookahead.x = placingFlag
                        }
                    }
                }
                (p as I0.t_2).w0().b()
                if (measureDelegate.o().c0 != null) {
                    val childList = layoutNode.q() as a0.b_2<*>
                    val listSize = childList.q.s
                    for (index in 0 until listSize) {
                        val childLookahead = ((childList[index] as I0.I_2).V.d as I0.k0_2).L0()
                        if (childLookahead != null) {
                            childLookahead.x = false
                        }
                    }
                }
                val placedChildren = layoutNode.M()
                val placedNodes = placedChildren.q
                val placedCount = placedChildren.s
                for (index in 0 until placedCount) {
                    val childDelegate = (placedNodes[index] as I0.I_2).t().q!!
                    // Example: x holding 3 and y holding Int.MAX_VALUE means the child had a value
                    // before but got none in this pass, so m0(true) is called on it.
                    val previous = childDelegate.x
                    val next = childDelegate.y
                    // a child that was placed before but not in this pass
                    if (previous != next && next == Int.MAX_VALUE) {
                        childDelegate.m0(true)
                    }
                }
                val finalChildren = layoutNode.M()
                val finalNodes = finalChildren.q
                val finalCount = finalChildren.s
                for (index in 0 until finalCount) {
                    val childDelegate = (finalNodes[index] as I0.I_2).t().q!!
                    val alignment = childDelegate.H
                    // Each child's H.e is set from H.d, which was cleared to false before the
                    // placement block.
                    alignment.e = alignment.d
                }
                Unit
            }
            15 -> {
                (t as Y.Y_2<Any?>).value = false
                val connection = (p as RecordingViewModelState).serviceConnection
                // A missing service makes error throw IllegalStateException, so nothing after this
                // line runs.
                val service = connection.service ?: error("Required value was null.")
                // Foreground mode and its notification are removed first, then the stop coroutine
                // runs in the service's own scope, and only after that is the connection unbound.
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                service.scope.launch(block = StopServiceCoroutine(service, null))
                connection.appContext.unbindService(connection)
                Timber.f("Service unbound")
                Unit
            }
            16 -> {
                (t as Y.Y_2<Any?>).value = false
                (p as Context).let { ctx ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package URI points the settings screen at this app's own details
                        // page.
                        data = Uri.fromParts("package", ctx.packageName, null)
                    }
                    ctx.startActivity(intent)
                }
                Unit
            }
            17 -> AndroidComposeView.e(t as AndroidComposeView, p as KeyEvent)
            18 -> AndroidComposeView.d(p as MotionEvent, t as AndroidComposeView)
            19 -> {
                val view = t as AndroidComposeView
                val androidViewHolder = p as j1.r_2
                // The holder view is detached from the handler, then both maps are cleaned: the
                // layout node returned when removing the holder key is the key removed from the
                // second map.
                view.androidViewsHandler.removeViewInLayout(androidViewHolder)
                view.androidViewsHandler.layoutNodeToHolder
                    .remove(view.androidViewsHandler.holderToLayoutNode.remove(androidViewHolder))
                // Accessibility importance goes back to AUTO because the holder no longer belongs
                // to the handler.
                androidViewHolder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                Unit
            }
            20 -> {
                val scrollObservation = t as J0.V0_2
                val horizontal = scrollObservation.u
                val vertical = scrollObservation.v
                val oldX = scrollObservation.s
                val oldY = scrollObservation.t
                // Each delta compares the current scroll value a() with the last recorded one; a
                // missing axis or missing earlier value counts as 0. Example: old 10 and now 25
                // gives 15, which triggers the update.
                val deltaX = if (horizontal != null && oldX != null) horizontal.a() - oldX else 0.0f
                val deltaY = if (vertical != null && oldY != null) vertical.a() - oldY else 0.0f
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val accessibility = p as J0.J_2
                    val virtualId = accessibility.z(scrollObservation.q)
                    val focusedNode = accessibility.s().b(accessibility.n) as J0.X0_2?
                    if (focusedNode != null) {
                        // Bounds are refreshed for the node ids held in n and o; an
                        // IllegalStateException while doing so is swallowed so the rest of the
                        // update still runs.
                        try {
                            val info = accessibility.p
                            if (info != null) {
                                val rect = accessibility.k(focusedNode)
                                info.a.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    val hoveredNode = accessibility.s().b(accessibility.o) as J0.X0_2?
                    if (hoveredNode != null) {
                        try {
                            val info = accessibility.q
                            if (info != null) {
                                val rect = accessibility.k(hoveredNode)
                                info.a.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    accessibility.d.invalidate()
                    val scrolledNode = accessibility.s().b(virtualId) as J0.X0_2?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                // Scroll values are recorded per virtual id only for axes that
                                // exist, and only when the scrolled node still has a semantics
                                // node with a layout node.
                                if (horizontal != null) {
                                    accessibility.s_3.h(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    accessibility.t_3.h(virtualId, vertical)
                                }
                                accessibility.v(layoutNode)
                            }
                        }
                    }
                }
                // Current values are always stored, changed or not, so the next call measures its
                // delta from this one.
                if (horizontal != null) {
                    scrollObservation.s = horizontal.a()
                }
                if (vertical != null) {
                    scrollObservation.t = vertical.a()
                }
                Unit
            }
            21 -> {
                val newValue = t as Y0.w_2
                (p as Y.Y_2<Any?>).let {
                    val selection = (it.value as Y0.w_2).b
                    // The state is written only when b or c differ, so an equal value causes no
                    // write.
                    if (newValue.b != selection || newValue.c != (it.value as Y0.w_2).c) {
                        it.value = newValue
                    }
                }
                Unit
            }
            22 -> {
                val linkScope = t as K.M0_2?
                var text: T0.g_2? = null
                if (linkScope != null) {
                    val styleUpdaters = linkScope.c
                    // With no updaters the stored text is used as is; otherwise each updater runs
                    // in list order on a builder seeded from linkScope.b.
                    if (styleUpdaters.isEmpty()) {
                        text = linkScope.b
                    } else {
                        val builder = K.q0_2(linkScope.b)
                        val size = styleUpdaters.size
                        for (index in 0 until size) {
                            styleUpdaters[index].invoke(builder)
                        }
                        text = builder.b
                    }
                    // The result is stored back into linkScope.b, so the next call starts from the
                    // updated text.
                    linkScope.b = text
                }
                // The payload text is returned only when there is no link scope or no text was
                // produced.
                text ?: (p as T0.g_2)
            }
            23 -> {
                val rectProvider = t as (() -> Any?)?
                if (rectProvider != null) {
                    // A non-null result from the provider is returned at once and the node is not
                    // consulted.
                    val rect = rectProvider() as q0.b_2?
                    if (rect != null) {
                        return rect
                    }
                }
                var node: I0.k0_2? = p as I0.k0_2
                // A node whose N0().D_3 is false gives null instead of a value.
                if (!node!!.N0().D_3) {
                    node = null
                }
                if (node != null) io.sentry.util.g_2.d(0L, F7.a_2.u0(node.s_3)) else null
            }
            24 -> {
                (t as (Language) -> Unit)(p as Language)
                Unit
            }
            25 -> {
                val magnifierSize = ((p as Y.Y_2<*>).value as g1.l).a
                val manager = t as O.U_2
                val dragPosition = manager.g()
                // both coordinates NaN: no magnifier position
                var position = 9205357640488583168L
                if (dragPosition != null) {
                    val text = manager.d?.a?.a
                    if (text != null && text.r.length != 0) {
                        val handle = manager.r.value as K.T_2?
                        val handleIndex = if (handle == null) -1 else O.W_2.`$SwitchMap$K$T_2`[handle.ordinal]
                        if (handleIndex != -1) {
                            // Handles 1 and 2 take the high 32 bits of k().b and handle 3 the low
                            // 32 bits. Example: high part 5 and low part 9 give offset 5 for the
                            // first two and 9 for handle 3.
                            val rawOffset = if (handleIndex != 1 && handleIndex != 2) {
                                if (handleIndex != 3) {
                                    throw A5.m_2(0)
                                }
                                manager.k().b and 0xffffffffL
                            } else {
                                manager.k().b shr 32
                            }
                            val offset = rawOffset.toInt()
                            val layoutProxy = manager.d?.d()
                            if (layoutProxy != null) {
                                val currentText = manager.d?.a?.a
                                if (currentText != null) {
                                    val transformedOffset =
                                        io.sentry.config.a_2.K(manager.b.b(offset), 0, currentText.r.length)
                                    // The high 32 bits of the mapped drag position are read back
                                    // as a float to get dragX.
                                    val dragX = Float.fromBits((layoutProxy.d(dragPosition.a) shr 32).toInt())
                                    val layoutResult = layoutProxy.a
                                    val multiParagraph = layoutResult.b
                                    val line = multiParagraph.d(transformedOffset)
                                    val lineLeft = layoutResult.e(line)
                                    val lineRight = layoutResult.f(line)
                                    // x comes from J with dragX and the lower and higher of the
                                    // line's left and right edges.
                                    val x = io.sentry.config.a_2.J(
                                        dragX,
                                        Math.min(lineLeft, lineRight),
                                        Math.max(lineLeft, lineRight),
                                    )
                                    // The position is kept only when the size equals 0L by g1.l.a
                                    // or dragX lies within half the size's high-word width of x;
                                    // otherwise the default stays.
                                    if (g1.l.a(magnifierSize, 0L) ||
                                        !(Math.abs(dragX - x) > (magnifierSize shr 32).toInt() / 2)
                                    ) {
                                        val lineTop = multiParagraph.f(line)
                                        // y is the middle of the line. Example: top 100 and bottom
                                        // 140 give (140 - 100) / 2 + 100 = 120.
                                        val y = (multiParagraph.b(line) - lineTop) / 2 + lineTop
                                        // x's raw bits fill the high 32 bits and y's the low 32
                                        // bits; the mask keeps a negative y from spreading its
                                        // sign into x.
                                        position = (x.toRawBits().toLong() shl 32) or
                                            (y.toRawBits().toLong() and 0xffffffffL)
                                    }
                                }
                            }
                        }
                    }
                }
                q0.a_2(position)
            }
            26 -> {
                val sheetState = t as U.d2_2
                // The coroutine is launched only when b.d accepts PartiallyExpanded; the branch
                // returns true either way.
                if (sheetState.b.d.invoke(U.e2_2.PartiallyExpanded)) {
                    (p as CoroutineScope).launch(block = U.k1_2(sheetState, null))
                }
                true
            }
            27 -> {
                (p as U.o0_2).let {
                    val current = it.a
                    val value = t as U.k2_2
                    // Nothing happens when the value equals it.a; otherwise O is called and then
                    // c() on the optional scope.
                    if (value != current) {
                        q7.s_2.O(it.b, U.f2_2(value, 1))
                        val scope = it.c
                        scope?.c()
                    }
                }
                Unit
            }
            28 -> {
                (t as V.H_2).let {
                    val accessibilityManager = p as AccessibilityManager
                    // The state listener is always removed; the touch-exploration listener only
                    // when r is set, and the listener in s only on API 33 and above and only when
                    // set.
                    accessibilityManager.removeAccessibilityStateChangeListener(it)
                    val r = it.r
                    if (r != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(r)
                    }
                    if (Build.VERSION.SDK_INT >= 33) {
                        val s = it.s
                        if (s != null) {
                            V.E_2.b(accessibilityManager, M.g_2.k(s))
                        }
                    }
                }
                Unit
            }
            else -> {
                val draggableState = t as Z2.p_2
                val owner = draggableState.n as V.s_2
                // A NaN anchor position means no position was found for the payload, so the
                // owner's state and w are left alone.
                val anchorPosition = draggableState.e().c(p)
                if (!anchorPosition.isNaN()) {
                    val ownerState = owner.a
                    (ownerState.j as Y.c0_2).i(anchorPosition)
                    (ownerState.k as Y.c0_2).i(0.0f)
                    draggableState.w(null)
                }
                // v receives the payload whether or not a position was found.
                draggableState.v(p)
                Unit
            }
        }
    }
}
