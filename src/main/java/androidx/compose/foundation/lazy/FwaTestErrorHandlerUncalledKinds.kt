package androidx.compose.foundation.lazy

import android.content.Context
import androidx.camera.core.CameraX
import androidx.compose.animation.core.ModemDiscoveryLambdas
import androidx.compose.foundation.lazy.layout.b1_2
import androidx.compose.foundation.lazy.layout.l1_2
import androidx.compose.foundation.lazy.layout.z0_2
import androidx.compose.runtime.MutableState
import app.dispatch3.CallbackAdapter
import adapters2.DelegatingAdapter
import functional.Either
import kotlin.Function1
import kotlin.Function0
import app.helpers.DataUtils
import app.helpers.resolveBandDownstream
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.extensions.BandUpstream
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import it.ixdevex.centoottantasette.model.apigw.response.Ip2cliResponse
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.TicketOpenViewModel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.more.main.MoreFragmentViewModel
import it.ixdevex.centoottantasette.ui.webview.WebViewViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import logging.Logger
import app.adapters.LineFaultsMapper
import app.adapters.TestVeloxScheduleErrorHandler
import app.modem3.ModemResponseHandler
import app.preferences.UserPreferences
import kotlin.sequences.FilteringSequence
import kotlin.sequences.TransformingSequence
import ui.settings.SettingsMenuViewModel
import app.dispatch2.ModemStateStore
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.foundation.text.modifiers.ParagraphLayoutCache
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireLayoutNode
import textstate.TextStateBuilder
import app.tracking.TrackInfo
import app.util.ComponentFactory
import tracking.TrackingDefaults

