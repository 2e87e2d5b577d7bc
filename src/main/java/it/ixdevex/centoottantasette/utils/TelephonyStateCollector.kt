package it.ixdevex.centoottantasette.utils

import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards the telephony data emitted by TelephonySignalListener2
 * into TelephonyInfoProvider.telephonyState
 */
object TelephonyStateCollector : FlowCollector<TelephonyData> {
	/**
	 * Latest value wins; StateFlow drops an update equal to the current value.
	 */
	override suspend fun emit(value: TelephonyData) {
		TelephonyInfoProvider.telephonyState.value = value
	}
}
