/*
 * Bundles the event, evaluator and scope that every Condition2.evaluate call receives;
 * ComparisonCondition reads its evaluator.
 */
package rules;

import com.adobe.marketing.mobile.rulesengine.ConditionEvaluator;

import tokens.TokenSource;

public final class EvaluationContext {
  public final TokenSource event;
  public final ConditionEvaluator evaluator;
  public final EvaluationScope scope;

  public EvaluationContext(TokenSource event, ConditionEvaluator evaluator, EvaluationScope scope) {
    this.event = event;
    this.evaluator = evaluator;
    this.scope = scope;
  }
}
