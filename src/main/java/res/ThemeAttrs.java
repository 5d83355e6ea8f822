/*
 * Declares one static array of integer attribute ids in a fixed order, held by an abstract class
 * with no other members.
 */
package res;

public abstract class ThemeAttrs {
    // Styleable attribute ids.
    public static final int[] attrs = {
            16842948,
            16842987,
            16842993,
            2130903507,
            2130903508,
            2130903509,
            2130903510,
            2130903511,
            2130903663,
            2130903959,
            2130904021,
            2130904031,
    };
}
