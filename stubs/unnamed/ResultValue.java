// Stand-in for an obfuscated kotlin-stdlib member: Result.exceptionOrNull, which Java can't call.
package unnamed;

import kotlin.Result;

public final class ResultValue {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
