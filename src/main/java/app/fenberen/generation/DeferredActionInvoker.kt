/*
 * Runs one of many receiver actions, chosen by opId, each time the callback is invoked. Each
 * branch casts the stored receiver to the type its opId expects. It then either calls a view-model
 * method, launches a coroutine in viewModelScope or in the recording service's scope, clears an
 * error field in UI state, adjusts view focus, or runs a state-assignment pass over two node sets.
 * The receiver must match the cast of its opId's branch, or invoke throws ClassCastException.
 * Branches 9 and 11 return a computed value, branch 9 possibly null, and every other branch
 * returns Unit.
 */
package app.fenberen.generation

import android.os.Build
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.viewModelScope
import app.fenberen.recording.data.service.RealRecordingForegroundService
import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.register
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loading.LoadCoroutine
import loading.LoadingViewModel
import notes.LoadMoreNotesCoroutine
import notes.NotesListViewModel
import notes.NotesSyncViewModel
import notes.RefreshNotesCoroutine
import notes.SyncNotesCoroutine
import prompt.PromptViewModel
import prompt.SubmitPromptCoroutine
import app.fenberen.recording.RecordingViewModel
import refresh.RefreshCoroutine
import refresh.RefreshViewModel
import servicecontrol.PauseRecordingCoroutine
import servicecontrol.ResumeRecordingCoroutine
import settings.SettingsViewModel
import share.HandleReceivedShareCoroutine
import share.ShareReceiverViewModel
import timber.log.Timber

/**
 * The first six constructor arguments go straight to the superclass. Only opId is kept here, and
 * it selects the branch in invoke.
 */
class DeferredActionInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val opId: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), Function0<Any?> {
    override fun invoke(): Any? {
        val unit = Unit
        // opIds 5 and 6, 15 and 16, and 18 and 19 run identical code, so callbacks built with
        // either id of a pair behave the same.
        when (this.opId) {
            0 -> {
                val viewModel = super.receiver as NoteDetailsViewModel
                viewModel.generateQuiz()
                return unit
            }
            1 -> {
                val viewModel = super.receiver as NoteDetailsViewModel
                viewModel.generateFlashcards()
                return unit
            }
            2 -> {
                val viewModel = super.receiver as NoteDetailsViewModel
                viewModel.deleteNote()
                return unit
            }
            // This is the only branch that submits a rating, and it always passes false.
            3 -> {
                (super.receiver as NoteDetailsViewModel).submitRating(false)
                return unit
            }
            4 -> {
                val viewModel = super.receiver as NoteEditViewModel
                // The save runs asynchronously, so invoke returns before saveEditedText finishes.
                // The job belongs to viewModelScope and is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch { saveEditedText(viewModel) }
                return unit
            }
            5 -> {
                (super.receiver as RecordingViewModel).dismissPhoneCallError()
                return unit
            }
            6 -> {
                (super.receiver as RecordingViewModel).dismissPhoneCallError()
                return unit
            }
            7 -> {
                val recordingViewModel = super.receiver as RecordingViewModel
                val serviceConnection = recordingViewModel.serviceConnection
                // This throws IllegalStateException whenever serviceConnection.service is null.
                // The pause job runs in the service's own scope, not the view model's.
                val realRecordingForegroundService: RealRecordingForegroundService = serviceConnection.service ?: throw IllegalStateException("Required value was null.")
                val pauseCoroutine = PauseRecordingCoroutine(realRecordingForegroundService, null)
                realRecordingForegroundService.scope.launch(block = pauseCoroutine)
                return unit
            }
            8 -> {
                val recordingViewModel = super.receiver as RecordingViewModel
                val serviceConnection = recordingViewModel.serviceConnection
                // Same null check as branch 7. The resume job likewise runs in the service's
                // scope.
                val realRecordingForegroundService: RealRecordingForegroundService = serviceConnection.service ?: throw IllegalStateException("Required value was null.")
                val resumeCoroutine = ResumeRecordingCoroutine(realRecordingForegroundService, null)
                realRecordingForegroundService.scope.launch(block = resumeCoroutine)
                return unit
            }
            9 -> {
                val view = super.receiver as View
                // H1.a_2.g runs only on API level 30 and above, but the content capture session is
                // read on every level.
                if (Build.VERSION.SDK_INT >= 30) {
                    H1.a_2.g(view)
                }
                val contentCaptureSession = view.getContentCaptureSession()
                // With no content capture session the branch returns null. Otherwise it returns
                // M0.a_2's result for the session and the view.
                return if (contentCaptureSession == null) null else M0.a_2(contentCaptureSession, view)
            }
            10 -> {
                val composeView = super.receiver as AndroidComposeView
                // If the compose view itself is focused, it is cleared directly. If focus sits on
                // a descendant, that descendant is cleared first and then the view. With no focus
                // anywhere, nothing happens.
                if (!composeView.isFocused) {
                    val hasFocus = composeView.hasFocus()
                    if (hasFocus) {
                        val findFocus: View? = composeView.findFocus()
                        findFocus?.clearFocus()
                        composeView.clearFocus()
                    }
                } else {
                    composeView.clearFocus()
                }
                return unit
            }
            11 -> {
                val composeView = super.receiver as AndroidComposeView
                return composeView.x()
            }
            12 -> {
                val viewModel = super.receiver as SettingsViewModel
                // Registers the "settings" placement with Superwall, passing no params and the
                // view model's paywallHandler.
                Superwall.instance.register("settings", null, viewModel.paywallHandler)
                return unit
            }
            13 -> {
                val viewModel = super.receiver as ShareReceiverViewModel
                // State is read once as a snapshot. With no pendingShare the branch launches
                // nothing.
                val receiver = viewModel.uiState.value
                val handleReceiveShare = receiver.pendingShare
                if (handleReceiveShare != null) {
                    viewModel.viewModelScope.launch(
                        block = HandleReceivedShareCoroutine(viewModel, handleReceiveShare, null)
                    )
                }
                return unit
            }
            14 -> {
                val viewModel = super.receiver as RefreshViewModel
                viewModel.viewModelScope.launch(block = RefreshCoroutine(viewModel, null))
                return unit
            }
            15 -> {
                (super.receiver as d.A_2).f()
                return unit
            }
            16 -> {
                (super.receiver as d.A_2).f()
                return unit
            }
            17 -> {
                val viewModel = super.receiver as LoadingViewModel
                // The error is cleared synchronously before the load launches, so the UI leaves
                // its error state while LoadCoroutine is still running.
                viewModel.uiState.update { it.copy(error = null) }
                viewModel.viewModelScope.launch(block = LoadCoroutine(viewModel, null))
                return unit
            }
            18 -> {
                val viewModel = super.receiver as PromptViewModel
                viewModel.uiState.update { it.copy(errorMessage = null) }
                return unit
            }
            19 -> {
                val viewModel = super.receiver as PromptViewModel
                viewModel.uiState.update { it.copy(errorMessage = null) }
                return unit
            }
            20 -> {
                val viewModel = super.receiver as PromptViewModel
                val state = viewModel.uiState.value
                val str = state.text
                val length = str.length
                // Empty text throws IllegalArgumentException instead of submitting. The text
                // captured here is what the coroutine receives, so later edits to uiState don't
                // change it.
                if (length <= 0) {
                    throw IllegalArgumentException("Failed requirement.".toString())
                }
                viewModel.viewModelScope.launch(block = SubmitPromptCoroutine(viewModel, str, null))
                return unit
            }
            21 -> {
                // A null activeTarget sets every in-use entry of set2 to Inactive. When
                // activeTarget.D_3 is true, ancestors are assigned states first and then the
                // remaining set2 entries become Inactive. When activeTarget.D_3 is false, no state
                // is assigned at all.
                val manager = super.receiver as p0.g_2
                val activeTarget = manager.c.get() as p0.t_2?
                val set = manager.d
                val set2 = manager.e
                if (activeTarget == null) {
                    // Every node still in the set gets the inactive state; each long word
                    // of the metadata array marks which of its eight slots are in use.
                    val `object` = set2.b
                    val numArr = set2.a
                    val lastIndex = numArr.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var word = numArr[index]
                            if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                                // Below lastIndex, index - lastIndex is negative, its inverse is
                                // non-negative and ushr 31 gives 0, so 8 slots are scanned. At
                                // index == lastIndex the inverse is -1 and ushr 31 gives 1, so
                                // only 7 slots are scanned.
                                val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // The slot's element sits at index*8 + slot. For example, word
                                    // 2, slot 3 maps to element 19.
                                    if ((word and 0xffL) < 128L) {
                                        (`object`[(index shl 3) + slot] as p0.e_2).C(p0.s_2.Inactive)
                                    }
                                    // Shifting right by 8 moves the next slot's byte into the low
                                    // position tested above.
                                    word = word shr 8
                                }
                                // Only the final word yields fewer than 8 slots, so this ends the
                                // scan right after it.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            // This also stops the loop at the final word when that word failed the
                            // group test and its slots were never scanned.
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                } else if (activeTarget.D_3) {
                    if (set.c(activeTarget)) {
                        activeTarget.K0()
                    }
                    val activeState = activeTarget.J0()
                    if (!activeTarget.q.D_3) {
                        // Nothing here returns, so the ancestor walk below still runs after
                        // F0.a_2.b is called.
                        F0.a_2.b("visitAncestors called on an unattached node")
                    }
                    var node: k0.q_2? = activeTarget.q
                    var layoutNode: I0.I_2? = I0.f_2.v(activeTarget)
                    var targetCount = 0
                    // Walk up from the active target; the nearest one gets its own state,
                    // further ancestors are told they are the parent of the focused node.
                    while (layoutNode != null) {
                        // Only layout nodes whose head node's t bits overlap 5120 are scanned.
                        // Their chain is then followed through u_3 links.
                        if (((layoutNode.V.f as k0.q_2).t and 5120) != 0) {
                            while (node != null) {
                                val kindSet = node.s_3
                                if ((kindSet and 5120) != 0) {
                                    if ((kindSet and 1024) != 0) {
                                        targetCount++
                                    }
                                    if (node is p0.e_2 && set2.c(node)) {
                                        // Nodes reached while targetCount is 0 or 1 get
                                        // activeTarget's own state. From the second node carrying
                                        // bit 1024 onward, nodes get ActiveParent.
                                        if (targetCount <= 1) {
                                            (node as p0.e_2).C(activeState)
                                        } else {
                                            (node as p0.e_2).C(p0.s_2.ActiveParent)
                                        }
                                        // A node is updated only when set2.c returns true for it.
                                        // set2.l is then called on it before the closing Inactive
                                        // pass over set2.
                                        set2.l(node)
                                    }
                                }
                                node = node.u_3
                            }
                        }
                        // Moving to the parent layout node resets node to that parent's e entry. A
                        // null parent ends the walk.
                        layoutNode = layoutNode.G()
                        val nodes = layoutNode?.V
                        node = if (nodes != null) nodes.e as I0.z0_2 else null
                    }
                    // Whatever was not reached above becomes inactive.
                    val `object` = set2.b
                    val numArr = set2.a
                    val lastIndex = numArr.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var word = numArr[index]
                            if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                                val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((word and 0xffL) < 128L) {
                                        (`object`[(index shl 3) + slot] as p0.e_2).C(p0.s_2.Inactive)
                                    }
                                    word = word shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }
                // These closing steps run on every path, including the one where activeTarget.D_3
                // is false. They invoke manager.b, call b on both sets and set manager.f back to
                // false.
                manager.b.invoke()
                set.b()
                set2.b()
                manager.f = false
                return unit
            }
            22 -> {
                val focusOwner = super.receiver as p0.j_2
                val focusedBounds = focusOwner.l_2
                // focusOwner.c is invoked when l_2 is null or f's state reads Inactive. Otherwise
                // the branch does nothing.
                if (focusedBounds == null || focusOwner.f.J0() == p0.s_2.Inactive) {
                    focusOwner.c.invoke()
                }
                return unit
            }
            23 -> {
                val viewModel = super.receiver as NotesListViewModel
                viewModel.viewModelScope.launch(block = RefreshNotesCoroutine(viewModel, null))
                return unit
            }
            24 -> {
                val viewModel = super.receiver as NotesListViewModel
                val stateFlow = viewModel.uiState
                // When isLoadingMore is true or hasMore is false, the branch only logs both flags
                // and launches nothing.
                if (stateFlow.value.isLoadingMore || !stateFlow.value.hasMore) {
                    Timber.a.a("Pagination check: Skipping loadMore - isLoadingMore=" + stateFlow.value.isLoadingMore + ", hasMore=" + stateFlow.value.hasMore)
                } else {
                    viewModel.viewModelScope.launch(block = LoadMoreNotesCoroutine(viewModel, null))
                }
                return unit
            }
            else -> {
                // Any opId above 24 or below 0 lands here and expects a NotesSyncViewModel
                // receiver.
                val viewModel = super.receiver as NotesSyncViewModel
                viewModel.viewModelScope.launch(block = SyncNotesCoroutine(viewModel, null))
                return unit
            }
        }
    }
}
