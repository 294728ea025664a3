package chat

/** A send that failed; the screen shows the error under the input. */
class ChatError
