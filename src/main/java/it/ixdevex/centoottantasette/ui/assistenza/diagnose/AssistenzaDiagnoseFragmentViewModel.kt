/*
 * Runs a guided line diagnosis as a chain of steps: it shows the line's services with coloured
 * status lights or a loading header, asks the backend for diagnosis trees, walks the user through
 * each tree's questions and sends the final answer to end the diagnosis. The section is FromModem
 * when TR-143 parameters were passed and FromAssistance otherwise, and it picks the first screen,
 * the request parameters and the tracking calls. loadStep renders whatever the top of treeStack
 * points at, and loadInterview pushes a new tree after a successful response. Screens go out
 * through uiStates and one-shot navigation through uiEvents, and both are delivered on the main
 * thread.
 */
package it.ixdevex.centoottantasette.ui.assistenza.diagnose

import app.base.core.extensions.decodeXml
import app.helpers.orFalse
import app.base.core.lines.lightStatusIcon
import app.util.ComponentFactory.trackEvent
import app.tracking.TrackInfo
import app.tracking.TrackInfo as TrackEvent
import app.base.core.tracking.TrackingEvents
import app.base.core.ui.screens.assistance.DiagnoseStepResultMapper
import app.base.core.ui.screens.assistance.DiagnoseStepSubscribeAction
import app.base.core.ui.screens.assistance.items.DiagnoseDividerItem
import app.base.core.ui.screens.assistance.items.DiagnoseHeaderItem
import app.base.core.ui.screens.assistance.items.DiagnoseItem
import app.base.core.ui.screens.assistance.items.DiagnoseLineItem
import app.base.core.ui.screens.assistance.items.DiagnoseOptionItem
import app.base.core.ui.screens.assistance.items.DiagnoseTextItem
import app.base.core.ui.screens.assistance.items.DiagnoseTvItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import functional.Either
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import it.ixdevex.centoottantasette.model.esplat.response.DiagnoseTree
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose.EndDiagnoseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiInfoProvider
import org.simpleframework.xml.core.Persister

/**
 * The presence or absence of tr143Params decides the section for the whole life of the instance,
 * because currentSection reads it on every call.
 */
