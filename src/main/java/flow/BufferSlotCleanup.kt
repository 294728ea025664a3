package flow

import R7.Q
import R7.S

class BufferSlotCleanup(val queue: Q, val index: Long, val element: Any?, val waiter: O7.l) : O7.Q {
    override fun a() {
        synchronized(queue) {
            if (index < queue.m()) return
            // The slot lookup masks with size - 1, so buffer size must be a power of two.
            val buffer = queue.x!!
            // only clear the slot while it still holds this handle
            if (buffer[index.toInt() and (buffer.size - 1)] !== this) return
            S.f(buffer, index, S.a)
            queue.h()
        }
    }
}
