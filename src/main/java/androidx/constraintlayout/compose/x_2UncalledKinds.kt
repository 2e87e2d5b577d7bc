package androidx.constraintlayout.compose

import androidx.compose.animation.core.i2_2
import it.ixdevex.centoottantasette.ui.modem.section.improve.CustomerHintsResultHandler
import app.helpers.ResultMapper
import androidx.compose.animation.core.n1_2
import androidx.compose.animation.core.r1_2
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CoverageMapLambda
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemStateFunction

// Kinds of x_2 that nothing in the tree constructs, moved here unchanged from x_2.kt.
object x_2UncalledKinds {
    fun acceptKinds(kind: Int, target: Any?, o: Any?): Any? {
        return when (kind) {
            1 -> (target as i2_2).invoke(o)
            5 -> (target as androidx.camera.compose.a_2).invoke(o)
            7 -> (target as androidx.camera.compose.a_2).invoke(o)
            8 -> (target as CustomerHintsResultHandler).invoke(o)
            17 -> (target as androidx.camera.compose.a_2).invoke(o)
            18 -> (target as i2_2).invoke(o)
            20 -> (target as i2_2).invoke(o)
            21 -> (target as ResultMapper).invoke(o)
            else -> null
        }
    }

    fun applyKinds(kind: Int, e: Any?, o: Any): Any? {
        return when (kind) {
            2 -> (e as i2_2).invoke(o)
            3 -> (e as ResultMapper).invoke(o)
            6 -> (e as androidx.camera.compose.a_2).invoke(o)
            9 -> (e as i2_2).invoke(o)
            10 -> (e as r1_2).invoke(o)
            11 -> (e as WifiModemStateFunction).invoke(o)
            12 -> (e as WifiModemStateFunction).invoke(o)
            13 -> (e as androidx.camera.compose.a_2).invoke(o)
            15 -> (e as n1_2).invoke(o)
            16 -> (e as CoverageMapLambda).invoke(o)
            26 -> (e as r1_2).invoke(o)
            else -> null
        }
    }
}
