// Stand-in for an obfuscated kotlin-stdlib class: kotlin's Result box, with its companion.
package unnamed;

public final class Logs {
    public static final Logger logger = new Logger();
    public final Object value;

    public Logs(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof ErrorResult ? ((ErrorResult) result).exception : null;
    }
}
