package tracking

/** The tracking entry point under the name the screens import: the same object as ComponentFactory. */
typealias Tracker = app.util.ComponentFactory
