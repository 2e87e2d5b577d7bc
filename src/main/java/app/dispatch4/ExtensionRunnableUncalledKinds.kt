package app.dispatch4
import app.helpers.DataUtils
import com.adobe.marketing.mobile.internal.eventhub.EventHubError
import com.adobe.marketing.mobile.internal.eventhub.SharedStateType
import crashreporting.SettingsSubscriber
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import logging.Logger
import windowlayout.WindowLayoutAdapter

/**
 * Kinds 0, 1, 3 and the else kind of ExtensionRunnable that nothing in the tree constructs (library
 * internals that R8 merged in), moved here unchanged from ExtensionRunnable.kt; nothing calls them. Out of the build.
 */
object ExtensionRunnableUncalledKinds {
  @Suppress("UNCHECKED_CAST")
  fun kinds(opcode: Int, target: Any?, argument: Any?) {
    when (opcode) {
      0 -> {
        // b() is called on the current value first, and on the previous value only if there is
        // one.
        val current = target as androidx.camera.core.n_2
        val previous = argument as androidx.camera.core.n_2?
        current.b()
        if (previous != null) {
          previous.b()
        }
      }

      1 -> {
        val container = target as com.adobe.marketing.mobile.internal.eventhub.k_2
        val callback = argument as (EventHubError) -> Unit
        val extensionClass = container.a
        // Needs a declared constructor that takes the container type. Any failure here is logged
        // and reported as an initialization failure instead of being thrown.
        val extension: com.adobe.marketing.mobile.g_2? = try {
          val constructor = extensionClass.getDeclaredConstructor(com.adobe.marketing.mobile.h_2::class.java)
          constructor.setAccessible(true)
          constructor.newInstance(container) as com.adobe.marketing.mobile.g_2
        } catch (exception: Exception) {
          Logger.log("MobileCore", "ExtensionExt", "Initializing Extension " + extensionClass + " failed with " + exception)
          null
        }

        if (extension == null) {
          callback.invoke(EventHubError.ExtensionInitializationFailure)
        } else {
          // A name is required. A name that is null, blank or throws rejects the extension with
          // InvalidExtensionName.
          val name: String? = try {
            extension.c()
          } catch (exception: Exception) {
            null
          }

          if (name != null && !name.isBlank()) {
            container.f = extension
            container.b = name
            // Optional values. A getter that throws leaves the field null and does not stop
            // registration.
            container.c = try {
              extension.a()
            } catch (exception: Exception) {
              null
            }
            container.d = try {
              extension.d()
            } catch (exception: Exception) {
              null
            }
            // Each extension gets separate XDM and standard shared state, both keyed by its name.
            container.g = mapOf(
              SharedStateType.XDM to com.adobe.marketing.mobile.internal.eventhub.o_2(name),
              SharedStateType.STANDARD to com.adobe.marketing.mobile.internal.eventhub.o_2(name)
            )
            Logger.log("MobileCore", container.j(), "Extension registered")
            // Success is reported before e() runs. An exception from e() is swallowed and does not
            // undo registration.
            callback.invoke(EventHubError.None)

            try {
              extension.e()
            } catch (exception: Exception) {
            }
          } else {
            callback.invoke(EventHubError.InvalidExtensionName)
          }
        }
      }

      3 -> (target as SettingsSubscriber).onSettingsLoaded(argument as com.google.firebase.crashlytics.internal.settings.a_2)

      else -> (target as WindowLayoutAdapter.ListenerEntry).consumer.accept(argument as androidx.window.layout.g_2)
    }
  }
}
