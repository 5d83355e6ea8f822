package reflection;

// An element that can carry annotations; CallableMember builds on it.
public interface Declaration {
}
