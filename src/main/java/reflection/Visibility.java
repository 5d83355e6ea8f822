/*
 * Lists the four access levels returned by CallableMember.getVisibility.
 */
package reflection;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
