/*
 * Shows the coverage map with its walls. It inflates the chessboard layout, sends Back to the view
 * model, and calls onMapDisplayed two seconds after the view is created unless the view is
 * destroyed first. On the first layout where the board's visible top is positive, it moves the
 * pending repeater rooms onto the board and rebuilds pendingList with one WallView per wall of the
 * first floor. On destroy, the board is handed to WallMapViewModel.updateWalls.
 */
package it.ixdevex.centoottantasette.ui.coverage.ui.wallmap

import app.util.ComponentFactory.trackEvent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import coverage.map.CoverageMapData
import app.databinding.ChessBoardBinding
import app.ui.components.BaseFragment
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import it.ixdevex.centoottantasette.ui.coverage.view.WallView
import androidx.core.content.ContextCompat
import app.tracking.WallsTracking
import app.wifi.WifiScanState

class WallCoverageMapFragment: BaseFragment() {

    val viewModel by viewModels<WallMapViewModel>()
    override fun getViewModel(): it.ixdevex.centoottantasette.ui.base.BaseViewModel = viewModel
    lateinit var binding: ChessBoardBinding
    /**
     * Bound to the main looper, so the runnable runs on the UI thread.
     */
    private val mapDisplayedHandler = Handler(Looper.getMainLooper())
    private val mapDisplayedRunnable = Runnable { viewModel.onMapDisplayed() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChessBoardBinding.inflate(inflater, container, false).apply {
            viewModel
            lifecycleOwner = viewLifecycleOwner
            // The callback is tied to viewLifecycleOwner and is dropped when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                viewModel.onBackPressed(requireActivity() as CoverageMapActivity)
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        WallMapViewModel.updateWalls(binding.wallCoverageMapChessBoardView)
    }

    override fun onStart() {
        super.onStart()
        trackEvent(WallsTracking.walls)
    }

    override fun onDestroyView() {
        // This cancels the pending call, so leaving within two seconds never reaches
        // onMapDisplayed.
        mapDisplayedHandler.removeCallbacks(mapDisplayedRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapDisplayedHandler.postDelayed(mapDisplayedRunnable, 2000)

        // The listener fires on every layout pass until it is removed further down, which happens
        // only once the board's top is positive.
        binding.wallCoverageMapChessBoardView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                binding.wallCoverageMapChessBoardView.getGlobalVisibleRect(rect)
                if (rect.top > 0) {
                    val chessBoard = binding.wallCoverageMapChessBoardView
                    val context = requireContext()
                    for (room in WifiScanState.pendingRepeaters) {
                        (room.parent as ViewGroup).removeView(room)
                        room.setBackgroundsForPlanimetria(false)
                        // This is set after setBackgroundsForPlanimetria, so this drawable is the
                        // one that stays.
                        room.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_coverage_map_room_without_stroke
                        )
                        room.setOnTouchListenersForPlanimetria(false)
                        // Meters are shown as 0, with no loading flag.
                        room.setRoomMeters(0, false)
                        room.hideRoomLines()
                        chessBoard.addView(room)
                    }

                    // Clearing first keeps earlier entries from staying alongside the walls
                    // rebuilt here.
                    CoverageMapActivity.pendingList.clear()

                    // This requires at least one floor.
                    CoverageMapActivity.activeModemData.floors.first().walls.forEach {
                        WallView(chessBoard.context).apply {
                            placeWall(
                                when (it.type) {
                                    "Cemento armato" -> 0
                                    "Muro spesso" -> 1
                                    "Muro sottile" -> 2
                                    "Legno" -> 3
                                    "Cartongesso" -> 4
                                    "Vetro" -> 5
                                    "Assente" -> 6
                                    else -> 1
                                },
                                CoverageMapData.Floor.Wall.WallStart(
                                    chessBoard.squareDimen * it.start.posX,
                                    chessBoard.squareDimen * it.start.posY
                                ),
                                CoverageMapData.Floor.Wall.WallEnd(
                                    chessBoard.squareDimen * it.end.posX,
                                    chessBoard.squareDimen * it.end.posY
                                ),
                                    it.external
                            )
                            // Each wall is both recorded in pendingList and shown on the board.
                            CoverageMapActivity.pendingList.add(this)
                            chessBoard.addView(this)
                        }
                    }

                    // Removing the listener here stops the rooms and walls from being added a
                    // second time on later layouts.
                    binding.wallCoverageMapChessBoardView.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            }
        })
    }

    /**
     * Every field has a default, so WallLinked() gives an empty record with type 2. Only type can
     * change after construction.
     */
    data class WallLinked(
        val id: Int = 0,
        val wall: Rect = Rect(),
        val isHorizontal: Boolean = false,
        val viewRect: Rect = Rect(),
        var type: Int = 2,
        val tag: Any = "",
        val intersectViewRect: List<CoverageRoomView> = listOf(),
        val room: Any = "",
    )
}
