package common;

public final class Converters {
    /** The text of a stored value, or null for none. */
    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
