/*
 * Holds a match flag; the no-argument constructor gives false, and the int constructor ignores its
 * argument and gives true.
 */
package rules;

public final class EvaluationResult {
  public static final EvaluationResult MATCH = new EvaluationResult(0);

  public final boolean matched;

  public EvaluationResult() {
    this.matched = false;
  }

  public EvaluationResult(int i) {
    this.matched = true;
  }
}
