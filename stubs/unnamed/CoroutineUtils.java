// Stand-in for obfuscated kotlin-stdlib and kotlinx-coroutines helpers.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowKt;

public final class CoroutineUtils {
    public static CoroutineContext plusContext(JobImpl job, CoroutineContext context) {
        return job.plus(context);
    }

    public static Object first(kotlinx.coroutines.flow.Flow flow, Continuation continuation) {
        return FlowKt.first(flow, continuation);
    }
}
