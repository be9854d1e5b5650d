// Stand-in for obfuscated kotlinx-coroutines operators: mode 1 is retryWhen, mode 0 is catch.
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

@Suppress("UNCHECKED_CAST")
class FlowOperator(upstream: kotlinx.coroutines.flow.Flow<Any?>, operator: Function<*>, mode: Int) : Flow(
    if (mode == 1) {
        upstream.retryWhen(operator as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)
    } else {
        upstream.catch(operator as suspend FlowCollector<Any?>.(Throwable) -> Unit)
    },
)
