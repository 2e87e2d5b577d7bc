/*
 * Binds the create-coverage-map screen's views to a CreateCoverageMapViewModel, and turns taps on
 * its action tabs, chessboard and wall controls into map edits, sharing and navigation. The
 * constructors fetch 26 views through mapBindings and hand them to
 * AbstractCreateCoverageMapBinding. init then builds one PositionClickListener per action, each
 * with an id that onPositionClicked switches on. State reaches the screen through the mDirtyFlags
 * bit mask: setters and onFieldChange set bits, requestRebind schedules a pass, and
 * executeBindings takes the mask, reads only the live data whose bits are set and updates the
 * matching views. Room and wall lists live in shared state on CoverageMapActivity and
 * WifiScanState, which the rotate, delete and add actions read and rewrite alongside the room
 * views inside the chessboard.
 */
package app.databinding

import it.ixdevex.centoottantasette.data.session.Session
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.helpers.orFalse
import app.helpers.orZero
import app.coverage.CoverageCheckedChangeListener
import app.coverage.PositionClickListener
import app.tracking.ShareCoverageMapEvent
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.TimModemListPath
import it.ixdevex.centoottantasette.model.TimModemSharedFile
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.AddRoomPopup
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.coverage.view.RenameRoomPopup
import it.ixdevex.centoottantasette.utils.setVisible
import it.ixdevex.centoottantasette.view.LockableScrollView
import ui.popup.RenameRoomAdapter
import coverage.map.CoverageMapData
import app.wifi.WifiScanState
import java.io.File

/**
 * Receives the view array that mapBindings fills and casts slots 0 to 19 into the superclass's
 * view fields. Slots 20 to 25 are filled but not passed on. A cast throws ClassCastException if
 * the layout has a different view type at an index, so the indices here, in INCLUDES and in
 * SPARSE_INCLUDES must match the layout.
 */
