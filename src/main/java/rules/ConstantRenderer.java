/*
 * Renders fixed text, ignoring both the event and the scope it is given.
 */
package rules;

import tokens.TokenSource;

public final class ConstantRenderer implements Renderer {
  public final String text;

  public ConstantRenderer(String text) {
    this.text = text;
  }

  @Override
  public final String render(TokenSource event, EvaluationScope scope) {
    return this.text;
  }
}