class AssistenzaDiagnoseFragmentViewModel(
	private val esplatRepository: EsplatRepository,
	private val wifiInfoProvider: WifiInfoProvider,
	private val tr143Params: AssistenzaDiagnoseFragment.Tr143Params?
): BaseViewModel() {
	/**
	 * FromModem starts the interview request right away. FromAssistance first shows one row per
	 * service of the line, and each row carries its own interview action.
	 */
	companion object {
		enum class DiagnoseSection {
			FromModem,
			FromAssistance
		}
	}

	/**
	 * Show is the only state. It carries the line's cli, string resources for the title and an
	 * optional tooltip, and the rows to render.
	 */
	sealed class UiState {
		data class Show(
			val cli: String,
			val title: Int,
			val tooltip: Int?,
			val items: List<DiagnoseItem>
		) : UiState()
	}

	/**
	 * These are one-shot events: OpenUrl for links starting with "http", OpenUri for any other
	 * link in an option, and EndDiagnose for the end screen.
	 */
	sealed class UiEvent {
		data class OpenUrl(val url: String) : UiEvent()
		data class OpenUri(val uri: String) : UiEvent()
		data class EndDiagnose(val param: EndDiagnoseFragment.EndDiagnoseParams) : UiEvent()
	}

	//region lifecycle

	private val uiStateSubject: BehaviorSubject<UiState> = BehaviorSubject.create()
	/**
	 * A PublishSubject drops events sent while nothing subscribes. uiStateSubject is a
	 * BehaviorSubject, so it hands its latest screen to each new subscriber.
	 */
	private val uiEventSubject: PublishSubject<UiEvent> = PublishSubject.create()

	/**
	 * Emissions can come from the thread the repository results arrive on, so observeOn moves
	 * delivery to the main thread.
	 */
	val uiStates: Observable<UiState> = uiStateSubject.observeOn(AndroidSchedulers.mainThread())
	val uiEvents: Observable<UiEvent> = uiEventSubject.observeOn(AndroidSchedulers.mainThread())

	/**
	 * The user is read from the session when the first request body is built, not when the view
	 * model is constructed.
	 */
	private val user by lazy { Session.userStore.get() }

	//endregion

	//region vars

	private var lineStatus: LineAssistanceStatus
	/**
	 * type is read anew at every use. It picks the tree nodes, the tracking labels and the title,
	 * so it must be set before the step that depends on it runs.
	 */
	var type: LineAssistanceStatus.Type = LineAssistanceStatus.Type.ADSL

	/**
	 * jsessionId is empty in the first interview request and is taken from a successful response.
	 * Later answers then send it back.
	 */
	private var jsessionId: String = ""
	/**
	 * interviewNode is the node sent as the interview parameter in FromAssistance, and it is
	 * recorded in each new TreeObj.
	 */
	private var interviewNode: String = ""
	/**
	 * treeNode is the node sent in the final answer's parameters in FromAssistance.
	 */
	private var treeNode: String = ""

	/**
	 * Trees are only ever pushed, cleared by resetTree, or reached through sections. loadStep
	 * always works on the last one.
	 */
	private val treeStack = mutableListOf<TreeObj>()

	/**
	 * lineStatus has to be assigned before loadStep runs, because loadStep reads it at once.
	 */
	init {
		lineStatus = when (currentSection()) {
			// FromModem expects the selected line to be a ModemLine. Any other stored value makes
			// the cast throw while the view model is being constructed.
			DiagnoseSection.FromModem -> LineAssistanceStatus(
				Session.selectedLineStore.get().let { it as ModemLine }.userLine
			)
			DiagnoseSection.FromAssistance -> Session.lineStatusStore.get() as LineAssistanceStatus
		}
		// With an empty stack, the FromModem branch calls loadInterview, so a request starts as
		// soon as the view model is created.
		loadStep()
	}

	//endregion

	//region constants

	fun buttonTypeFor(type: LineAssistanceStatus.Type): String = when (type) {
		// SKY and IPTV share one code, and ADSL and RTG fall through to "BB". resetTree stores the
		// result as treeNode.
		LineAssistanceStatus.Type.VOIP -> "BBFIBRAVOIP"
		LineAssistanceStatus.Type.SKY -> "BBTV01"
		LineAssistanceStatus.Type.TIMVISION -> "BBTIMVISION01"
		LineAssistanceStatus.Type.IPTV -> "BBTV01"
		LineAssistanceStatus.Type.MAIL -> "MAIL"
		else -> "BB"
	}

	/**
	 * These labels are distinct per type, for example SKY gives "BBSKY" and IPTV gives "BBIPTV".
	 * resetTree stores the result as interviewNode.
	 */
	fun trackLabelFor(type: LineAssistanceStatus.Type): String = when (type) {
		LineAssistanceStatus.Type.VOIP -> "BBFIBRAVOIP"
		LineAssistanceStatus.Type.SKY -> "BBSKY"
		LineAssistanceStatus.Type.TIMVISION -> "BBTIMVISION"
		LineAssistanceStatus.Type.IPTV -> "BBIPTV"
		LineAssistanceStatus.Type.MAIL -> "MAIL"
		else -> "BB"
	}

	/**
	 * Only MAIL with at least one loaded tree returns false regardless of faults. Any other case
	 * defers to the line status for the current type.
	 */
	fun hasFaultsOrEmptyTree(): Boolean {
		if (type == LineAssistanceStatus.Type.MAIL && treeStack.count() > 0) {
			return false
		}
		return lineStatus.hasFaults(type)
	}


	//endregion


	//region helpers

	fun resetTree() {
		// This clears the walk back to its start and emits nothing. A later loadStep shows the
		// service list for FromAssistance or sends a new interview request for FromModem.
		treeStack.clear()
		jsessionId = ""
		interviewNode = trackLabelFor(type)
		treeNode = buttonTypeFor(type)
	}

	/**
	 * lineStatus.line must be non-null here. Trees are only loaded when a line exists, so every
	 * caller reached after a tree has that line.
	 */
	fun buildEndParams(
		type: LineAssistanceStatus.Type,
		faultsFixDate: String,
		params: List<HdaSendEvent.HdaParam>,
		text: String
	): EndDiagnoseFragment.EndDiagnoseParams {
		// MAIL is always reported as having no faults, whatever its status says.
		val hasFaults = type != LineAssistanceStatus.Type.MAIL && lineStatus.hasFaults(type)
		return EndDiagnoseFragment.EndDiagnoseParams(
			lineStatus.line!!,
			jsessionId,
			type,
			faultsFixDate,
			hasFaults,
			lineStatus.getMultipleTicketId(type),
			currentSection(),
			params,
			text
		)
	}

	/**
	 * An empty stack renders the entry screen. Otherwise the current step of the top tree is
	 * shown, or the diagnosis ends when that step has no options.
	 */
	fun loadStep() {
		if (treeStack.isEmpty()) {
			when (currentSection()) {
				DiagnoseSection.FromModem -> {
					val cli = lineStatus.cli
					// Only a header row is shown until the interview response pushes a tree and
					// this method runs again.
					val items = listOf(DiagnoseHeaderItem())
					uiStateSubject.onNext(
						UiState.Show(
							cli,
							R.string.assistance_diagnose_internet_fragment_title,
							R.string.assistance_diagnose_text,
							items
						)
					)
					loadInterview()
				}
				DiagnoseSection.FromAssistance -> {
					val cli = lineStatus.cli
					// If the line is null, the list stays empty and tracking gets an empty label.
					val items = mutableListOf<DiagnoseItem>()
					// first service with a fault, reported to tracking
					var plurimo = ""
					val line = lineStatus.line
					if (line != null) {
						if (line.hasInternet()) {
							val internetType = LineAssistanceStatus.Type.ADSL
							val internetStatus = lineStatus.typeStatusMap[internetType]
							items.add(
								DiagnoseLineItem(
									R.drawable.ic_home_box_linea_internet,
									lightStatusIcon(internetStatus?.lightStatus),
									R.string.assistance_diagnose_internet_title,
									internetStatus?.lightDesc ?: "",
									lineStatus.getStatusLabel(internetType),
									lineStatus.ipEntries.map { Pair(it.desc, LineAssistanceStatus.LightStatus.NONE) },
									(internetStatus?.hasFault).orFalse(),
									R.string.assistance_diagnose_faults_warning,
									Action.Generic(AssistenzaDiagnoseFragment.buildInterviewAction(internetType.name))
								)
							)
							if (internetStatus != null && internetStatus.hasFault) {
								plurimo = "Plurimo Internet"
							}
						}
						if (line.hasPhone()) {
							if (line.isVoiceRtg) {
								val phoneType = LineAssistanceStatus.Type.RTG
								val phoneStatus = lineStatus.typeStatusMap[phoneType]
								// The colour follows the light status's position in its enum:
								// first red, second green, third yellow. Any other position, or a
								// missing status, gives grey.
								val lightIcon = when (phoneStatus?.lightStatus?.ordinal) {
									0 -> R.drawable.ic_mdm_red
									1 -> R.drawable.ic_mdm_green
									2 -> R.drawable.ic_mdm_yellow
									else -> R.drawable.ic_mdm_grey
								}
								// An empty number gives "nessun servizio" before VoIP is looked
								// at. Only this RTG branch capitalizes the label.
								val phoneLabel = when {
									line.fullNumber.isEmpty() -> "nessun servizio"
									!line.hasVoip -> "tradizionale"
									else -> "VoIP"
								}
								items.add(
									DiagnoseLineItem(
										R.drawable.ic_home_box_linea_fonia,
										lightIcon,
										R.string.assistance_diagnose_phone_title,
										phoneStatus?.lightDesc ?: "",
										phoneLabel.capitalize(),
										listOf(Pair(lineStatus.rtgEntry.desc, LineAssistanceStatus.LightStatus.NONE)),
										(phoneStatus?.hasFault).orFalse(),
										R.string.assistance_diagnose_faults_warning,
										Action.Generic(AssistenzaDiagnoseFragment.buildInterviewAction(phoneType.name))
									)
								)
								if (plurimo.isEmpty() && phoneStatus != null && phoneStatus.hasFault) {
									plurimo = "Plurimo RTG"
								}
							} else {
								val phoneType = LineAssistanceStatus.Type.VOIP
								val phoneStatus = lineStatus.typeStatusMap[phoneType]
								val lightIcon = when (phoneStatus?.lightStatus?.ordinal) {
									0 -> R.drawable.ic_mdm_red
									1 -> R.drawable.ic_mdm_green
									2 -> R.drawable.ic_mdm_yellow
									else -> R.drawable.ic_mdm_grey
								}
								val phoneLabel = when {
									// In the VoIP branch the checks run in the opposite order, but
									// they select the same labels as the RTG branch.
									line.fullNumber.isEmpty() -> "nessun servizio"
									line.hasVoip -> "VoIP"
									else -> "tradizionale"
								}
								items.add(
									DiagnoseLineItem(
										R.drawable.ic_home_box_linea_fonia,
										lightIcon,
										R.string.assistance_diagnose_phone_title,
										phoneStatus?.lightDesc ?: "",
										phoneLabel,
										lineStatus.voipEntries.map { Pair(it.desc, it.status) },
										(phoneStatus?.hasFault).orFalse(),
										R.string.assistance_diagnose_faults_warning,
										Action.Generic(AssistenzaDiagnoseFragment.buildInterviewAction(phoneType.name))
									)
								)
							}
						}
						// The TIMVISION row depends on internet too, so a line with internet
						// always gets both an internet row and a TV row.
						if (line.hasInternet()) {
							val tvType = LineAssistanceStatus.Type.TIMVISION
							val tvStatus = lineStatus.typeStatusMap[tvType]
							val lightIcon = when (tvStatus?.lightStatus?.ordinal) {
								0 -> R.drawable.ic_mdm_red
								1 -> R.drawable.ic_mdm_green
								2 -> R.drawable.ic_mdm_yellow
								else -> R.drawable.ic_mdm_grey
							}
							items.add(
								DiagnoseTvItem(
									R.drawable.ic_home_box_linea_tv,
									lightIcon,
									R.string.assistance_diagnose_tv_title,
									tvStatus?.lightDesc ?: "",
									R.drawable.home_box_linea_logotimvision,
									(tvStatus?.hasFault).orFalse(),
									R.string.assistance_diagnose_faults_warning,
									Action.Generic(AssistenzaDiagnoseFragment.buildInterviewAction(tvType.name))
								)
							)
							if (plurimo.isEmpty() && tvStatus != null && tvStatus.hasFault) {
								plurimo = "Plurimo TV"
							}
						}
						if (line.hasSky) {
							val skyType = LineAssistanceStatus.Type.SKY
							val skyStatus = lineStatus.typeStatusMap[skyType]
							val lightIcon = when (skyStatus?.lightStatus?.ordinal) {
								0 -> R.drawable.ic_mdm_red
								1 -> R.drawable.ic_mdm_green
								2 -> R.drawable.ic_mdm_yellow
								else -> R.drawable.ic_mdm_grey
							}
							items.add(
								DiagnoseTvItem(
									R.drawable.ic_home_box_linea_tv,
									lightIcon,
									R.string.assistance_diagnose_tv_title,
									skyStatus?.lightDesc ?: "",
									R.drawable.home_box_linea_logosky,
									(skyStatus?.hasFault).orFalse(),
									R.string.assistance_diagnose_faults_warning,
									Action.Generic(AssistenzaDiagnoseFragment.buildInterviewAction(skyType.name))
								)
							)
							if (plurimo.isEmpty() && skyStatus != null && skyStatus.hasFault) {
								plurimo = "Plurimo TV"
							}
						}
						// The mail row is added for every non-null line. It has no light icon, no
						// sub-label and its own warning text.
						val mailType = LineAssistanceStatus.Type.MAIL
						val mailStatus = lineStatus.typeStatusMap[mailType]
						items.add(
							DiagnoseLineItem(
								R.drawable.ic_home_box_linea_mail,
								null,
								R.string.assistance_diagnose_mail_title,
								mailStatus?.lightDesc ?: "",
								"",
								emptyList(),
								(mailStatus?.hasFault).orFalse(),
								R.string.assistance_diagnose_faults2_warning,
								Action.Generic(AssistenzaDiagnoseFragment.buildInterviewAction(mailType.name))
							)
						)
					}
					// Tracking fires on every render of this list, including each refreshState
					// while the stack is empty.
					trackEvent(
						TrackEvent(
							"187:Assistenza Tecnica:Semafori",
							"Assistenza Tecnica",
							"Semafori",
							plurimo
						)
					)
					uiStateSubject.onNext(
						UiState.Show(
							cli,
							R.string.assistance_diagnose_fragment_title,
							R.string.assistance_diagnose_text,
							items
						)
					)
				}
			}
		} else {
			// The last entry of targetStep is the key of the step on screen. For a new tree that
			// is "t1".
			val tree = treeStack.last()
			val diagnoseTree = tree.diagnoseTree[tree.targetStep.last()]
			if (diagnoseTree != null && diagnoseTree.opt.options.isNotEmpty()) {
				val items = mutableListOf<DiagnoseItem>()
				var text = diagnoseTree.text

				// %DATA is replaced only when the type has faults. Otherwise the placeholder is
				// left in the text as it is.
				if (lineStatus.hasFaults(type)) {
					text = text.replace("%DATA", lineStatus.getFaultsFixDate(type))
				}
				items.add(
					DiagnoseTextItem(
						text, diagnoseTree.img
					)
				)
				items.add(DiagnoseDividerItem())
				for (opt in diagnoseTree.opt.options) {

					// With "A%HREF%B", the label shown is "A" and the link used on click is "B".
					val text = if (opt.text.contains("%HREF%")) {
						opt.text.split("%HREF%")[0]
					} else {
						opt.text
					}

					// An option with a target moves within the current tree. An option without one
					// sends the answer and ends the diagnosis.
					val e: () -> Unit = if (opt.target.isNotEmpty()) {
						e3@{
							// Because "B" does not start with "http", it would go out as OpenUri.
							// A link event is emitted before any navigation.
							if (opt.text.contains("%HREF%")) {
								val uri = opt.text.split("%HREF%")[1]
								if (uri.startsWith("http")) {
									uiEventSubject.onNext(UiEvent.OpenUrl(uri))
								} else {
									uiEventSubject.onNext(UiEvent.OpenUri(uri))
								}
							}
							// A target equal to the current step's name only opens the link and
							// stays on the step.
							if (opt.target != diagnoseTree.name) {
								val targetName =
									tree.diagnoseTree.entries.first { e -> e.value.name == opt.target }.key
								treeStack.last().targetStep.add(targetName)

								val elt = treeStack.last()
								// One answer pair, made of the question variable and the option
								// name, is recorded per move. iphStep therefore lines up with the
								// moves after "t1".
								elt.iphStep.add(Pair(diagnoseTree.treeVar, opt.name))

								loadStep()
							}
						}
					} else {
						e2@{
							val hdaItem = Pair(diagnoseTree.treeVar, opt.name)

							// Without a line, the click does nothing.
							lineStatus.line?.let { line ->

								val params = when {
									// RTG on a voice RTG line uses the RTG parameters in both
									// sections. Every other case depends on the section.
									type == LineAssistanceStatus.Type.RTG &&
											line.isVoiceRtg -> HdaSendEventBody.loadDiagnoseRtgParams(
										line
									)
									else -> {
										when (currentSection()) {
											DiagnoseSection.FromModem -> {
												val suggestion = "SUGG_${tr143Params?.suggestion}"
												val modem = tr143Params?.modem ?: ""
												HdaSendEventBody.loadDiagnoseParams(
													suggestion,
													line.downSpeed,
													line.upSpeed,
													modem,
													line
												).apply {
													// FromModem implies tr143Params is non-null, so the
													// non-null assertion holds in this branch.
													addAll(
														HdaSendEventBody.loadInterviewParamsModemPlus(
															tr143Params!!
														)
													)
												}
											}
											DiagnoseSection.FromAssistance -> {
												HdaSendEventBody.loadDiagnoseParams(
													treeNode,
													line.downSpeed,
													line.upSpeed,
													lineStatus.modem,
													line
												)
											}
										}
									}
								}

								// The recorded answers and the clicked one are appended only when
								// hasFaultsOrEmptyTree is false. For example, MAIL with a loaded
								// tree always appends them.
								if (!hasFaultsOrEmptyTree()) {
									treeStack.last().iphStep.forEach { (questionCode, answerCode) ->
										params.add(
											HdaSendEventBody.HdaParam.from(
												questionCode,
												answerCode
											)
										)
									}
									params.add(
										HdaSendEventBody.HdaParam.from(
											hdaItem.first,
											hdaItem.second
										)
									)
								}

								when (currentSection()) {
									DiagnoseSection.FromModem -> {
										trackEvent(TrackingEvents.modemDiagnoseWaiting)
									}
									DiagnoseSection.FromAssistance -> {
										trackEvent(
											TrackEvent(
												"187:Assistenza Tecnica:Diagnosi ${type.getTrackType().value} Attesa Percorso",
												"Assistenza Tecnica",
												type.getTrackType().value,
												"Diagnosi"
											)
										)
									}
								}

								// Without faults most types send their test node, and RTG has its
								// own. With faults, ADSL and VoIP pick between ADSL and FTTC by
								// line.isAdsl. MAIL ignores faults.
								val hasFaults = lineStatus.hasFaults(type)
								val nodeName = when (type) {
									LineAssistanceStatus.Type.ADSL,
									LineAssistanceStatus.Type.VOIP -> when {
										!hasFaults -> "IPHONE_ESEGUI_TEST_BB"
										line.isAdsl -> "IPHONE_PLURIMO_ADSL"
										else -> "IPHONE_PLURIMO_FTTC"
									}
									LineAssistanceStatus.Type.RTG -> if (!hasFaults) "IPHONE_ESEGUI_TEST_RTG" else "IPHONE_PLURIMO_FONIA"
									LineAssistanceStatus.Type.SKY -> if (!hasFaults) "IPHONE_ESEGUI_TEST_BB" else "IPHONE_PLURIMO_SKY"
									LineAssistanceStatus.Type.TIMVISION -> if (!hasFaults) "IPHONE_ESEGUI_TEST_BB" else "IPHONE_PLURIMO_TIMVISION"
									LineAssistanceStatus.Type.IPTV -> if (!hasFaults) "IPHONE_ESEGUI_TEST_BB" else "PHONE_PLURIMO_IPTV"
									LineAssistanceStatus.Type.MAIL -> "IPHONE_ESEGUI_TEST_BB"
								}

								// The request carries the jsessionId from the interview response
								// and the parameters built above.
								val disposable = esplatRepository
									.sendEvent(
										HdaSendEventBody(
											lineStatus.cli,
											jsessionId,
											nodeName,
											HdaSendEventBody.userProfile(user),
											params
										)
									)
									.map(DiagnoseStepResultMapper(this@AssistenzaDiagnoseFragmentViewModel, hdaItem))
									.doOnSubscribe(DiagnoseStepSubscribeAction(this@AssistenzaDiagnoseFragmentViewModel, hdaItem))
									.subscribeOn(Schedulers.io())
									.subscribe()
								addDisposable(disposable)
							}
						}
					}
					// The label is the text before %HREF%, while the click handler still reads the
					// full option text.
					items.add(DiagnoseOptionItem(title = text, onClick = e))
				}

				// Clears the loading message shown while the tree or answer request was running.
				hideLoading()
				// Phone and TV types share titles. The tooltip is dropped inside a tree.
				val title = when (type) {
					LineAssistanceStatus.Type.ADSL -> R.string.assistance_diagnose_internet_fragment_title
					LineAssistanceStatus.Type.RTG,
					LineAssistanceStatus.Type.VOIP -> R.string.assistance_diagnose_phone_fragment_title
					LineAssistanceStatus.Type.SKY,
					LineAssistanceStatus.Type.TIMVISION,
					LineAssistanceStatus.Type.IPTV -> R.string.assistance_diagnose_tv_fragment_title
					LineAssistanceStatus.Type.MAIL -> R.string.assistance_diagnose_mail_fragment_title
				}
				uiStateSubject.onNext(
					UiState.Show(
						cli = lineStatus.cli,
						title = title,
						tooltip = null,
						items = items
					)
				)
			} else {
				// A missing step or a step without options ends the diagnosis with that step's
				// text as the message, and with no parameters.
				val data = lineStatus.getFaultsFixDate(type)
				uiEventSubject.onNext(
					UiEvent.EndDiagnose(
						buildEndParams(
							type,
							data,
							arrayListOf(),
							diagnoseTree?.text ?: ""
						)
					)
				)
			}
		}
	}

	/**
	 * Nothing is sent when the line is null, so the screen keeps its current state.
	 */
	fun loadInterview() {
		val line = lineStatus.line
		if (line != null) {
			// The fault flag differs here: the RTG path asks the line status directly, while other
			// types go through hasFaultsOrEmptyTree, which for MAIL after a tree is loaded gives
			// false.
			val params = if (type == LineAssistanceStatus.Type.RTG && line.isVoiceRtg) {
				HdaSendEventBody.loadInterviewRtgParams(lineStatus.hasFaults(type))
			} else {
				val hasFaults = hasFaultsOrEmptyTree()
				when (currentSection()) {
					DiagnoseSection.FromModem -> {
						HdaSendEventBody.loadInterviewParams(
							"SUGG_${tr143Params?.suggestion}",
							wifiInfoProvider.currentSsid(),
							line.downSpeed,
							line.upSpeed,
							hasFaults,
							tr143Params?.modem ?: "",
							line
						) + HdaSendEventBody.loadInterviewParamsModemPlus(tr143Params!!)
					}
					DiagnoseSection.FromAssistance -> {
						HdaSendEventBody.loadInterviewParams(
							interviewNode,
							wifiInfoProvider.currentSsid(),
							line.downSpeed,
							line.upSpeed,
							hasFaults,
							lineStatus.modem,
							line
						)
					}
				}
			}

			when (currentSection()) {
				DiagnoseSection.FromModem -> {
					trackEvent(TrackingEvents.modemDiagnoseStart)
				}
				DiagnoseSection.FromAssistance -> {
					trackEvent(
						TrackEvent(
							"187:Assistenza Tecnica:Diagnosi ${type.getTrackType().value} Avvio Percorso",
							"Assistenza Tecnica",
							type.getTrackType().value,
							"Diagnosi"
						)
					)
				}
			}

			// Every type except RTG and MAIL loads an interview node chosen by section. RTG loads
			// a tree node directly, and MAIL has its own node.
			val nodeName = when (type) {
				LineAssistanceStatus.Type.ADSL,
				LineAssistanceStatus.Type.VOIP,
				LineAssistanceStatus.Type.SKY,
				LineAssistanceStatus.Type.TIMVISION,
				LineAssistanceStatus.Type.IPTV -> when (currentSection()) {
					DiagnoseSection.FromModem -> "IPHONE_LOAD_INTERVISTA_MODEM"
					DiagnoseSection.FromAssistance -> "IPHONE_LOAD_INTERVISTA"
				}
				LineAssistanceStatus.Type.RTG -> "IPHONE_LOAD_ALBERO"
				LineAssistanceStatus.Type.MAIL -> "IPHONE_FIB_MAIL"
			}

			val cli = lineStatus.cli
			// The interview request always sends an empty session id. The session starts with its
			// response.
			val disposable = esplatRepository
				.sendEvent(
					HdaSendEventBody(
						cli, "",
						nodeName, HdaSendEventBody.userProfile(user), params
					)
				)
				.map { either ->
					when (either) {
						is Either.Success -> {
							val event = either.value
							// An unsuccessful event, a missing hdaResponse and unparseable trees
							// all end in the same empty-tree popup.
							if (event.success()) {
								val hdaResponse = event.hdaResponse
								if (hdaResponse != null) {
									// The session id is stored before parsing, so it is kept even
									// when the trees turn out empty.
									jsessionId = event.jsessionId
									var trees: Map<String, DiagnoseTree>? = null
									// a response whose trees cannot be parsed is handled as an empty tree
									try {
										// Each remaining parameter name becomes a step key. For
										// params result=x, t1=<xml> and t2="", only t1 survives.
										// If none survive, the map is empty and not null, and
										// loadStep then finds no "t1" and ends the diagnosis with
										// empty text.
										trees = hdaResponse.params
											.filter { it.name != "result" }
											.filter { it.value.isNotEmpty() }
											.map {
												Pair(
													it.name,
													Persister().read(DiagnoseTree::class.java, it.value.decodeXml(), false)
												)
											}
											.toMap()
									} catch (e: Exception) {
									}
									if (trees != null) {
										when (currentSection()) {
											DiagnoseSection.FromModem -> {
												trackEvent(TrackingEvents.modemDiagnoseResult)
											}
											DiagnoseSection.FromAssistance -> {
												trackEvent(
													TrackEvent(
														"187:Assistenza Tecnica:Diagnosi ${type.getTrackType().value} Esito",
														"Assistenza Tecnica",
														type.getTrackType().value,
														"Diagnosi"
													)
												)
											}
										}
										// Every new tree starts at step "t1" with no recorded
										// answers.
										treeStack.add(
											TreeObj(
												jumpInterview = interviewNode,
												diagnoseTree = trees,
												targetStep = mutableListOf("t1")
											)
										)
										// This call runs on the thread the response arrives on.
										// State and events still reach observers on the main
										// thread.
										loadStep()
									} else {
										showEmptyTreeError()
									}
								} else {
									showEmptyTreeError()
								}
							} else {
								showEmptyTreeError()
							}
						}
						is Either.Failure -> showError(either.value)
					}
				}
				.doOnSubscribe {
					// Runs when the request is subscribed. Success clears it through loadStep and
					// failure through the error paths.
					showMessageRes(R.string.assistance_diagnose_loading)
				}
				.subscribeOn(Schedulers.io())
				.subscribe()
			addDisposable(disposable)
		}
	}

	/**
	 * Derived on each call from the constructor argument, so the section never changes during the
	 * view model's life.
	 */
	fun currentSection(): DiagnoseSection {
		return if (tr143Params != null) {
			DiagnoseSection.FromModem
		} else {
			DiagnoseSection.FromAssistance
		}
	}

	/**
	 * FromModem uses a fixed failure event. FromAssistance builds one from the current type's
	 * tracking value.
	 */
	private fun trackDiagnoseKo() {
		when (currentSection()) {
			DiagnoseSection.FromModem -> {
				trackEvent(TrackingEvents.modemDiagnoseFailed)
			}
			DiagnoseSection.FromAssistance -> {
				trackEvent(
					TrackEvent(
						"187:Assistenza Tecnica:Diagnosi ${type.getTrackType().value} Esito KO",
						"Assistenza Tecnica",
						type.getTrackType().value,
						"Diagnosi"
					)
				)
			}
		}
	}

	/**
	 * Besides the popup, this resets the application's shared state, which showError does not do.
	 */
	private fun showEmptyTreeError() {
		trackDiagnoseKo()
		val application = TimModemApplication.instance!!
		application.appState().reset()
		hideLoading()
		val errorMessages = (Session.configStore.get() as Config).errorMessages
		showPopup(
			Popup.single(
				R.string.popup_title_warning,
				errorMessages.get(ErrorMessages.ItemKey.empty_tree)
			)
		)
	}

	/**
	 * The popup text comes from the configured error messages, selected by the throwable.
	 */
	private fun showError(throwable: Throwable) {
		trackDiagnoseKo()
		hideLoading()
		val errorMessages = (Session.configStore.get() as Config).errorMessages
		showPopup(ErrorPopupFactory.makeErrorPopup(throwable, errorMessages))
	}

	//endregion

	//region model

	data class TreeObj(
		val jumpInterview: String,
		val diagnoseTree: Map<String, DiagnoseTree>,
		val targetStep: MutableList<String>,
		var iphStep: MutableList<Pair<String, String>> = arrayListOf()
	) {
		/** The back key's names: the steps walked, the answers given, the interview node of the tree. */
		val steps: MutableList<String> get() = targetStep
		/**
		 * These back-key names are views of the same lists, not copies. Changing them changes the
		 * walk that loadStep renders.
		 */
		val stepAnswers: MutableList<Pair<String, String>> get() = iphStep
		val value: String get() = jumpInterview
	}

	//region back key: the screen's names for the tree stack and the current nodes

	val sections: MutableList<TreeObj> get() = treeStack

	/**
	 * Reads and writes interviewNode, which the FromAssistance interview request sends and each
	 * new TreeObj records.
	 */
	var selectedValue: String
		get() = interviewNode
		set(value) { interviewNode = value }

	/**
	 * Reads and writes treeNode, which the FromAssistance final answer sends as its first
	 * diagnosis parameter.
	 */
	var shownValue: String
		get() = treeNode
		set(value) { treeNode = value }

	/** The interview node that resetTree starts from. */
	fun rootValue(type: LineAssistanceStatus.Type): String = trackLabelFor(type)

	/** The tree node that resetTree starts from. */
	fun firstValue(type: LineAssistanceStatus.Type): String = buttonTypeFor(type)

	/**
	 * Re-renders from the current stack without changing it. With an empty FromModem stack, that
	 * also sends a new interview request.
	 */
	fun refreshState() = loadStep()

	/**
	 * The last answer was sent: the diagnosis ends, and the end screen reads the response's params
	 * (a ticket opened, a fault).
	 */
	internal fun onStepResult(either: Either<Throwable, HdaSendEvent>, answer: Pair<String, String>) {
		// A null hdaResponse yields an empty parameter list. The end screen gets no step text, and
		// hideLoading runs before the event.
		when (either) {
			is Either.Success -> {
				val event = either.value
				hideLoading()
				uiEventSubject.onNext(
					UiEvent.EndDiagnose(
						buildEndParams(
							type,
							lineStatus.getFaultsFixDate(type),
							event.hdaResponse?.params.orEmpty(),
							""
						)
					)
				)
			}
			is Either.Failure -> showError(either.value)
		}
	}

	/**
	 * Shows the same loading message that loadInterview shows when its request is subscribed.
	 */
	internal fun onStepSending(answer: Pair<String, String>) {
		showMessageRes(R.string.assistance_diagnose_loading)
	}

	//endregion

	//endregion

	/** Builds this view model with the screen's injected repository, Wi-Fi state and TR-143 test. */
	class DiagnoseViewModelFactory(
		private val esplatRepository: EsplatRepository,
		private val wifiInfoProvider: WifiInfoProvider,
		private val tr143Params: AssistenzaDiagnoseFragment.Tr143Params?
	) : ViewModelProvider.Factory {
		/**
		 * modelClass is ignored and this view model is always built, so the cast only holds when
		 * the screen asks for this class.
		 */
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T =
			AssistenzaDiagnoseFragmentViewModel(esplatRepository, wifiInfoProvider, tr143Params) as T
	}
}
