// Stand-in for obfuscated kotlin-stdlib and kotlinx-coroutines helpers: throwOnFailure and delay.
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        if (result instanceof ErrorResult) {
            throw sneakyThrow(((ErrorResult) result).exception);
        }
        ResultKt.throwOnFailure(result);
    }

    public static Object delay(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
