package it.ixdevex.centoottantasette.data.assistance

import app.faults.MultipleFaultsChecker

/**
 * The assistance data source under the name the assistance screens use: the multiple-faults checker
 * (MultipleFaultsNotifier names its lambdas after this class).
 */
typealias AssistanceManager = MultipleFaultsChecker
