// Stand-in for an obfuscated kotlin-stdlib class: kotlin's Result box, which Java can't make.
package unnamed;

public final class ResultBox {
    public final Object value;

    public ResultBox(Object value) {
        this.value = value;
    }
}
