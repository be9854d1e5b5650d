// Stand-ins for obfuscated kotlinx-coroutines types: a channel (xp, yp; K receives) and the
// cancellable continuation that the install referrer resumes (yk).
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel

interface xp {
    fun offer(value: Any?)
}

class yp : xp {
    private val channel = Channel<Any?>(Channel.UNLIMITED)

    override fun offer(value: Any?) {
        channel.trySend(value)
    }

    suspend fun K(): Any? = channel.receive()
}

class yk(private val delegate: CancellableContinuation<Any?>) {
    val isActive: Boolean get() = delegate.isActive

    fun resumeWith(result: Result<Any?>) = delegate.resumeWith(result)
}
