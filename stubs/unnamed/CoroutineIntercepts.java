// Stand-in for an obfuscated kotlin-stdlib member: intercepted().
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineIntercepts {
    public static Continuation<Object> intercept(Continuation<Object> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
