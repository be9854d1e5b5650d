// Stand-in for an obfuscated kotlin lambda: the exception handler's block, which drops the error.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

public final class ErrorHandler extends Lambda implements Function2 {
    public static final ErrorHandler INSTANCE = new ErrorHandler();

    public ErrorHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object context, Object exception) {
        return Unit.INSTANCE;
    }
}
