package tracking

/** The tracking entry point under the name the older start screen injects: the same object as ComponentFactory. */
typealias TrackingManager = app.util.ComponentFactory
