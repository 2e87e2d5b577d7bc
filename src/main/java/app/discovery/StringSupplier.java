/*
 * No-argument callback that returns a String; its return type does not depend on R.
 */
package app.discovery;

public interface StringSupplier<R> {
    String apply();
}
