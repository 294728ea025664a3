package chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

// ── Auto-scroll ──

// While the flag is set, jumps to the very end of the last message once and clears
// the flag; otherwise keeps the last message in view when there is more than one.
internal suspend fun scrollToLatest(
	listState: LazyListState,
	hasInitialScroll: MutableState<Boolean>,
	state: MutableState<ChatViewState>,
) {
	if (!hasInitialScroll.value) {
		// Zero or one message scrolls nothing. lastIndex would be -1 on an empty list.
		if (state.value.messages.size > 1) {
			listState.scrollToItem(state.value.messages.lastIndex)
		}
	} else {
		if (state.value.messages.isNotEmpty()) {
			// Int.MAX_VALUE as the offset scrolls as far into the last item as the list allows.
			listState.scrollToItem(state.value.messages.size - 1, Int.MAX_VALUE)
		}
		hasInitialScroll.value = false
	}
}
