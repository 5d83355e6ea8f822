package reflection;

import kotlin.Function;

/**
 * Extends both CallableMember and Function, so it can be used as either.
 */
public interface FunctionMember extends CallableMember, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
