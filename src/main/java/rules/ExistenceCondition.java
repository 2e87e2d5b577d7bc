/*
 * Checks whether a context value is present. "exists" matches a non-null value and "notExist"
 * matches null. An empty or any other operator never matches.
 */
package rules;

import operands.ValueOperand;

public final class ExistenceCondition<A> implements Condition2 {
  public final ValueOperand valueProvider;
  public final String operator;

  public ExistenceCondition(ValueOperand valueProvider, String op) {
    this.valueProvider = valueProvider;
    this.operator = op;
  }

  @Override
  public final EvaluationResult evaluate(EvaluationContext context) {
    // The value is fetched before the operator is examined, so get runs even when the operator is
    // empty or unknown.
    Object object = this.valueProvider.get(context);
    String operator = this.operator;
    if (operator.isEmpty()) {
      String.format("Evaluating %s %s returned false", object, operator);
      return new EvaluationResult();
    } else if (operator.equals("exists")) {
      if (object != null) {
        return EvaluationResult.MATCH;
      }
    } else if (!operator.equals("notExist")) {
      return new EvaluationResult();
    } else if (object == null) {
      return EvaluationResult.MATCH;
    }

    return new EvaluationResult();
  }
}
