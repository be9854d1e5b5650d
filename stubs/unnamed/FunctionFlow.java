// Stand-in for an obfuscated kotlinx-coroutines class: flow { } of a block.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FunctionFlow extends FlowBlock {
    public FunctionFlow(Function2 block, int defaults) {
        super(block, defaults);
    }
}
