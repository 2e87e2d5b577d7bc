package app.dispatch4

/**
 * A [TaskRangeResult2] that carries [Effect]s.
 */
public class ResultWithEffects(results: ArrayList<TaskRange>, effects: List<Effect<*>>) : TaskRangeResult2(results, effects) {
  /**
   * Reported as true even when the effects list is empty.
   */
  override val hasEffects: Boolean = true
}
