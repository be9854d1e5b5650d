// Stand-in for an obfuscated kotlin-stdlib member: Result.exceptionOrNull.
package unnamed;

public final class ResultValue {
    public static Throwable exceptionOrNull(Object result) {
        return Logs.exceptionOrNull(result);
    }
}
