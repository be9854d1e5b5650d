// Stand-in for an obfuscated kotlinx-coroutines class: flow { } of a block.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;

public class FlowBlock extends Flow {
    public FlowBlock(Function2 block, int defaults) {
        super(FlowKt.flow(block));
    }
}
