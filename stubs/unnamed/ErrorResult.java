// Stand-in for an obfuscated kotlin-stdlib class: the failure value of kotlin's Result.
package unnamed;

public final class ErrorResult {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }
}
