// Stand-in for an obfuscated kotlinx-coroutines member: Flow.first().
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowUtils {
    public static Object awaitResult(Flow flow, Continuation continuation) {
        return CoroutineUtils.first(flow, continuation);
    }
}
