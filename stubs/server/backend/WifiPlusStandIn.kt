// Stand-in of the operator platform's Wi-Fi Plus (api/v1/my-tim-modem/...): the advices (HINT) that it
// keeps for a line's devices, and the operations that it runs on the line's modem: TEST finds the line's
// anomalies, FORCE applies each anomaly's operation (the anomaly goes), LIST gives the operations done.
// An operation is running (KO 205) on its first check and reports its result from the second on.
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class WifiPlusStandIn {
    /** An advice of the platform: its rule and the devices that it is about (MAC, host name, impact in %). */
    data class Advice(val rule: String, val timestamp: Long, val devices: List<Triple<String, String, String>>)
    /** An anomaly that a TEST finds on the line's Wi-Fi and the operation that a FORCE applies for it. */
    data class Anomaly(val anomaly: String, val operation: String)
    data class Operation(val id: String, val tgu: String, val type: String, var checks: Int = 0, var result: List<Anomaly> = emptyList(), val time: Long = System.currentTimeMillis() / 1000)

    /** Padded line number (tgu) -> its advices, its anomalies now, the operations asked for. */
    val advices = ConcurrentHashMap<String, List<Advice>>()
    val anomalies = ConcurrentHashMap<String, MutableList<Anomaly>>()
    val operations = CopyOnWriteArrayList<Operation>()
    private val counter = AtomicInteger(1)

    /** The answer to [call] (advices, operations, operations/check, operations/list) for the JSON [body]. */
    fun answer(call: String, body: com.google.gson.JsonObject): Map<String, Any> {
        val tgu = body.get("tgu")?.asString.orEmpty().padStart(12, '0')
        return when (call) {
            "advices" -> ok("resourceGroupList" to advices[tgu].orEmpty().mapIndexed { i, a -> mapOf("resourceGroupId" to "HINT-$i",
                "variableList" to vars("Rule" to a.rule, "Timestamp" to "${a.timestamp}"),
                "resourceList" to a.devices.mapIndexed { j, (mac, host, impact) -> mapOf("resourceId" to "DEV-$j",
                    "variableList" to vars("MAC" to mac, "Hostname" to host, "Impact" to impact)) }) })
            "operations" -> Operation("AS${counter.getAndIncrement()}", tgu,
                body.getAsJsonArray("resources")?.firstOrNull()?.asJsonObject?.get("resourceId")?.asString.orEmpty()).let { op ->
                operations.add(op); ok("asId" to op.id) }
            "operations/check" -> check(operations.firstOrNull { it.id == body.get("asId")?.asString })
            "operations/list" -> ok("resourceList" to operations.filter { it.tgu == tgu && it.checks > 1 }.flatMap { op -> op.result.map { op to it } }
                .mapIndexed { i, (op, a) -> mapOf("resourceId" to "LIST-$i", "variableList" to vars("Operation" to a.operation,
                    "Anomaly" to a.anomaly, "Timestamp" to "${op.time}", "Type" to "API")) })
            else -> ko("404", "unknown call $call")
        }
    }

    /** The first check finds the operation running; the second runs it on the line's anomalies and gives them. */
    private fun check(op: Operation?): Map<String, Any> {
        if (op == null) return ko("404", "unknown operation")
        if (++op.checks == 1) return ko("205", "operation running")
        if (op.checks == 2) {
            val found = anomalies[op.tgu] ?: mutableListOf()
            op.result = found.toList()
            if (op.type == "FORCE") found.clear()
        }
        return ok("resourceList" to op.result.mapIndexed { i, a -> mapOf("resourceId" to "${op.type}-$i",
            "variableList" to vars("Anomaly" to a.anomaly, "Operation" to a.operation)) })
    }

    private fun vars(vararg v: Pair<String, String>) = v.map { (name, value) -> mapOf("variableName" to name, "variableValue" to value) }
    private fun ok(vararg v: Pair<String, Any>) = mapOf<String, Any>("result" to mapOf("esito" to "OK", "errorCode" to "000", "errorDesc" to "")) + v
    private fun ko(code: String, desc: String) = mapOf("result" to mapOf("esito" to "KO", "errorCode" to code, "errorDesc" to desc))

    companion object {
        /** The config's Wi-Fi Plus section: the offer (shown, and at the line's default), polling pace, the impact threshold and the texts of rules, anomalies and operations. */
        const val CONFIG = "<configWifiItaltel><mktOfferVisible>true</mktOfferVisible><mktOfferAtDefault>true</mktOfferAtDefault><pollingInterval>500</pollingInterval><pollingMaxCount>10</pollingMaxCount>" +
            "<maxElapsedDaysOps>7</maxElapsedDaysOps><sogliaSuggImpact>1</sogliaSuggImpact><configWifiMessages>" +
            "<item name=\"BAND_STEERING\"><msg>Sposta il dispositivo sulla rete a 5 GHz</msg></item>" +
            "<item name=\"INTERFERENCE\"><msg>Interferenze sul canale Wi-Fi</msg></item>" +
            "<item name=\"CHANGE_CHANNEL\"><msg>Cambio del canale Wi-Fi</msg></item>" +
            "<item name=\"UNKNOWNMSG\"><msg>Segnalazione %@</msg></item></configWifiMessages></configWifiItaltel>"
    }
}
