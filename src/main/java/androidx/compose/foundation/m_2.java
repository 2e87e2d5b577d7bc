package androidx.compose.foundation;

/**
 * String building helper that R8 merged into this library package: starts a builder with two parts.
 */
public final class m_2 {
    private m_2() {
    }

    /** A new builder holding {@code first} followed by {@code second}. */
    public static StringBuilder g(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** {@code first} followed by {@code second} as a String; a null part reads "null". */
    public static String e(String first, String second) {
        return first + second;
    }
}
