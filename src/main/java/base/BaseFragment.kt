package base

/** The fragment base of ui.base under the name the older screens use. */
typealias BaseFragment = it.ixdevex.centoottantasette.ui.base.BaseFragment