/**
 * Kinds of FwaTestErrorHandler that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object FwaTestErrorHandlerUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val state = e as LazyListState
                val layoutHelper = state.prefetchScope
                val animator = state.prefetchStrategy as DefaultLazyListPrefetchStrategy
                val prefetchEnabled = state.prefetchingEnabled
                // The incoming sign is flipped here and flipped back on return, so the caller gets
                // the consumed amount in its own sign convention.
                var delta = -(value as Float)
                // A negative delta is dropped when state.e() is false and a positive one when
                // state.d() is false; nothing is consumed and zero is returned.
                if (delta < 0.0f && !state.canScrollForward || delta > 0.0f && !state.canScrollBackward) {
                    delta = 0.0f
                } else {
                    // state.scrollToBeConsumed must be within ±0.5 on entry; otherwise a leftover from an earlier
                    // call would be applied on top of this one.
                    if (!(Math.abs(state.scrollToBeConsumed) <= 0.5f)) {
                        error("entered drag with non-zero pending scroll")
                    }

                    state.executeRequestsInHighPriorityMode = true
                    // Sub-pixel amounts build up in state.scrollToBeConsumed, and nothing is applied until the
                    // magnitude passes 0.5. For example, three calls of 0.2 give 0.2, 0.4 and 0.6,
                    // and only the third applies round(0.6) = 1.
                    state.scrollToBeConsumed += delta
                    if (Math.abs(state.scrollToBeConsumed) > 0.5f) {
                        val pending = state.scrollToBeConsumed
                        // Math.round rounds half up: 0.6 gives 1, -0.6 gives -1, -1.5 gives -1.
                        val rounded = Math.round(pending)
                        // A null result sends the call down the state.remeasurement?.forceRemeasure() path instead.
                        var itemProvider = state.layoutInfoState.value.copyWithScrollDeltaWithoutRemeasure(rounded, !state.hasLookaheadOccurred)
                        if (itemProvider != null) {
                            val approach = state.approachLayoutInfo
                            // When state.c is set, it must accept the same rounded offset too.
                            // Otherwise itemProvider is dropped, state.c is left unchanged and the
                            // other path runs.
                            if (approach != null) {
                                val nextItem = approach.copyWithScrollDeltaWithoutRemeasure(rounded, true)
                                if (nextItem != null) {
                                    state.approachLayoutInfo = nextItem
                                } else {
                                    itemProvider = null
                                }
                            }
                        }

                        if (itemProvider != null) {
                            state.applyMeasureResult(itemProvider, state.hasLookaheadOccurred, true)
                            state.placementScopeInvalidator.invalidateScope()
                            // The amount taken out of state.scrollToBeConsumed is pending minus what is left in it.
                            val scrolled = pending - state.scrollToBeConsumed
                            if (prefetchEnabled) {
                                // Prefetch the next item in the scroll direction
                                if (!itemProvider.visibleItemsInfo.isEmpty()) {
                                    // A negative scrolled value counts as forward motion.
                                    val forwardMotion = scrolled < 0.0f
                                    val computedIndex = animator.run { itemProvider.calculateIndexToPrefetch(forwardMotion) }
                                    if (computedIndex >= 0 && computedIndex < itemProvider.totalItemsCount) {
                                        // A new request from layoutHelper.a is made only when the
                                        // target index changes. A change of direction first
                                        // cancels the old request and resets animator.indexToPrefetch to -1.
                                        if (computedIndex != animator.indexToPrefetch) {
                                            if (animator.wasScrollingForward != forwardMotion) {
                                                animator.indexToPrefetch = -1
                                                animator.currentPrefetchHandle?.cancel()
                                                animator.currentPrefetchHandle = null
                                            }

                                            animator.wasScrollingForward = forwardMotion
                                            animator.indexToPrefetch = computedIndex
                                            animator.currentPrefetchHandle = layoutHelper.schedulePrefetch(computedIndex)
                                        }

                                        if (forwardMotion) {
                                            val lastItem = itemProvider.visibleItemsInfo.last()
                                            val spacing = itemProvider.mainAxisItemSpacing
                                            val offset = lastItem.offset
                                            // Forward case: animator.currentPrefetchHandle?.markAsUrgent() runs once the space
                                            // past j() is smaller than the scroll. For example,
                                            // a()=100, offset=950, spacing=8 and j()=1000 give 58,
                                            // so a scroll of 60 triggers it.
                                            if (lastItem.size + offset + spacing - itemProvider.viewportEndOffset < -scrolled) {
                                                animator.currentPrefetchHandle?.markAsUrgent()
                                            }
                                        } else {
                                            val firstItem = itemProvider.visibleItemsInfo.first()
                                            // Backward case mirrors the forward check, using l()
                                            // and the first item's offset.
                                            if (itemProvider.viewportStartOffset - firstItem.offset < scrolled) {
                                                animator.currentPrefetchHandle?.markAsUrgent()
                                            }
                                        }
                                    }
                                }

                                // Recorded even when there are no visible items.
                                animator.previousPassDelta = scrolled
                            }
                        } else {
                            // This path repeats the same prefetch logic, using the layout info
                            // from state.j().
                            state.remeasurement?.forceRemeasure()

                            val scrolled = pending - state.scrollToBeConsumed
                            val layoutInfo = state.layoutInfo
                            if (prefetchEnabled) {
                                if (!layoutInfo.visibleItemsInfo.isEmpty()) {
                                    val forwardMotion = scrolled < 0.0f
                                    val computedIndex = animator.run { layoutInfo.calculateIndexToPrefetch(forwardMotion) }
                                    if (computedIndex >= 0 && computedIndex < layoutInfo.totalItemsCount) {
                                        if (computedIndex != animator.indexToPrefetch) {
                                            if (animator.wasScrollingForward != forwardMotion) {
                                                animator.indexToPrefetch = -1
                                                animator.currentPrefetchHandle?.cancel()
                                                animator.currentPrefetchHandle = null
                                            }

                                            animator.wasScrollingForward = forwardMotion
                                            animator.indexToPrefetch = computedIndex
                                            animator.currentPrefetchHandle = layoutHelper.schedulePrefetch(computedIndex)
                                        }

                                        if (forwardMotion) {
                                            val lastItem = layoutInfo.visibleItemsInfo.last()
                                            val spacing = layoutInfo.mainAxisItemSpacing
                                            val offset = lastItem.offset
                                            if (lastItem.size + offset + spacing - layoutInfo.viewportEndOffset < -scrolled) {
                                                animator.currentPrefetchHandle?.markAsUrgent()
                                            }
                                        } else {
                                            val firstItem = layoutInfo.visibleItemsInfo.first()
                                            if (layoutInfo.viewportStartOffset - firstItem.offset < scrolled) {
                                                animator.currentPrefetchHandle?.markAsUrgent()
                                            }
                                        }
                                    }
                                }

                                animator.previousPassDelta = scrolled
                            }
                        }
                    }

                    // A leftover above 0.5 is taken out of the reported consumption and cleared,
                    // which keeps the entry check true on the next call. For example, delta -10
                    // with h ending at -3 becomes -7, and 7 is returned. A leftover of 0.5 or less
                    // stays for the next call.
                    if (!(Math.abs(state.scrollToBeConsumed) <= 0.5f)) {
                        delta -= state.scrollToBeConsumed
                        state.scrollToBeConsumed = 0.0f
                    }
                }

                -delta
            }
            1 -> {
                val itemContentFactory = e as z0_2
                b1_2(itemContentFactory)
            }
            2 -> {
                // The holder may be null, in which case nothing is stored; a null list is stored
                // as given.
                val itemInfoListener = e as MutableState<Any?>?
                val list = value as List<*>?
                itemInfoListener?.value = list
                Unit
            }
            3 -> {
                val onItemAnimatedCallback = e as Function0<*>
                onItemAnimatedCallback.invoke()
            }
            4 -> {
                val viewModel = e as TestVeloxViewModel
                // value must be a Pair of a nullable save response and a ModemLine; a line without
                // userLine fails with a plain Exception.
                val (testVeloxResult, modemLine) = value as Pair<*, *>
                val response = testVeloxResult as AGSaveResponse?
                val infoDettaglio =
                    (modemLine as ModemLine).userLine
                        ?: throw Exception()

                val bandRange =
                    if (viewModel.useModemBand()) {
                        // response!! throws NullPointerException on both band paths when there is
                        // no save response.
                        resolveBandDownstream(infoDettaglio, response!!).value
                    } else {
                        val agSaveResponse = response!!
                        val ftth = infoDettaglio.isFtth
                        val downSpeed = infoDettaglio.downSpeed
                        val upSpeed = infoDettaglio.upSpeed
                        val maxUpload = agSaveResponse.velocitaMaxUpload

                        // Map the speed parameters to their respective band ranges
                        (
                            if (!ModemStateStore.configState
                                    .get()
                                    .modem
                                    .gestioneTestLinea
                                    .bandaLocal
                            ) {
                                // With bandaLocal off the band is EMPTY, and that fails the length
                                // check below unless the response is FWA.
                                BandUpstream.EMPTY
                            } else if (maxUpload > 0) {
                                // Upload thresholds, first match wins: 384 maps to _340K, 385 to
                                // DEFAULT, 5000 to _10M, 20000 to _20M.
                                when {
                                    maxUpload <= 384 -> BandUpstream._340K
                                    maxUpload <= 1216 -> BandUpstream.DEFAULT
                                    maxUpload <= 3150 -> BandUpstream._3M
                                    maxUpload <= 10800 -> BandUpstream._10M
                                    maxUpload > 10800 -> BandUpstream._20M
                                    else -> BandUpstream.DEFAULT
                                }
                            } else if (agSaveResponse.isFwa) {
                                BandUpstream.EMPTY
                            } else if (ftth) {
                                // Calculate band for FTTH
                                when {
                                    // Order matters. upSpeed 20 with downSpeed 200 gives _20M.
                                    // upSpeed 300 gives _100M. upSpeed 500 with downSpeed 5000
                                    // gives _100M. upSpeed 2000 with downSpeed 5000 gives _200M.
                                    upSpeed <= 10 || downSpeed == 50 -> BandUpstream._10M
                                    upSpeed < 300 || downSpeed in 100..300 -> BandUpstream._20M
                                    listOf(300, 1000).contains(upSpeed) ||
                                        listOf(1000, 2500).contains(downSpeed) -> BandUpstream._100M
                                    upSpeed != 2000 && downSpeed != 10000 -> BandUpstream._100M
                                    else -> BandUpstream._200M
                                }
                            } else {
                                // Calculate band for non-FTTH
                                when {
                                    // Zero is checked before the ≤7 branch, so 0 gives DEFAULT and
                                    // 5 gives _340K. 30 gives _3M, 40 falls to DEFAULT, and 100 or
                                    // more gives _20M.
                                    downSpeed == 0 -> BandUpstream.DEFAULT
                                    downSpeed <= 7 -> BandUpstream._340K
                                    downSpeed == 10 || downSpeed == 20 -> BandUpstream.DEFAULT
                                    downSpeed == 30 -> BandUpstream._3M
                                    downSpeed == 50 -> BandUpstream._10M
                                    downSpeed >= 100 -> BandUpstream._20M
                                    else -> BandUpstream.DEFAULT
                                }
                            }
                        ).value
                    }

                // An empty band is rejected unless the response is FWA.
                if (bandRange.length <= 0 && !response.isFwa) {
                    throw ApiGwException()
                }

                // The test single is wrapped first with the error adapter and then with the faults
                // mapper; the last wrapper is the branch result.
                val testSingle =
                    viewModel.repository.startTest(infoDettaglio.fullNumber, bandRange, viewModel.useModemBand())
                val errorHandler = TestVeloxScheduleErrorHandler(viewModel.useModemBand())
                val errorAdapter = CallbackAdapter(errorHandler, 5)
                val resumedSingle = io.reactivex.internal.operators.single.SingleMap(testSingle, errorAdapter)
                val faultsMapper = LineFaultsMapper(infoDettaglio, 0)
                val mapperAdapter = DelegatingAdapter(faultsMapper, 1)
                io.reactivex.internal.operators.single.i(resumedSingle, mapperAdapter)
            }
            5 -> {
                // A Success value is mapped through transform and a Failure passes through
                // unchanged; any other Either subtype throws.
                val transform = e as Function1<Any?, Any?>
                var either = value as Either<*, *>
                if (either is Either.Success) {
                    either = Either.Success(transform.invoke(either.value))
                } else if (either !is Either.Failure) {
                    throw NoWhenBranchMatchedException()
                }
                either
            }
            6 -> {
                val listener = (e as TextStateBuilder).listener
                // With no listener the value counts as handled.
                if (listener != null) listener.handle(value) else true
            }
            7 -> {
                val viewModel: BaseViewModel = e as TicketOpenViewModel
                viewModel.showLoading(R.string.loading_generic, false)
                Unit
            }
            8 -> {
                val fragment = e as CreateCoverageMapFragment
                val address = value as String?
                if (DataUtils.isValid(fragment.coverageViewModel().mapState.current())) {
                    val viewModel = fragment.coverageViewModel()
                    viewModel.searchAddress(address!!, true)
                }
                Unit
            }
            9 -> {
                val viewModel: BaseViewModel = e as LineStatusModemViewModel
                viewModel.showLoading(R.string.antenna_fwa_loader_message, false)
                Unit
            }
            10 -> {
                val viewModel = e as MoreFragmentViewModel
                val result = value as Either<*, *>
                // Success opens the returned link and Failure shows an error popup; any other
                // subtype throws.
                if (result is Either.Success) {
                    val response = result.value as GetLinkResponse
                    val action = Action.OpenLink(R.string.webview_title_tim_party, response.link)
                    viewModel.events.onNext(MoreFragmentViewModel.MoreEvent.PerformAction(action))
                } else {
                    if (result !is Either.Failure) {
                        throw NoWhenBranchMatchedException()
                    }
                    val error = result.value as Throwable
                    viewModel.showErrorPopup(
                        ErrorPopupFactory.makeErrorPopup(error, viewModel.config.errorMessages),
                        false,
                    )
                }
                Unit
            }
            11 -> {
                val preferences = e as UserPreferences
                val flag = value as Boolean
                val properties = UserPreferences.delegatedProperties
                // Indexes 2 and 3 must match the order of the delegated properties.
                // touchIdConfigured becomes true whether the flag is on or off.
                preferences.touchIdEnabled.setValue(flag, properties[2])
                preferences.touchIdConfigured.setValue(true, properties[3])
                TrackingDefaults.defaultInfo
                // The tracking label ends in On or Off according to the flag.
                ComponentFactory.track(
                    TrackInfo("187:Impostazioni:TouchID ${if (flag) "On" else "Off"}", "Utils", "TouchID"),
                )
                Unit
            }
            12 -> {
                val screenState = e as WebViewViewModel.ScreenState
                val bool = value as Boolean
                screenState.handlers.onChanged.invoke(bool)
                Unit
            }
            14 -> {
                val node = e as TextStringSimpleNode
                // Branch result is always true, whether or not the text changed.
                val newText = (value as androidx.compose.ui.text.AnnotatedString).text

                val cachedTextLayoutNode = node.textSubstitution
                if (cachedTextLayoutNode != null) {
                    // Same text leaves the paragraph untouched, but the invalidations below still
                    // run.
                    if (newText != cachedTextLayoutNode.substitution) {
                        cachedTextLayoutNode.substitution = newText

                        // Update the paragraph
                        val paragraph = cachedTextLayoutNode.layoutCache
                        if (paragraph != null) {
                            val style = node.style
                            val fontFamilyResolver = node.fontFamilyResolver
                            val overflow = node.overflow
                            val softWrap = node.softWrap
                            val maxLines = node.maxLines
                            val minLines = node.minLines
                            paragraph.text = newText
                            paragraph.style = style
                            paragraph.fontFamilyResolver = fontFamilyResolver
                            paragraph.overflow = overflow
                            paragraph.softWrap = softWrap
                            paragraph.maxLines = maxLines
                            paragraph.minLines = minLines
                            // The old value is shifted left two bits and bit 1 is set, so 0b01
                            // becomes 0b110.
                            paragraph.historyFlag = paragraph.historyFlag shl 2 or 2L
                            paragraph.markDirty()
                        }
                    }
                } else {
                    // Create a new cache with the new text and a new paragraph
                    val newCache = TextStringSimpleNode.TextSubstitutionValue(node.text, newText)
                    val newParagraph =
                        ParagraphLayoutCache(
                            newText,
                            node.style,
                            node.fontFamilyResolver,
                            node.overflow,
                            node.softWrap,
                            node.maxLines,
                            node.minLines,
                        )
                    newParagraph.density = (node.requireLayoutNode().density)
                    newCache.layoutCache = newParagraph
                    node.textSubstitution = newCache
                }

                // Runs after both the update path and the create path.
                node.invalidateSemantics()
                node.invalidateMeasurement()
                node.invalidateDraw()
                true
            }
            15 -> {
                val viewModel = e as HomeFragmentViewModel
                val context = value as Context
                viewModel.execute(androidx.compose.runtime.SettingsRowAndRepeaterActions(9, viewModel, context))
                Unit
            }
            16 -> {
                val cameraX = e as CameraX
                cameraX.m
            }
            17 -> {
                val viewModel = e as SettingsMenuViewModel
                // A null list throws NullPointerException.
                val list = (value as List<*>?)!!
                val stateFlow = viewModel.state
                // Retries with a freshly read current value until stateFlow.j accepts the swap.
                // The new state is always built from list alone.
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, SettingsMenuViewModel.MenuState(list)))
                Unit
            }
        // From FwaTestErrorHandler, moved here later (unchanged): the else kind.
            99 /* the else kind */ -> {
                // Any c not matched above lands here, negative values included.
                val modemRepository = e as ModemRepository
                var result = value as Either<*, *>
                if (result is Either.Success) {
                    val address = (result.value as Ip2cliResponse).address
                    var number: String? = null
                    if (address != null) {
                        val stripped = address.removePrefix("tel:+39")
                        // An empty result is treated as no number.
                        if (stripped.length != 0) {
                            number = stripped
                        }
                    }
                    result = Either.Success(number)
                } else if (result !is Either.Failure) {
                    throw NoWhenBranchMatchedException()
                }

                // A missing number becomes Failure(NullPointerException), so the Wi-Fi fallback
                // below runs.
                if (result is Either.Success) {
                    val number = result.value as String?
                    result =
                        if (number != null) {
                            Either.Success(number)
                        } else {
                            Either.Failure(NullPointerException())
                        }
                } else if (result !is Either.Failure) {
                    throw NoWhenBranchMatchedException()
                }

                if (result !is Either.Success) {
                    if (result !is Either.Failure) {
                        throw NoWhenBranchMatchedException()
                    }

                    // Fall back to the CLI of the modem whose Wi-Fi channels include the current SSID
                    val wifiName = modemRepository.wifiStateMonitor.currentState.value.ssid
                    // Responses are checked in store order and the first one with a channel whose
                    // SSID matches wins; responses without channels are skipped.
                    val responses = (modemRepository.modemStore.responses()).asSequence()
                    val mapped = TransformingSequence(responses, ModemResponseHandler(modemRepository, 1))
                    val filtered = FilteringSequence(mapped, false, ModemDiscoveryLambdas(24))
                    val iterator = filtered.iterator()
                    var match: Any? = null
                    search@ while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        val channels = (candidate as AGSaveResponse).wiFiChannel
                        if (channels.isEmpty()) {
                            continue
                        }
                        for (channel in channels) {
                            if (channel.ssid == wifiName) {
                                match = candidate
                                // The labelled break leaves both loops at the first match.
                                break@search
                            }
                        }
                    }

                    val response = match as AGSaveResponse?
                    if (response != null) {
                        val cli = response.getCLI()
                        if (cli != null) {
                            return Either.Success(cli)
                        }
                    }
                    // No matching modem, or a match without a CLI, both end as the same Failure.
                    return Either.Failure(NullPointerException())
                }

                val number = result.value as String
                Either.Success(number)
            }
        else -> null
    }
}
