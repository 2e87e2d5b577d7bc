package it.ixdevex.centoottantasette.utils

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.telephony.TelephonySignalListener
import app.telephony.TelephonySignalListener2
import it.ixdevex.centoottantasette.model.telephony.TelephonyData
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * In this object are provided [telephonyState] and its read-only [TelephonyData] flow.
 * Furthermore, here are defined the utility methods to init the listeners and to register
 * or unregister the telephony callbacks.
 */
object TelephonyInfoProvider {
	// Default telephony data state, updated by the listeners' collectors
	val telephonyState: MutableStateFlow<TelephonyData> =
		MutableStateFlow(value = TelephonyData())
	val telephonyStateFlow = telephonyState.asStateFlow()
	private lateinit var telephonyListener: TelephonySignalListener2
	private lateinit var phoneListener: TelephonySignalListener
	var callbacksRegistered: Boolean = false
	private lateinit var telephonyManager: TelephonyManager

	/**
	 * Init telephony listener on [Build.VERSION_CODES.S] (API 31) or later, otherwise the
	 * phone listener, and collect its data into [telephonyState]
	 */
	fun initTelephonyCallbacks() {
		// Only one listener kind is created per process; a second call just logs.
		if (!::telephonyListener.isInitialized && !::phoneListener.isInitialized) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				telephonyListener = TelephonySignalListener2()
				// The scope is not kept, so this collector keeps forwarding listener updates into
				// telephonyState.
				CoroutineScope(Dispatchers.IO).launch {
					telephonyListener.publicState.collect(TelephonyStateCollector)
				}
			} else {
				phoneListener = TelephonySignalListener()
				CoroutineScope(Dispatchers.IO).launch {
					phoneListener.stateFlow.collect(PhoneStateCollector)
				}
			}
		} else {
			Logger.warning("TelephonyListener or PhoneListener is already initialized")
		}
	}

	/**
	 * Init the [TelephonyManager] instance from the given context, if not initialized yet.
	 */
	fun initTelephonyManager(context: Context) {
		if (::telephonyManager.isInitialized) {
			Logger.warning("TelephonyManager is already initialized")
			return
		}
		// Must run before registerTelephonyCallbacks; later calls, even with another context, are
		// ignored.
		telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
	}

	/**
	 * Registration Telephony Callbacks Method used to register all Telephony and Phone callbacks.
	 */
	fun registerTelephonyCallbacks() {
		// Needs both init methods first; any failed guard only logs and leaves callbacksRegistered
		// false.
		if (!::telephonyManager.isInitialized) {
			Logger.warning("TelephonyManager must be initialized for registration")
			return
		}
		if (callbacksRegistered) {
			Logger.warning("Telephony callbacks are already registered")
			return
		}
		if (!::telephonyListener.isInitialized && !::phoneListener.isInitialized) {
			Logger.warning("TelephonyListener or PhoneListener must be initialized for registration")
			return
		}
		// Uses the same SDK test as initTelephonyCallbacks, so the lateinit listener touched here
		// is the one that was created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Registrazione Telephony Callback
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				telephonyManager.registerTelephonyCallback(
					Executors.newSingleThreadExecutor(),
					telephonyListener
				)
			} else {
				telephonyManager.registerTelephonyCallback(
					Executors.newSingleThreadExecutor(),
					telephonyListener
				)
			}
		} else {
			// Registrazione Phone Listener (Api < 31)
			// Listened events mask; API 30 and later add one more event
			@Suppress("DEPRECATION")
			telephonyManager.listen(
				phoneListener,
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 1049921 else 1345
			)
		}
		// Set only after a registration call, so unregister acts only after a register.
		callbacksRegistered = true
	}

	/**
	 * Removal Telephony Callbacks Method used to unregister all previously registered callbacks.
	 */
	fun unregisterTelephonyCallbacks() {
		if (!::telephonyManager.isInitialized) {
			Logger.warning("TelephonyManager must be initialized for callbacks removal")
			return
		}
		if (!callbacksRegistered) {
			Logger.warning("Telephony callbacks are not registered")
			return
		}

		// Same SDK split as registration, so the listener removed matches the one registered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			telephonyManager.unregisterTelephonyCallback(telephonyListener)
		} else {
			@Suppress("DEPRECATION")
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE)
		}
		callbacksRegistered = false
	}
}
