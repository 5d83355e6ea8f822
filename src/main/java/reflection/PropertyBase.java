package reflection;

// A property; PropertyMember adds the value getter.
public interface PropertyBase {
}
