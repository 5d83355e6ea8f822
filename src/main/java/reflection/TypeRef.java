package reflection;

// A type, as CallableMember.getReturnType gives it.
public interface TypeRef {
}
