package app.dispatch3

import androidx.compose.animation.core.ModemDiscoveryLambdas
import androidx.compose.runtime.snapshots.n_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.navigation.compose.k_2
import androidx.navigation.compose.l_2
import app.cache.EncryptedFileStore
import app.helpers.matchesWifiType
import app.modem3.ModemRepository2
import app.modem3.MonitoringHdmRepository
import app.navigation.BackStackEntry
import app.preferences.UserPreferences
import app.result.Either
import app.session.LoginManager
import app.session.MappingFunction
import io.reactivex.internal.operators.single.e_2
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.apigw.response.GetProfiloAnagrafica
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref

/**
 * Kinds 0, 1, 2, 6 and the else kind of DispatchingFunction that nothing in the tree
 * constructs, moved here unchanged from its when; nothing calls them. Out of the build.
 */
class DispatchingFunctionUncalledKinds(
    val arg1: Any?,
    val id: Int,
    val arg2: Any?,
    val arg3: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(id) {
            0 ->{
                NotificationViewModel(
                    generalApiRepository = arg1 as ModemRepository2,
                    encryptedFileProvider = arg2 as EncryptedFileStore,
                    prefs = arg3 as UserPreferences
                )
            }

            // A SpanStyle range is replaced only when it has the same start and end as
            // intermediateSelection and the range handled just before it equalled
            // intermediateSelection. A null replaceStyle gives an empty SpanStyle.
            1 ->{
                val prevSelection = arg1 as Ref.BooleanRef
                val intermediateSelection = arg2 as AnnotatedString.Range<*>
                val replaceStyle = arg3 as SpanStyle?
                val currentSelection = p1 as AnnotatedString.Range<*>
                var newSelection = currentSelection
                if (prevSelection.element && currentSelection.item is SpanStyle &&
                    currentSelection.start == intermediateSelection.start &&
                    currentSelection.end == intermediateSelection.end
                ) {
                    newSelection = AnnotatedString.Range(replaceStyle ?: SpanStyle(), currentSelection.start, currentSelection.end)
                }
                // The flag is set after the check, so it describes the previous range on the next
                // call. The order of calls matters.
                prevSelection.element = intermediateSelection == currentSelection
                newSelection
            }

            2 ->{
                val visible = arg1 as n_2<BackStackEntry>
                val target = arg2 as BackStackEntry
                val navController = arg3 as l_2
                // target is added to visible before k_2 receives both.
                visible.add(target)
                k_2(
                    navController,
                    target,
                    visible
                )
            }

            6 -> {
                val loginManager = arg1 as LoginManager
                val lastError = arg2 as Ref.ObjectRef<Triple<String, String, String>>
                val user = arg3 as Ref.ObjectRef<User?>
                // On failure an empty GetProfiloAnagrafica stands in, so storeAccountType always
                // runs and the consistencies request is always made.
                val profile = when (val either = p1 as Either<GetProfiloAnagrafica, Throwable>) {
                    is Either.Success -> {
                        user.element = loginManager.userFromProfile(
                            either.value
                        )
                        either.value
                    }
                    is Either.Failure -> {
                        val error = either.value
                        // An UnknownHostException leaves lastError as it was.
                        if (error !is UnknownHostException) {
                            // A non-empty API code wins over the HTTP status. An httpCode equal to
                            // Integer.MAX_VALUE falls through to the generic error, whose detail
                            // is empty.
                            lastError.element = when {
                                error is ApiGwException && error.code.isNotEmpty() -> {
                                    Triple(
                                        Const.ErrorInfo.Service.PROFILE,
                                        Const.ErrorInfo.Error.ERROR_CODE,
                                        error.code
                                    )
                                }

                                error is ApiGwException && error.httpCode < Integer.MAX_VALUE -> {
                                    Triple(
                                        Const.ErrorInfo.Service.PROFILE,
                                        Const.ErrorInfo.Error.HTTP_STATUS,
                                        error.httpCode.toString()
                                    )
                                }

                                else -> {
                                    Triple(
                                        Const.ErrorInfo.Service.PROFILE,
                                        Const.ErrorInfo.Error.ERROR,
                                        ""
                                    )
                                }
                            }
                        }

                        GetProfiloAnagrafica()
                    }
                }
                loginManager.storeAccountType(profile)

                e_2(
                    loginManager.gwRepository.api.consistencies("/api/pat/consistencies").toApiGwEitherSingle(),
                    MappingFunction(1, ModemDiscoveryLambdas(25))
                )
            }

            else -> {
                val rx = arg1 as String
                val wifiTypeList = arg2 as List<WiFiChannel.WifiType>
                val wifiType = arg3 as WiFiChannel.WifiType
                val response = p1 as AGSaveResponse


                // Only the first channel matching each type gets rx. Types with no matching
                // channel are skipped, and repeated types just write the same value again.
                response.wiFiChannel.firstOrNull { matchesWifiType(it, wifiType) }?.passDiRete = rx

                wifiTypeList.forEach { wifiType ->
                    response.wiFiChannel.firstOrNull { matchesWifiType(it, wifiType) }?.passDiRete = rx
                }

            }

        }
    }

}
