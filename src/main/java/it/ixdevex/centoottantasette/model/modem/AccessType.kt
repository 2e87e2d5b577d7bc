package it.ixdevex.centoottantasette.model.modem

/**
 * Fixed set of three access kinds: Saved, Local and Remote.
 */
enum class AccessType {
    Saved,
    Local,
    Remote
}
