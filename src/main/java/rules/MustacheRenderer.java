/*
 * Parses the template once, at construction, into a MustacheToken and resolves it against each
 * event and scope on render.
 */
package rules;

import com.adobe.marketing.mobile.rulesengine.MustacheToken;

import tokens.TokenSource;

public final class MustacheRenderer implements Renderer {
  public final MustacheToken mustache;

  public MustacheRenderer(String template) {
    this.mustache = new MustacheToken(template);
  }

  @Override
  public final String render(TokenSource event, EvaluationScope scope) {
    MustacheToken mustache = this.mustache;
    // A null resolution renders as the empty string rather than "null".
    Object resolved = mustache.a(event, scope);
    if (resolved != null) {
      return resolved.toString();
    }

    return "";
  }
}
