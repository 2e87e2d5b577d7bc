package rules

/**
 * A matching rule given as a regular-expression [pattern]; adapters.SwitchFunction compiles it
 * (case-insensitive) on demand. A null pattern means the rule has no expression.
 */
class MatchRule(@JvmField val pattern: String?)
