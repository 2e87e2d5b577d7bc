package it.ixdevex.centoottantasette.ui.assistenza

import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel

/** Kinds of IndexedCallback that nothing in the tree constructs, moved out of the class unchanged. */
object IndexedCallbackUncalledKinds {
    fun <T, E> applyKinds(index: Int, callback: (T) -> E, value: T): Any? = when(index){
        3 -> {callback(value) as ChangeKeyViewModel.Result}
        else -> null
    }
}
