/*
 * Adapts NoteScreens.screenFrame to a two-argument lambda that takes a ComposeSession and a
 * changed mask. The frame's title and callbacks are captured at construction and passed through
 * unchanged on every call.
 */
package app.fenberen.generation

import notescreen.NoteScreens
import runtime.ComposeSession
import app.fenberen.compose.ComposeUtils

/**
 * The flags argument is not stored. invoke ignores the caller's mask and forwards a fixed mask of
 * 1 to screenFrame.
 */
class ScreenFrameLambda(
    val titleText: String?,
    val onNavigateUp: Function0<*>?,
    val onOpen: Function0<*>?,
    val onSave: Function0<*>?,
    val onAction: Function0<*>?,
    val onRetry: Function0<*>?,
    val sheetState: Function1<*, *>?,
    val onClose: Function0<*>?,
    flags: Int
) : kotlin.jvm.internal.Lambda<Any>(2), Function2<Any?, Any?, Any>
{

    override fun invoke(o: Any?, o1: Any?): Any {
        val composer = o as ComposeSession
        (o1 as Number).toInt()
        val changedFlags = ComposeUtils.updateChangedFlags(1)
        NoteScreens.screenFrame(titleText, onNavigateUp, onOpen, onSave, onAction, onRetry, sheetState, onClose, composer, changedFlags)
        return Unit
    }
}
