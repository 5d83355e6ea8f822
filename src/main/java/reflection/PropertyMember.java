package reflection;

import accessors.ValueAccessor;

/**
 * Adds no members of its own and only combines both supertypes.
 */
public interface PropertyMember extends PropertyBase, ValueAccessor {
}
