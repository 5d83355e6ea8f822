/*
 * Combines PropertyBase with Function0, so a property can be invoked without arguments.
 */
package reflection;

import kotlin.jvm.functions.Function0;

public interface PropertyMember extends PropertyBase, Function0 {
}
