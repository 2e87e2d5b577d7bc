/*
 * Shows the screen where the floor plan is drawn as rooms on a chessboard view. Its view model
 * keeps the room data. The fragment restores rooms once, after the first layout that places the
 * chessboard on screen. It saves them in onPause and reloads coverage data in onResume.
 * Registrations are paired: the back-stack listener is added in onCreateView and removed in
 * onDestroyView, and the result launcher is registered in onViewCreated and unregistered in
 * onDestroy.
 */
package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import app.util.ComponentFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.ui.components.BaseFragment
import app.databinding.AbstractCreateCoverageMapBinding
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketCallbackHandler
import javax.inject.Inject
import app.preferences.UserPreferences
import app.tracking.FloorPlanTracking

class CreateCoverageMapFragment : BaseFragment() {

    init {
        // Injection happens at construction, before the lazy viewModels factory reads the three
        // injected fields on first access.
        AppComponentDelegate.instance.delegate.injectCreateCoverageMapFragment(this)
    }

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var modemFiles: ModemFiles

    @Inject
    lateinit var modemHelper: UserPreferences

    override fun getViewModel(): it.ixdevex.centoottantasette.ui.base.BaseViewModel = viewModel

    val viewModel: CreateCoverageMapViewModel by viewModels {
        CreateCoverageMapViewModel.Factory(modemRepository, modemFiles, modemHelper)
    }

    lateinit var binding: AbstractCreateCoverageMapBinding

    /**
     * This field keeps the exact listener instance so onDestroyView can remove the same object.
     */
    private lateinit var backStackListener: CoverageMapBackStackListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_coverage_map, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The binding's fragment variable receives the host activity, not this fragment.
        binding.fragment = requireActivity()

        viewModel.totalMeters.observe(viewLifecycleOwner) {
            // The reset-room button shows only when a room is selected and the chessboard has more
            // than one row. This is re-evaluated on every totalMeters change; for example, a
            // rowCount of 1 always hides it.
            viewModel.showResetRoomButton.set(viewModel.tagSelectedRoom.value != NO_SELECTED_CAMERA && binding.createCoverageMapChessboardView.rowCount > 1)
        }

        // This holds an observer on tagSelectedRoom for the view's lifetime and takes no action on
        // change.
        viewModel.tagSelectedRoom.observe(viewLifecycleOwner) { }

        viewModel.isMapChanged.observe(viewLifecycleOwner) { isChanged ->
            viewModel.isTermsChangeFlag.set(isChanged)
        }

        backStackListener = CoverageMapBackStackListener(this)
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(
            backStackListener
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ComponentFactory.trackError(FloorPlanTracking.floorPlan)

        // Registration happens here, before the fragment starts, as the result API requires.
        // Results go to TicketCallbackHandler together with the chessboard view and the view
        // model.
        viewModel.registerPickTimModemFile =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TicketCallbackHandler(binding.createCoverageMapChessboardView, viewModel))

        binding.createCoverageMapChessboardView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                binding.createCoverageMapChessboardView.getGlobalVisibleRect(r)
                // A top of 0 or less means the view is not yet placed on screen, so the listener
                // stays for a later layout pass.
                if (r.top <= 0) {
                    return
                }
                viewModel.restoreRooms(binding.createCoverageMapChessboardView)
                // The listener is removed after the first restore, so later layouts do not restore
                // the rooms again.
                binding.createCoverageMapChessboardView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.scrollView.setOnScrollChangeListener(CoverageMapScrollListener(this))
    }

    override fun onResume() {
        super.onResume()
        // The data is reloaded on every resume, not only on the first one.
        viewModel.loadCoverageData()
    }

    override fun onPause() {
        super.onPause()
        // Rooms are saved on every pause, which pairs with the reload in onResume.
        viewModel.saveRoomData(binding.createCoverageMapChessboardView)
    }

    override fun onDestroyView() {
        // The listener is removed before the view goes away, so it stops calling back into this
        // fragment.
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.registerPickTimModemFile.unregister()
    }
}
