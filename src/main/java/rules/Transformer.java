/*
 * A single-argument function stored by EvaluationScope.putProvider under a name.
 */
package rules;

@FunctionalInterface
public interface Transformer<T> {
  T transform(Object input);
}
