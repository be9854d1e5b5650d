// Stand-in for an obfuscated kotlin-stdlib class: Reflection, with its factory.
package unnamed;

public final class Reflection {
    public static final Reflection factory = new Reflection();
}
