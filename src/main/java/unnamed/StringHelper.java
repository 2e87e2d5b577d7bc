package unnamed;

/**
 * String building that R8 outlined from its callers (RatingFeedbackAction's tracking label): the
 * prefix followed by the number.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
