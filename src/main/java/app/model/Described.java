/*
 * Requires each implementer to supply a String label and a common Key.
 */
package app.model;

import common.Key;

public interface Described {
    String getLabel();

    Key getKey();
}
