package app.fenberen.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body of NoteDao.replaceAll as the one-argument callback Room's withTransaction runs; the
 * argument is the continuation. [variant] is 0.
 */
class CallbackLambda(
    val variant: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * first is the NoteDao and second the new list; a mismatch throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p0: Any?): Any? =
        suspend {
            replaceItems(
                first as NoteDao,
                second as List<NoteEntity>,
            )
        }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Unit>)
}
