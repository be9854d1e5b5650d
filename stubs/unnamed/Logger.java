// Stand-in for an obfuscated kotlin-stdlib class: the companion of kotlin's Result.
package unnamed;

public final class Logger {
}
