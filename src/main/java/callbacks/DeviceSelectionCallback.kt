package callbacks

/** Takes the jitter (ms) that the internet ping test measures on the last configured service. */
interface DeviceSelectionCallback : (Int) -> Unit
