/*
 * Takes any number of arguments and returns an Integer whatever T is.
 */
package rules;

@FunctionalInterface
public interface VarargsFunction<T> {
  Integer apply(Object... i);
}
