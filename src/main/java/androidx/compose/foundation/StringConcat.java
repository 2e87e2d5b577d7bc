package androidx.compose.foundation;

/**
 * String building helper that R8 merged into this library package: starts a builder with two parts.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** A new builder holding {@code first} followed by {@code second}. */
    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** {@code first} followed by {@code second} as a String; a null part reads "null". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
