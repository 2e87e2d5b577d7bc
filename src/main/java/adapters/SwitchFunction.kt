/*
 * Produces a value on each invoke, chosen by kind: 12 wraps the payload in a GroupedAdapter, and
 * any other kind turns the payload's pattern into a case-insensitive Regex, or into null when
 * there is no pattern.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package adapters

import app.ui.components.GroupedAdapter

import kotlin.Function0

import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSuggestFragment

import rules.MatchRule

class SwitchFunction(@JvmField val payload: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            12 -> return GroupedAdapter(payload as ImproveSuggestFragment)
            else -> {
                // Any kind other than 12 casts payload to MatchRule, so a payload of another type
                // throws ClassCastException here.
                val regexPattern = (payload as MatchRule).pattern
                if (regexPattern != null) {
                    val pattern = Regex(regexPattern, kotlin.text.RegexOption.IGNORE_CASE)
                    return pattern
                } else {
                    val nullPattern = null
                    return nullPattern
                }
            }
        }
    }
}
