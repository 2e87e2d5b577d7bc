/*
 * Contract for comparison, existence and group conditions: evaluate against a context, return a
 * result.
 */
package rules;

public interface Condition2 {
  EvaluationResult evaluate(EvaluationContext context);
}
