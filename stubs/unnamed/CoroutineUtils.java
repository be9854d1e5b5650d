// Stand-in for an obfuscated kotlinx-coroutines helper: Flow.first().
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowKt;

public final class CoroutineUtils {
    public static Object first(kotlinx.coroutines.flow.Flow flow, Continuation continuation) {
        return FlowKt.first(flow, continuation);
    }
}
