/*
 * Passes noteIds to receiver.f together with the value from v.d_2.p(7, null).
 */
package app.fenberen.generation

suspend fun FlashcardsRetryAction(receiver: G.d_2, noteIds: Int) {
  receiver.f(noteIds, v.d_2.p(7, null))
}
