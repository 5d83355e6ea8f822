package reflection;

import functions.FunctionType;

/**
 * Extends both CallableMember and FunctionType, so it can be used as either.
 */
public interface FunctionMember extends CallableMember, FunctionType {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
