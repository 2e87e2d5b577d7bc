/*
 * Runs the system ping binary against one service host when the flow is collected, parses its
 * packet loss and round-trip times, and emits one summary line. Results also reach the caller's
 * Ref holders, and the first configured service sets jitterValue.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import it.ixdevex.centoottantasette.data.session.Session
import logging.AppLogger

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun TestWizardViewModel.startPing(
    service: Pair<String, String>,
    packetLost: Ref.ObjectRef<String>,
    packetLossRegex: Regex,
    roundedPing: Ref.DoubleRef
): Flow<String> {
        return flow {
                val r = Runtime.getRuntime()
                val buffer = CharArray(4096)
                val pingResult = StringBuffer()
                var n = 0
                // Sends 25 probes 0.2 s apart. -W takes whole seconds, so timeoutPing in ms is
                // integer-divided: 3000 gives 3. The "--" keeps the host from being read as an
                // option.
                val p: Process =
                    r.exec(
                        arrayOf(
                            "/system/bin/ping",
                            "-c", "25",
                            "-i", "0.2",
                            "-W", "${Session.current().modem.configTestInternet.timeoutPing.toInt() / 1000}",
                            "--",
                            service.second
                        )
                    )
                try {
                    p.waitFor()
                    val `is` = p.inputStream.bufferedReader()
                    while (`is`.read(buffer).also { n = it } > 0) {
                        pingResult.append(buffer, 0, n)
                    }
                    val output = pingResult.toString()
                    // If the regex finds no match, first() throws, and the catch emits the failure
                    // line instead.
                    packetLossRegex.findAll(output).first().value.run {
                        packetLost.element = ifEmpty { "0" }
                    }
                    AppLogger.e("all pings $output && packet loss = ${packetLost.element}")
                    p.destroy()
                    val pingSplitToList: MutableList<Double> = ArrayList()
                    // Splitting on both markers isolates each time, so "time=12.3 ms" yields
                    // "12.3". If nothing parses, average() is NaN and BigDecimal throws, which
                    // leads to the failure line.
                    output.split("time=", " ms").forEach {
                        val number = it.toDoubleOrNull()
                        if (number != null) {
                            pingSplitToList.add(number)
                        }
                    }
                    // Average ping, rounded up to two decimals
                    roundedPing.element = BigDecimal(pingSplitToList.average().toString()).setScale(2, RoundingMode.UP).toDouble()
                    // Jitter is stored only for the first configured service but is emitted for
                    // every service.
                    if (service.first == Session.current().modem.configTestInternet.servicesList.first().serviceName) {

                        jitterValue = computeJitter(pingSplitToList)
                    }

                    emit("${service.first} Ping: ${roundedPing.element}ms Jitter: ${computeJitter(pingSplitToList)}ms\n")
                } catch (e: Exception) {
                    emit("--KO-- -> ping on ${service.first} failed\n")
                } finally {
                    p.inputStream.close()
                    p.destroy()
                }
        }
    }