class CreateCoverageMapBinding private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AbstractCreateCoverageMapBinding(
    bindingComponent,
    root,
    bindings[16] as StatusItemBaseBinding,
    bindings[19] as StatusItemBaseBinding,
    bindings[17] as StatusItemBaseBinding,
    bindings[18] as StatusItemBaseBinding,
    bindings[2] as ConstraintLayout,
    bindings[1] as ChessBoardView,
    bindings[10] as ConstraintLayout,
    bindings[12] as TextView,
    bindings[11] as ImageView,
    bindings[14] as TextView,
    bindings[15] as TextView,
    bindings[9] as SwitchCompat,
    bindings[8] as LinearLayout,
    bindings[4] as LinearLayout,
    bindings[5] as TextView,
    bindings[0] as LockableScrollView,
    bindings[3] as LinearLayout,
    bindings[6] as LinearLayout,
    bindings[13] as TextView,
    bindings[7] as EditText
), PositionClickListener.Callback {

    /**
     * Asks mapBindings for 26 slots, the same count INCLUDES is built with. Indices 0 to 19, cast
     * by the primary constructor, plus 20 to 25 from SPARSE_INCLUDES account for all 26.
     */
    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBindingAccess.mapBindings(bindingComponent, root, 26, INCLUDES, SPARSE_INCLUDES)
    )

    // pushes the typed surface back into the view model
    val rebindCallback: androidx.databinding.InverseBindingListener = object : androidx.databinding.InverseBindingListener {
        // Called by the surface field's text watcher on every text change; without a view model
        // the text is dropped. The setValue on totalMeters, which is registered as local field 9,
        // marks 0x200 dirty, so a later pass writes the field back through
        // TextViewBindingAdapter.setText, which skips text that already matches.
        override fun onChange() {
            val text = surfaceEdit.text.toString()
            val model = viewModel
            if (model != null) {
                model.totalMeters?.setValue(text)
            }
        }
    }
    /**
     * All bits stay set until invalidateAll() runs at the end of init and replaces them with 0x4000.
     */
    var mDirtyFlags: Long = -1L

    // listeners
    val mClearTextListener: PositionClickListener
    /**
     * Each of these is built in init with this binding as its callback target and the id that
     * onPositionClicked switches on. They are attached to their views only in the 0x4000 block of
     * executeBindings.
     */
    val mRotateRoomListener: PositionClickListener
    val mAddRoomListener: PositionClickListener
    val mAddWallListener: PositionClickListener
    val mDeleteRoomListener: PositionClickListener
    val mRemoveWallListener: PositionClickListener
    val mClearWallsListener: PositionClickListener
    val mWallSectionListener: PositionClickListener
    val mShareListener: PositionClickListener
    val mGoToWallListener: PositionClickListener
    val mRenameRoomListener: PositionClickListener
    /**
     * Built with this binding in init, and set on metersSwitch only in the full-rebind block of
     * executeBindings.
     */
    val mMetersSwitchListener: CoverageCheckedChangeListener

    /**
     * Order matters here. The four included tab bindings are registered as children first, and the
     * view tags are cleared once mapBindings has located the views. The listeners are created
     * next, and invalidateAll runs last so the first binding pass finds every listener field
     * assigned.
     */
    init {
        setContainedBinding(firstTab)
        setContainedBinding(secondTab)
        setContainedBinding(thirdTab)
        setContainedBinding(fourthTab)
        chessBoardContainer.tag = null
        createCoverageMapChessboardView.tag = null
        wallSectionLayout.tag = null
        wallInfoText.tag = null
        wallInfoIcon.tag = null
        removeWallText.tag = null
        clearWallsText.tag = null
        metersSwitch.tag = null
        metersSwitchLayout.tag = null
        addWallLayout.tag = null
        goToWallText.tag = null
        scrollView.tag = null
        noRoomsLayout.tag = null
        roomsLayout.tag = null
        shareText.tag = null
        surfaceEdit.tag = null
        setRootTag(root)
        // These ids are the cases of onPositionClicked; no listener is built with id 8, and
        // onPositionClicked has no case for it.
        mClearTextListener = PositionClickListener(this, 1)
        mRotateRoomListener = PositionClickListener(this, 4)
        mAddRoomListener = PositionClickListener(this, 2)
        mAddWallListener = PositionClickListener(this, 6)
        mDeleteRoomListener = PositionClickListener(this, 5)
        mRemoveWallListener = PositionClickListener(this, 11)
        mClearWallsListener = PositionClickListener(this, 12)
        mWallSectionListener = PositionClickListener(this, 9)
        mShareListener = PositionClickListener(this, 10)
        mGoToWallListener = PositionClickListener(this, 7)
        mRenameRoomListener = PositionClickListener(this, 3)
        mMetersSwitchListener = CoverageCheckedChangeListener(this)
        invalidateAll()
    }

    /**
     * Dispatches each position-listener click by id: 1 clears the selection; 2, 3, 4 and 5 add,
     * rename, rotate and delete rooms; 6 and 11 open the samples import popup; 7 and 12 pick a
     * modem file; 9 opens the wall section; 10 shares the map. Every case does nothing while
     * viewModel is null, and ids without a case are ignored.
     */
    override fun onPositionClicked(
        view: View,
        position: Int
    ) {
        // The chessboard view supplies the popups' context and is the container to which room
        // views are added and from which they are removed.
        val parent = createCoverageMapChessboardView
        when (position) {
            // Bound to taps on the chessboard itself. The empty string is the no-selection value,
            // and it makes executeBindings disable the delete and rename tabs.
            1 -> {
                val model = viewModel
                if (model != null) {
                    model.tagSelectedRoom.setValue("")
                }
            }

            2 -> {
                val model = viewModel
                if (model != null) {
                    val popup = AddRoomPopup(parent.context)
                    val rooms = model.roomSummaries
                    // room types not placed yet, split by whether any are left
                    val availableRooms = rooms.filterTo(ArrayList()) { room ->
                        WifiScanState.roomViews.none { it.roomTitle == room.room } && room.numDevices > 0
                    }
                    // Rooms with devices left and rooms with none go into two separate lists of
                    // the popup, both with the same callback built from the model, the chessboard
                    // and the popup. Example: summaries A with 2 devices, B with 0 and C with 3,
                    // where C already has a view, put A in the first list, B in the second and C
                    // in neither.
                    popup.setRoomsWithDevices(
                        availableRooms,
                        { room -> it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CoverageMapCallback(model, 0, parent, popup)(room.room) }
                    )
                    val exhaustedRooms = rooms.filterTo(ArrayList()) { room ->
                        WifiScanState.roomViews.none { it.roomTitle == room.room } && room.numDevices == 0
                    }
                    popup.setRooms(
                        exhaustedRooms,
                        { room -> it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CoverageMapCallback(model, 0, parent, popup)(room.room) }
                    )
                    // Worked example: a 200 by 100 px anchor and a 300 px popup give
                    // showAsDropDown(view, 100, -350). The y offset counts from the anchor's
                    // bottom, so the popup's lower edge ends at the anchor's vertical middle,
                    // shifted right by half the anchor's width.
                    val xOffset = view.width / 2
                    val popupHeight = view.resources
                        .getDimensionPixelSize(R.dimen.coverage_map_add_room_popup_height)
                    popup.showAsDropDown(view, xOffset, -(view.height / 2 + popupHeight))
                    return
                }
            }

            3 -> {
                val model = viewModel
                if (model != null) {
                    val popup = RenameRoomPopup(parent.context)
                    // With no selection (null value), the title falls back to an empty string,
                    // which gives a zero-length bold span.
                    var previousTitle = ""
                    val selectedTitle = model.tagSelectedRoom.value
                    if (selectedTitle != null) {
                        previousTitle = selectedTitle
                    }
                    val titles = model.roomSummaries.map { room -> room.room }
                    val listener = app.dispatch3.DispatchingFunction(model, 4, parent, popup)
                    val popupTitleText = popup.context.getString(
                        R.string.create_coverage_map_rename_room_popup_window_title,
                        previousTitle
                    )
                    // the current room title is shown in bold inside the popup title
                    val spannable = SpannableString(popupTitleText)
                    // The bold range starts at character 9, so it covers previousTitle only while
                    // the formatted string places the title at that offset; a 7-character title is
                    // bolded from 9 to 16. setSpan throws IndexOutOfBoundsException if the
                    // formatted text is shorter than 9 plus the title length.
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        9,
                        previousTitle.length + 9,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    popup.contentView
                        .findViewById<TextView>(R.id.layout_coverage_map_rename_room_popup_title)
                        .text = spannable
                    val popupList = popup.contentView
                        .findViewById<RecyclerView>(R.id.layout_coverage_map_rename_room_popup_list)
                    val adapter = RenameRoomAdapter(listener)
                    // The offered names leave out "Personale" and the room's current title, so the
                    // current name is never offered as a target.
                    adapter.items = titles.filter { title -> title != "Personale" && title != previousTitle }
                    adapter.refresh()
                    popupList.adapter = adapter
                    // Same placement as the add popup, using the rename popup's own height
                    // dimension.
                    val xOffset = view.width / 2
                    val popupHeight = view.resources
                        .getDimensionPixelSize(R.dimen.coverage_map_rename_room_popup_height)
                    popup.showAsDropDown(view, xOffset, -(view.height / 2 + popupHeight))
                    return
                }
            }

            4 -> {
                val model = viewModel
                if (model != null) {
                    // rotates rooms and walls by 90 degrees on the 40-cell grid, then redraws the rooms
                    val rooms = CoverageMapActivity.activeModemData.floors.first().rooms
                    val walls = CoverageMapActivity.activeModemData.floors.first().walls
                    val rotatedRooms = rooms.map { room ->
                        val name = room.name
                        // Example: a room from (2, 3) to (5, 7) becomes a room from (33, 2) to
                        // (37, 5). The new x is 40 minus the old y, the new y the old x; start
                        // stays the top-left corner.
                        val start = CoverageMapData.Floor.Room.RoomStart(40 - room.end.posY, room.start.posX)
                        val end = CoverageMapData.Floor.Room.RoomEnd(40 - room.start.posY, room.end.posX)
                        CoverageMapData.Floor.Room(name, start, end)
                    }.toMutableList()
                    // Walls use the same formula as rooms and keep their type and external flag.
                    // The same rotated list object is then stored on the floor and in
                    // WifiScanState.walls.
                    val rotatedWalls = walls.map { wall ->
                        val name = wall.type
                        val start = CoverageMapData.Floor.Wall.WallStart(40 - wall.end.posY, wall.start.posX)
                        val end = CoverageMapData.Floor.Wall.WallEnd(40 - wall.start.posY, wall.end.posX)
                        CoverageMapData.Floor.Wall(name, start, end, wall.external)
                    }.toMutableList()
                    CoverageMapActivity.activeModemData.floors.first().rooms = rotatedRooms
                    CoverageMapActivity.activeModemData.floors.first().walls = rotatedWalls
                    WifiScanState.walls = rotatedWalls
                    // Old room views are dropped from both WifiScanState.roomViews and the
                    // chessboard before the rebuild, so no room is drawn twice.
                    WifiScanState.roomViews.clear()
                    parent.removeAllViews()
                    // Rooms from every floor are recreated through createRoomView, added to the
                    // chessboard and tracked in WifiScanState.roomViews. The posted runnable runs
                    // on a later main-thread pass, after the view has been added.
                    for (plan in CoverageMapActivity.activeModemData.floors) {
                        for (room in plan.rooms) {
                            val roomView = model.createRoomView(parent, room)
                            parent.addView(roomView)
                            WifiScanState.roomViews.add(roomView)
                            roomView.post(app.dispatch4.ExtensionRunnable(2, roomView, model))
                        }
                    }
                }
            }

            5 -> {
                val model = viewModel
                if (model != null) {
                    val selectedRoom = model.tagSelectedRoom
                    val surface = model.totalMeters
                    // isMapChanged is posted true as soon as delete is pressed, before the lookup
                    // below.
                    model.isMapChanged.postValue(true)
                    // The selected room is found by comparing the tagSelectedRoom value with each
                    // room view's tag. With no match, the case ends without further changes.
                    val room = WifiScanState.roomViews.firstOrNull { selectedRoom.value == it.tag }
                    if (room != null) {
                        parent.removeView(room)
                        CoverageMapActivity.pendingFlag = true
                        // The wall warning is true when any wall on the first floor of model.walls
                        // has a type other than "Muro spesso" or "Muro sottile".
                        model.isWallWarningVisible.setValue(
                            model.walls.floors.first().walls
                                .any { wall -> wall.type != "Muro spesso" && wall.type != "Muro sottile" }
                        )
                        // Section links whose tag or room equals the removed room's tag are
                        // dropped. removeAll receives a filtered copy, so the list is not changed
                        // while it is being iterated.
                        val wallLinks = CoverageMapActivity.sectionList
                        wallLinks.removeAll(wallLinks.filter { link ->
                            link.tag == room.tag || link.room == room.tag
                        })
                        room.wallLinkedList.clear()
                        // Once the view leaves WifiScanState.roomViews, isMapEdited and hasRooms
                        // both follow whether any room remains. Example: deleting the last room
                        // sets both to false, which hides the wall-section row and shows the
                        // no-rooms layout.
                        val placedRooms = WifiScanState.roomViews
                        placedRooms.remove(room)
                        model.isMapEdited.setValue(placedRooms.isNotEmpty())
                        selectedRoom.setValue("")
                        model.hasRooms.setValue(placedRooms.isNotEmpty())
                        // Total meters are recomputed only for a non-blank surface. Null, "" and "
                        // " return here, while "80" goes on to updateTotalMeters with "80". The
                        // numeric test runs only inside the blank branch, so any non-blank text
                        // reaches the update.
                        val surfaceText: CharSequence? = surface.value
                        if (surfaceText.isNullOrBlank()) {
                            val surfaceValue: String? = surface.value
                            if ((surfaceValue?.toIntOrNull()).orZero() <= 0) {
                                return
                            }
                        }
                        // A null surface is passed as "" and a null isLoading as false.
                        model.updateTotalMeters(surface.value ?: "", model.isLoading.value.orFalse())
                        return
                    }
                }
            }

            6 -> {
                val model = viewModel
                if (model != null) {
                    // Bound to addWallLayout; shows the samples import popup for the tapped view.
                    model.showImportSamplesPopup(parent, view)
                    return
                }
            }

            7 -> {
                val model = viewModel
                if (model != null) {
                    // Bound to goToWallText.
                    model.pickTimModemFile()
                    return
                }
            }

            // Bound to wallSectionLayout. The fragment variable must hold a CoverageMapActivity,
            // because a null or any other activity makes the cast below throw. Setting isEditing
            // to true hides the wall info icon whenever no wall warning is shown.
            9 -> {
                val fragmentActivity = fragment
                val model = viewModel
                if (model != null) {
                    CoverageMapActivity.activeModemData.enteredInWallSection = true
                    model.isEditing.setValue(true)
                    val coverageMapActivity = fragmentActivity as CoverageMapActivity
                    val sections = CoverageMapActivity.Companion.Sections.WALL
                    // The activity's section and back state are updated before the transaction.
                    // The transaction adds the WALL section's fragment to the container under its
                    // tag and pushes it on the back stack, so Back pops it again.
                    val transaction = coverageMapActivity.supportFragmentManager.beginTransaction()
                    coverageMapActivity.viewModel.setSection(sections, coverageMapActivity)
                    coverageMapActivity.viewModel.backEnabled.setValue(true)
                    transaction.setReorderingAllowed(true)
                    val containerId = coverageMapActivity.binding.fragmentContainer.id
                    val fragment = sections.fragment
                    fragment.arguments = null
                    transaction.add(containerId, fragment, sections.tag)
                    transaction.addToBackStack(null)
                    transaction.commit()
                    return
                }
            }

            10 -> {
                val model = viewModel
                if (model != null) {
                    // saveRoomData runs before saveCoverageMapData writes the shared file, whose
                    // name is the value returned here.
                    app.util.ComponentFactory.trackEvent(ShareCoverageMapEvent)
                    model.saveRoomData(parent)
                    val context = parent.context
                    val modemFiles = model.modemFiles
                    val path = TimModemListPath.PLANIMETRIA.path
                    val coverageMap = CoverageMapActivity.activeModemData
                    // Requires Session to hold a ModemLine and a User at this point, or the casts
                    // throw.
                    val fileName = modemFiles.saveCoverageMapData(
                        TimModemSharedFile(path, coverageMap),
                        (Session.currentLine.get() as ModemLine).cli,
                        (Session.currentUser.get() as User).isLoggedIn
                    )
                    // The URI comes from FileProvider with the authority packageName +
                    // ".fileprovider" and points at fileName under filesDir. getUriForFile throws
                    // IllegalArgumentException for a file outside the provider's configured paths,
                    // and the catch shows that as the GNR popup. A missing target activity shows
                    // the NIA popup instead. Exceptions from saveCoverageMapData are outside this
                    // try.
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        val authority = context.packageName + ".fileprovider"
                        val filesDir = context.filesDir
                        val file = File(filesDir, fileName)
                        intent.putExtra(Intent.EXTRA_STREAM, androidx.core.content.FileProvider.getUriForFile(context, authority, file))
                        intent.type = "text/*"
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
                        return
                    } catch (e: Exception) {
                        dialogs.showPopupDialog(context, 
                            if (e is ActivityNotFoundException) Popup.NIA else Popup.GNR,
                            { }
                        )
                        return
                    }
                }
            }

            // Bound to removeWallText; makes the same model call as id 6.
            11 -> {
                val model = viewModel
                if (model != null) {
                    model.showImportSamplesPopup(parent, view)
                    return
                }
            }

            // Bound to clearWallsText; makes the same model call as id 7.
            12 -> {
                val model = viewModel
                if (model != null) {
                    model.pickTimModemFile()
                    return
                }
            }

            else -> {
            }
        }
    }

    /**
     * Takes the dirty mask and clears it under the lock, so a change that arrives during the pass
     * sets bits for the next pass. Each live data is read and registered under its local field id
     * only when its own bit, 0x2000 (new view model) or 0x4000 (full rebind) is set. Derived
     * results are then recorded as extra high bits, so later steps and view writes run only for
     * what changed.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val model = viewModel
        val viewModelCanGoToWalls: Boolean
        val viewModelHasPlacedRoomsValue: Boolean?
        val viewModelHasPlacedRooms: Boolean
        val viewModelNoPlacedRooms: Boolean
        val viewModelHasWallElements: Boolean
        val viewModelNotDragging: Boolean
        val viewModelSurface: String?
        val surfaceDrawable: Drawable?
        val surfaceNotBlank: Boolean
        // 0x6bd5 is 0x4000 | 0x2000 plus the bits 0x1, 0x4, 0x10, 0x40, 0x80, 0x100, 0x200 and
        // 0x800 of the live data registered in this method. If none is set, every value keeps its
        // false or null default.
        if ((dirtyFlags and 0x6bd5L) != 0L) {
            if ((dirtyFlags and 0x6001L) != 0L) {
                val viewModelCanGoToWallsLiveData = model?.isMapEdited
                // Ties isMapEdited to local field 0, whose change sets 0x1 in onFieldChange.
                updateLiveDataRegistration(0, viewModelCanGoToWallsLiveData)
                viewModelCanGoToWalls = safeUnbox(viewModelCanGoToWallsLiveData?.value)
            } else {
                viewModelCanGoToWalls = false
            }
            // This block also runs for a tagSelectedRoom change (0x10 is in 0x6014), because
            // whether rooms exist decides, through bit 0x10000, whether the selection is read at
            // all.
            if ((dirtyFlags and 0x6014L) != 0L) {
                val viewModelHasPlacedRoomsLiveData = model?.hasRooms
                updateLiveDataRegistration(2, viewModelHasPlacedRoomsLiveData)
                viewModelHasPlacedRoomsValue = viewModelHasPlacedRoomsLiveData?.value
                viewModelHasPlacedRooms = safeUnbox(viewModelHasPlacedRoomsValue)
                if ((dirtyFlags and 0x6014L) != 0L) {
                    // hasRooms is recorded as 0x10000 when true or 0x8000 when false; only 0x10000
                    // is checked later.
                    dirtyFlags = if (viewModelHasPlacedRooms) {
                        dirtyFlags or 0x10000L
                    } else {
                        dirtyFlags or 0x8000L
                    }
                }
                // Computed only when 0x4, 0x2000 or 0x4000 is set. A change to the selection alone
                // leaves it false, and the no-rooms layout is then left alone because its update
                // also needs 0x6004.
                viewModelNoPlacedRooms =
                    if ((dirtyFlags and 0x6004L) != 0L) !viewModelHasPlacedRooms else false
            } else {
                viewModelHasPlacedRoomsValue = null
                viewModelNoPlacedRooms = false
                viewModelHasPlacedRooms = false
            }
            // Mask 0x6840 covers both isWallWarningVisible (0x40) and isEditing (0x800). A false
            // warning sets 0x200000, and only that bit lets isEditing be read further down.
            if ((dirtyFlags and 0x6840L) != 0L) {
                val viewModelHasWallElementsLiveData = model?.isWallWarningVisible
                updateLiveDataRegistration(6, viewModelHasWallElementsLiveData)
                viewModelHasWallElements = safeUnbox(viewModelHasWallElementsLiveData?.value)
                if ((dirtyFlags and 0x6840L) != 0L) {
                    dirtyFlags = if (viewModelHasWallElements) {
                        dirtyFlags or 0x400000L
                    } else {
                        dirtyFlags or 0x200000L
                    }
                }
            } else {
                viewModelHasWallElements = false
            }
            // The value is inverted, so a true blockScrollInCreate sets
            // shouldInterceptOnTouchEvent to false on the scroll view.
            if ((dirtyFlags and 0x6080L) != 0L) {
                val viewModelIsDraggingLiveData = model?.blockScrollInCreate
                updateLiveDataRegistration(7, viewModelIsDraggingLiveData)
                viewModelNotDragging = !safeUnbox(viewModelIsDraggingLiveData?.value)
            } else {
                viewModelNotDragging = false
            }
            // Mask 0x6300 includes isLoading's bit 0x100, so a loading change recomputes the
            // surface checks that feed the meters switch. The text, the alert icon and the switch
            // row need 0x6200, which is a surface or view-model change.
            if ((dirtyFlags and 0x6300L) != 0L) {
                val viewModelSurfaceLiveData = model?.totalMeters
                updateLiveDataRegistration(9, viewModelSurfaceLiveData)
                viewModelSurface = viewModelSurfaceLiveData?.value
                if ((dirtyFlags and 0x6200L) != 0L) {
                    // A null surface counts as not empty, so only "" shows the alert icon at the
                    // end of the field; "  " is not empty and shows no icon.
                    val surfaceEmpty = viewModelSurface?.isEmpty() ?: false
                    if ((dirtyFlags and 0x6200L) != 0L) {
                        dirtyFlags = dirtyFlags or (if (surfaceEmpty) 0x40000L else 0x20000L)
                    }
                    surfaceDrawable = if (surfaceEmpty) {
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(surfaceEdit.context, R.drawable.ic_default_status_alert)
                    } else {
                        null
                    }
                } else {
                    surfaceDrawable = null
                }
                // blank means every code point is whitespace; a null surface is not blank
                var surfaceBlank = false
                if (viewModelSurface != null) {
                    surfaceBlank = true
                    var index = 0
                    while (index < viewModelSurface.length) {
                        val codePoint = viewModelSurface.codePointAt(index)
                        if (!Character.isWhitespace(codePoint)) {
                            surfaceBlank = false
                            break
                        }
                        index += Character.charCount(codePoint)
                    }
                }
                surfaceNotBlank = !surfaceBlank
                if ((dirtyFlags and 0x6300L) != 0L) {
                    // 0x100000 marks a surface that is not blank and is the first condition of
                    // surfaceValid; a null surface also sets it.
                    dirtyFlags = if (!surfaceBlank) {
                        dirtyFlags or 0x100000L
                    } else {
                        dirtyFlags or 0x80000L
                    }
                }
            } else {
                viewModelSurface = null
                surfaceDrawable = null
                surfaceNotBlank = false
            }
        } else {
            viewModelHasPlacedRoomsValue = null
            viewModelSurface = null
            surfaceDrawable = null
            viewModelCanGoToWalls = false
            viewModelNoPlacedRooms = false
            viewModelHasPlacedRooms = false
            viewModelNotDragging = false
            viewModelHasWallElements = false
            surfaceNotBlank = false
        }
        var viewModelRoomSelected: Boolean
        // tagSelectedRoom is read and registered only when 0x10000 was set above, meaning the
        // hasRooms block ran and found rooms.
        if ((dirtyFlags and 0x10000L) != 0L) {
            val viewModelSelectedRoomLiveData = model?.tagSelectedRoom
            updateLiveDataRegistration(4, viewModelSelectedRoomLiveData)
            val viewModelSelectedRoom: String? = viewModelSelectedRoomLiveData?.value
            // An empty string means nothing is selected: "" gives false and any room tag gives
            // true.
            viewModelRoomSelected = !(viewModelSelectedRoom?.isEmpty() ?: false)
        } else {
            viewModelRoomSelected = false
        }
        // True only when bit 0x100000 is set and the text parses to a positive int. Example: "120"
        // gives true and "0" gives false.
        var surfaceValid = (dirtyFlags and 0x100000L) != 0L && Integer.parseInt(viewModelSurface) > 0
        val viewModelWallSectionNotVisited: Boolean
        // isEditing is read only when 0x200000 is set, meaning the wall warning is false. While
        // the warning shows, the icon is visible whatever isEditing holds.
        if ((dirtyFlags and 0x200000L) != 0L) {
            val viewModelWallSectionVisitedLiveData = model?.isEditing
            updateLiveDataRegistration(11, viewModelWallSectionVisitedLiveData)
            viewModelWallSectionNotVisited = !safeUnbox(viewModelWallSectionVisitedLiveData?.value)
        } else {
            viewModelWallSectionNotVisited = false
        }
        // Delete and rename can be enabled only when rooms exist; without the hasRooms bits, or
        // with no rooms, the selection flag is forced to false.
        if ((dirtyFlags and 0x6014L) == 0L || !viewModelHasPlacedRooms) {
            viewModelRoomSelected = false
        }
        // surfaceValid then sets either 0x1000000 or 0x800000, and only 0x1000000 leads to reading
        // isLoading below.
        if ((dirtyFlags and 0x6300L) != 0L) {
            if (!surfaceNotBlank) {
                surfaceValid = false
            }
            if ((dirtyFlags and 0x6300L) != 0L) {
                dirtyFlags = if (surfaceValid) {
                    dirtyFlags or 0x1000000L
                } else {
                    dirtyFlags or 0x800000L
                }
            }
        } else {
            surfaceValid = false
        }
        val wallFlags = dirtyFlags and 0x6840L
        // Example: a true warning shows the icon, a false warning with isEditing false also shows
        // it, and a false warning with isEditing true hides it.
        val wallInfoIconVisible = if (wallFlags != 0L) {
            if (!viewModelHasWallElements) viewModelWallSectionNotVisited else true
        } else {
            false
        }
        val viewModelMetersEnabled: Boolean
        // isLoading is read only while the surface is valid; otherwise the switch value stays
        // false.
        if ((dirtyFlags and 0x1000000L) != 0L) {
            val viewModelMetersEnabledLiveData = model?.isLoading
            updateLiveDataRegistration(8, viewModelMetersEnabledLiveData)
            viewModelMetersEnabled = safeUnbox(viewModelMetersEnabledLiveData?.value)
        } else {
            viewModelMetersEnabled = false
        }
        val surfaceFlags = dirtyFlags and 0x6300L
        // The meters switch is checked only for a valid surface with isLoading true. Example: "50"
        // with isLoading true checks it, and "" unchecks it.
        val metersChecked = if (surfaceFlags != 0L) {
            if (surfaceValid) viewModelMetersEnabled else false
        } else {
            false
        }
        // 0x4000 is set only by invalidateAll(), so labels, icons and click listeners are wired once per full
        // rebind and not on every field change.
        if ((dirtyFlags and 0x4000L) != 0L) {
            // The add tab is always enabled; the other three tabs get their enabled state from the
            // blocks below.
            firstTab.setEnabled(true)
            firstTab.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, R.drawable.ic_create_coverage_map_add_room_action))
            firstTab.setLabel(root.resources.getString(R.string.create_coverage_map_add_room_action))
            firstTab.root.setOnClickListener(mAddRoomListener)
            secondTab.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, R.drawable.ic_create_coverage_map_delete_room_action))
            secondTab.setLabel(root.resources.getString(R.string.create_coverage_map_delete_room_action))
            secondTab.root.setOnClickListener(mDeleteRoomListener)
            thirdTab.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, R.drawable.ic_create_coverage_map_rename_room_action))
            thirdTab.setLabel(root.resources.getString(R.string.create_coverage_map_rename_room_action))
            thirdTab.root.setOnClickListener(mRenameRoomListener)
            fourthTab.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(root.context, R.drawable.ic_create_coverage_map_rotate_room_action))
            fourthTab.setLabel(root.resources.getString(R.string.create_coverage_map_rotate_room_action))
            fourthTab.root.setOnClickListener(mRotateRoomListener)
            createCoverageMapChessboardView.setOnClickListener(mClearTextListener)
            wallSectionLayout.setOnClickListener(mWallSectionListener)
            removeWallText.setOnClickListener(mRemoveWallListener)
            clearWallsText.setOnClickListener(mClearWallsListener)
            metersSwitch.setOnCheckedChangeListener(mMetersSwitchListener)
            addWallLayout.setOnClickListener(mAddWallListener)
            goToWallText.setOnClickListener(mGoToWallListener)
            shareText.setOnClickListener(mShareListener)
            // replaces the text watcher tracked on the surface field
            val text = surfaceEdit
            val watcher = object : TextWatcher { override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {} override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { rebindCallback.onChange() } override fun afterTextChanged(s: android.text.Editable?) {} }
            // The watcher in use is kept in the view tag R.id.textWatcher. Each full rebind
            // therefore swaps it for a new one instead of stacking watchers that would each call
            // rebindCallback.
            val previousTag = text.getTag(R.id.textWatcher)
            text.setTag(R.id.textWatcher, watcher)
            val previousWatcher = previousTag as TextWatcher?
            if (previousWatcher != null) {
                text.removeTextChangedListener(previousWatcher)
            }
            text.addTextChangedListener(watcher)
        }
        // Delete and rename both follow viewModelRoomSelected, which is false unless rooms exist.
        if ((dirtyFlags and 0x6014L) != 0L) {
            secondTab.setEnabled(viewModelRoomSelected)
            thirdTab.setEnabled(viewModelRoomSelected)
        }
        if ((dirtyFlags and 0x6004L) != 0L) {
            // The rotate tab takes the raw hasRooms value, which may be null, while the two
            // layouts use the unboxed booleans.
            fourthTab.setEnabled(viewModelHasPlacedRoomsValue)
            noRoomsLayout.setVisible(viewModelNoPlacedRooms)
            roomsLayout.setVisible(viewModelHasPlacedRooms)
        }
        // The wall-section row shows only when isMapEdited is true; safeUnbox turns a null value
        // into false.
        if ((dirtyFlags and 0x6001L) != 0L) {
            wallSectionLayout.setVisible(viewModelCanGoToWalls)
        }
        // Only the warning bit drives the wall info text, not isEditing, hence 0x6040 rather than
        // 0x6840.
        if ((dirtyFlags and 0x6040L) != 0L) {
            wallInfoText.setVisible(viewModelHasWallElements)
        }
        if (wallFlags != 0L) {
            wallInfoIcon.setVisible(wallInfoIconVisible)
        }
        // isChecked is written only when it differs, so a rebind with the same value leaves the
        // switch untouched.
        if (surfaceFlags != 0L) {
            val switch = metersSwitch
            if (switch.isChecked != metersChecked) {
                switch.isChecked = metersChecked
            }
        }
        // The switch row shows only for a valid surface. The setText call completes the round trip
        // started by rebindCallback.
        if ((dirtyFlags and 0x6200L) != 0L) {
            metersSwitchLayout.setVisible(surfaceValid)
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(surfaceEdit, surfaceDrawable)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(surfaceEdit, viewModelSurface)
        }
        if ((dirtyFlags and 0x6080L) != 0L) {
            scrollView.shouldInterceptOnTouchEvent = viewModelNotDragging
        }
        // The included action tabs rebind after this layout has set their enabled state and
        // listeners (executeBindingsOn: their executePendingBindings() goes up to this running pass).
        executeBindingsOn(firstTab)
        executeBindingsOn(thirdTab)
        executeBindingsOn(fourthTab)
        executeBindingsOn(secondTab)
    }

    /**
     * Reports pending work when this binding's mask has any bit set or any included tab has
     * pending bindings of its own. The lock covers only the read of mDirtyFlags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (firstTab.hasPendingBindings()) {
            return true
        }
        if (thirdTab.hasPendingBindings()) {
            return true
        }
        if (fourthTab.hasPendingBindings()) {
            return true
        }
        if (secondTab.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * 0x4000 is part of every view-model mask in executeBindings, so the next pass recomputes and
     * rewires everything. The tabs are invalidated too, and requestRebind schedules the pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16384L
        }
        firstTab.invalidateAll()
        thirdTab.invalidateAll()
        fourthTab.invalidateAll()
        secondTab.invalidateAll()
        requestRebind()
    }

    /**
     * Live data registered under local field n sets bit 1 shl n; for example, id 9 (totalMeters)
     * sets 0x200. It then returns true so a rebind is requested. Any other fieldId or an unknown
     * local id returns false and leaves the mask unchanged.
     */
    override fun onFieldChange(
        localFieldId: Int,
        observable: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }

            1 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }

            2 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }

            3 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }

            4 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }

            5 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }

            6 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }

            7 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }

            8 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                return true
            }

            9 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x200L
                }
                return true
            }

            10 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x400L
                }
                return true
            }

            11 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x800L
                }
                return true
            }

            else -> {
            }
        }
        return false
    }

    /**
     * Passes the owner on to each included tab, so their own live data bindings observe with the
     * same owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        firstTab.setLifecycleOwner(lifecycleOwner)
        thirdTab.setLifecycleOwner(lifecycleOwner)
        fourthTab.setLifecycleOwner(lifecycleOwner)
        secondTab.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Stores the activity and sets 0x1000. That bit is in no executeBindings mask, so the activity
     * is read only when the wall-section action (id 9) runs. Property id 1 matches the case in
     * setVariable.
     */
    override fun setFragment(activity: FragmentActivity?) {
        this.fragment = activity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L
        }
        notifyPropertyChanged(1)
        requestRebind()
    }

    /**
     * Stores the model, sets 0x2000, which every view-model mask includes, and notifies property
     * 24, the id that setVariable maps to this setter.
     */
    override fun setViewModel(viewModel: CreateCoverageMapViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2000L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    /**
     * Routes variables by id: 1 goes to setFragment and 24 to setViewModel. The casts throw for a
     * value of the wrong type, and any other id returns false without touching the binding.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            1 -> setFragment(variable as FragmentActivity?)
            24 -> setViewModel(variable as CreateCoverageMapViewModel?)
            else -> return false
        }
        return true
    }

    companion object {
        /**
         * 26 slots, as in the secondary constructor's mapBindings call.
         */
        private val INCLUDES: androidx.databinding.ViewDataBinding.IncludedLayouts = androidx.databinding.ViewDataBinding.IncludedLayouts(26)

        @JvmField
        val SPARSE_INCLUDES: SparseIntArray

        init {
            // Layout slot 2 hosts four copies of the action layout at binding indices 16 to 19,
            // which the primary constructor casts to StatusItemBaseBinding.
            INCLUDES.setIncludes(
                2,
                arrayOf(
                    "layout_create_coverage_map_action",
                    "layout_create_coverage_map_action",
                    "layout_create_coverage_map_action",
                    "layout_create_coverage_map_action"
                ),
                intArrayOf(16, 17, 18, 19),
                intArrayOf(
                    R.layout.layout_create_coverage_map_action,
                    R.layout.layout_create_coverage_map_action,
                    R.layout.layout_create_coverage_map_action,
                    R.layout.layout_create_coverage_map_action
                )
            )
            // mapBindings places the views with these ids at indices 20 to 25, which this class
            // neither casts nor passes on.
            SPARSE_INCLUDES = SparseIntArray()
            SPARSE_INCLUDES.put(R.id.create_coverage_map_container, 20)
            SPARSE_INCLUDES.put(R.id.create_coverage_map_surface_container, 21)
            SPARSE_INCLUDES.put(R.id.create_coverage_map_surface_label, 22)
            SPARSE_INCLUDES.put(R.id.create_coverage_map_meters_switch_label, 23)
            SPARSE_INCLUDES.put(R.id.create_coverage_map_go_to_wall_section_title, 24)
            SPARSE_INCLUDES.put(R.id.create_coverage_map_go_to_wall_section_arrow, 25)
        }
    }
}
