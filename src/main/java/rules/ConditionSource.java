/*
 * Exposes one getter that hands back a Condition2 for later evaluation.
 */
package rules;

public interface ConditionSource {
  Condition2 getCondition();
}
