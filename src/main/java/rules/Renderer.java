package rules;

import tokens.TokenSource;

/** A generic value renderer. */
public interface Renderer {
  /**
   * Produces text from the event and the evaluation scope.
   */
  String render(TokenSource event, EvaluationScope evaluationScope);
}
