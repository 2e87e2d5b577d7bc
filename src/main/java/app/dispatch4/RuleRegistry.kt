/*
 * Holds four untyped fields that three constructors fill with different kinds of objects, so what
 * each field means depends on which constructor built the instance. get() reads them as the four
 * providers from the second constructor and builds a FirebaseSessions from what they supply.
 * matchRules reads them as the lock, evaluator, scope and rule list from the first constructor.
 * Each method casts the fields back to the types it expects, so calling it on an instance built by
 * another constructor fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch4

import androidx.camera.core.impl.UseCaseConfigFactory
import com.adobe.marketing.mobile.rulesengine.ConditionEvaluator
import com.google.firebase.sessions.FirebaseSessions
import coordination.CameraCoordination
import core.AppInstance
import app.clicks.DelegateProvider
import app.clicks.InstanceProvider
import app.clicks.ProviderFactory
import javax.inject.Provider
import rules.ConditionSource
import rules.EvaluationContext
import rules.EvaluationScope
import tokens.TokenSource

public class RuleRegistry : ProviderFactory {
  public val lock: Any

  public val evaluator: Any?

  public val rulesContext: Any?

  public var rules: Any?

  public constructor(evaluator: ConditionEvaluator, rulesContext: EvaluationScope) {
    // A new object serves as the monitor for matchRules, and the rule list starts empty.
    this.lock = Any()
    this.evaluator = evaluator
    this.rulesContext = rulesContext
    this.rules = ArrayList<ConditionSource>()
  }

  public constructor(
    appProvider: InstanceProvider,
    settingsProvider: DelegateProvider,
    dispatcherProvider: InstanceProvider,
    sessionComponentProvider: DelegateProvider
  ) {
    this.lock = appProvider
    this.evaluator = settingsProvider
    this.rulesContext = dispatcherProvider
    this.rules = sessionComponentProvider
  }

  public constructor(
    cameraRepository: androidx.camera.core.impl.j0_2,
    cameraCoordination: CameraCoordination?,
    useCaseConfigFactory: UseCaseConfigFactory,
    streamSpecsCalculator: androidx.camera.core.internal.b_2
  ) {
    this.lock = cameraRepository
    this.evaluator = cameraCoordination
    this.rulesContext = useCaseConfigFactory
    this.rules = streamSpecsCalculator
  }

  /**
   * Creates a [FirebaseSessions] from the provided dependencies.
   */
  public override fun get(): Any {
    // Each call resolves all four providers again and builds a new FirebaseSessions from their
    // current values.
    val app = (this.lock as InstanceProvider).instance as AppInstance
    val settings = (this.evaluator as Provider<*>).get() as com.google.firebase.sessions.settings.f_2
    val dispatcher = (this.rulesContext as Provider<*>).get() as kotlin.coroutines.d_2
    val sessionComponent = (this.rules as DelegateProvider).get() as com.google.firebase.sessions.l0_2
    return FirebaseSessions(app, settings, dispatcher, sessionComponent)
  }

  /**
   * Matches all registered rules against the provided evaluation context.
   *
   * @param context The evaluation context used for matching the rules.
   * @return A list of the rules whose conditions match the provided context.
   */
  @Suppress("UNCHECKED_CAST")
  public fun matchRules(context: TokenSource): ArrayList<ConditionSource> {
    // Evaluation runs while holding the lock, so it never overlaps other code that synchronizes on
    // the same object.
    synchronized(this.lock) {
      val evaluationContext = EvaluationContext(context, this.evaluator as ConditionEvaluator, this.rulesContext as EvaluationScope)
      val match = ArrayList<ConditionSource>()
      // A rule is kept only when its condition result reports success; matches keep their
      // registration order, and the result is empty when nothing matches.
      for (rule in this.rules as ArrayList<ConditionSource>) {
        val conditionResult = rule.getCondition().evaluate(evaluationContext)
        if (conditionResult.success) {
          match.add(rule)
        }
      }
      return match
    }
  }
}
