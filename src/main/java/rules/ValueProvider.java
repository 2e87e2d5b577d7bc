package rules;

/** A generic value producer. */
public interface ValueProvider<T> {
  /**
   * May return null, and each caller decides what that means.
   */
  T get(EvaluationContext context);
}
