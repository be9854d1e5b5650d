// Stand-in for an obfuscated kotlin-stdlib helper: throwOnFailure.
package unnamed;

import kotlin.ResultKt;

public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        if (result instanceof ErrorResult) {
            throw sneakyThrow(((ErrorResult) result).exception);
        }
        ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
