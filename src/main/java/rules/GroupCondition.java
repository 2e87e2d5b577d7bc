/*
 * Combines child conditions with "or" or "and", both short-circuiting and both skipping null
 * entries. Any other operator, including an empty one, yields a non-match.
 */
package rules;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupCondition implements Condition2 {
  public final ArrayList conditions;
  public final String operator;

  public GroupCondition(ArrayList conditions, String operator) {
    this.conditions = conditions;
    this.operator = operator;
  }

  @Override
  public final EvaluationResult evaluate(EvaluationContext context) {
    String operator = this.operator;
    if (operator.isEmpty()) {
      return new EvaluationResult();
    } else if (operator.equals("or")) {
      // Matches as soon as one non-null condition matches.
      Iterator iterator = conditions.iterator();
      Condition2 condition;
      // The loop stops at the first non-null child that matches. An empty list, or one holding
      // only nulls, ends in a non-match.
      do {
        if (!iterator.hasNext()) {
          return new EvaluationResult();
        }

        condition = (Condition2) iterator.next();
      } while (condition == null || !condition.evaluate(context).matched);

      return EvaluationResult.MATCH;
    } else if (!operator.equals("and")) {
      return new EvaluationResult();
    } else {
      // Fails as soon as one non-null condition fails.
      for (Iterator iterator = conditions.iterator(); iterator.hasNext(); ) {
        Condition2 condition = (Condition2) iterator.next();
        if (condition != null && !condition.evaluate(context).matched) {
          return new EvaluationResult();
        }
      }

      return EvaluationResult.MATCH;
    }
  }
}
