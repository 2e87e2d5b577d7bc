/*
 * Implements one (Any?) -> Any lambda whose type value picks between two jobs, with the
 * constructor arguments cast differently in each branch. Type 0 treats the argument as a
 * LazyListScope and adds one item per element of the list. Any other type builds a timestamped
 * WifiTest from a band and two point lists, then wraps a WifiTestFileWriter in a Request.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import it.ixdevex.centoottantasette.model.modem.WifiTest
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestViewModel
import app.modem3.WifiTestFileWriter
import request.Request
import java.io.Serializable

class WifiTestLambda(
    val `type`: Int,
    val `applied attack`: Serializable,
    val `result of section`: Any,
    val `value of property`: Any,
    val `casted object`: Any
) : (Any?) -> Any {
    override fun invoke(`value of element`: Any?): Any {
        return if (`type` == 0) {
            // Each cast throws ClassCastException when the constructor arguments do not match this
            // branch.
            val currentList = `result of section` as List<*>
            val scope = `value of element` as LazyListScope
            scope.items(
                currentList.size,
                null,
                ItemContentType(currentList, 0),
                ComposableLambdaImpl(
                    802480018,
                    NotificationUtils(
                        currentList,
                        `applied attack` as String,
                        currentList,
                        `value of property` as MutableState<*>,
                        `casted object` as MutableState<*>
                    ),
                    true
                )
            )
            // This branch returns Unit, while the other branch returns the Request.
            Unit
        } else {
            val band = `result of section` as WifiBand
            val pointsX = `applied attack` as ArrayList<*>
            val pointsY = `value of property` as ArrayList<*>
            val vm = `casted object` as WifiTestViewModel
            val cli = `value of element` as String
            // Uses the current wall-clock time. If ak.u_2.v0 yields null for pointsX, x falls back
            // to 0f, while ak.u_2.r0's result for pointsY must be a Number.
            val result = WifiTest(
                System.currentTimeMillis(),
                band,
                ak.u_2.v0(pointsX) ?: 0f,
                (ak.u_2.r0(pointsY) as Number).toFloat()
            )
            val requestNoInternet = WifiTestFileWriter(vm.repository, cli, result)
            Request(requestNoInternet)
        }
    }
}
