/*
 * Holds shared ComposableLambdaImpl instances for settings screens that take no injected
 * dependencies. Each is created once, with its own fixed key and false as the third argument, and
 * SettingsNavGraph hands the same objects to o_2.a on every graph build.
 */
package app.settings.nav

import androidx.compose.foundation.text.selection.t_2
import androidx.compose.runtime.internal.ComposableLambdaImpl

object SettingsLambdas {
    val profileScreen = ComposableLambdaImpl(
        1370780406,
        ProfileScreenLambda(0),
        false
    )
    val eulaScreen = ComposableLambdaImpl(
        -1387238471,
        EulaScreenLambda(),
        false
    )
    val privacyScreen = ComposableLambdaImpl(
        556733434,
        PrivacyScreenLambda(),
        false
    )
    val certificateScreen = ComposableLambdaImpl(
        149709948,
        t_2(1),
        false
    )
}
