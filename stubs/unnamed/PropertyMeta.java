// Stand-in for an obfuscated kotlin-stdlib type: a mutable property (KMutableProperty).
package unnamed;

public interface PropertyMeta extends Property {
}
