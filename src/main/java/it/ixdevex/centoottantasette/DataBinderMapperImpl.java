/*
 * Turns an inflated layout's root view into the data-binding object for that layout, and turns a
 * root tag string back into a layout resource id. The static table layoutIds maps each R.layout id
 * to a local index from 1 to 78. getDataBinder reads that index, insists the root carries a tag,
 * and hands off to createBindingForLayout for indices 1 to 50 or to createBindingForLayout1 for
 * indices 51 to 78. Each factory case compares the tag with the expected variant string, collects
 * child views into an array, builds the binding, marks it fully dirty, clears view tags, attaches
 * it to the root and invalidates it. getLayoutId reads the same table, so a layout missing from it
 * is unknown to every method here.
 */
package it.ixdevex.centoottantasette;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivityCoverageMapBinding;
import app.databinding.BannerBinding;
import app.databinding.AbstractWizardResultBinding;
import app.databinding.LoginBinding;
import app.databinding.BaseWizardHelpBinding;
import app.databinding.BannerDescriptionBinding;
import app.databinding.CheckupBinding;
import app.databinding.ConnectionGuideBinding;
import app.databinding.ContainerRecyclerBinding;
import app.databinding.CoverageRepeaterBinding;
import app.databinding.CoverageSignalBinding;
import app.databinding.CreateCoverageMapBinding;
import app.databinding.DeviceDescBinding;
import app.databinding.DeviceItemBinding;
import app.databinding.DeviceLottieBinding;
import app.databinding.DeviceLottieBinding2;
import app.databinding.DeviceLottieTestBinding;
import app.databinding.DeviceNameBinding;
import app.databinding.DiagnoseBinding;
import app.databinding.DiagnoseBinding2;
import app.databinding.EasyMeshBinding;
import app.databinding.EmptyListViewBinding;
import app.databinding.FragmentTestSlowInternetBinding;
import app.databinding.FragmentWizardWifiCoverageBinding;
import app.databinding.HeaderTextBinding;
import app.databinding.HeaderTextBinding2;
import app.databinding.HomeWizardBinding;
import app.databinding.HomeWizardFwaBinding;
import app.databinding.InstructionsWizardBinding;
import app.databinding.ItemTextBinding;
import app.databinding.ItemTextBinding2;
import app.databinding.KeyValueRowBinding;
import app.databinding.LabelLocationBinding;
import app.databinding.ListRowImageBinding;
import app.databinding.ModemCheckupBaseBinding;
import app.databinding.ModemCheckupBinding;
import app.databinding.ModemInfoBinding;
import app.databinding.ModemLineCheckupBinding;
import app.databinding.NoSuggestBinding;
import app.databinding.OpenTicketBinding;
import app.databinding.OpenTicketBinding2;
import app.databinding.PlaceholderBinding;
import app.databinding.PlainFlagBinding;
import app.databinding.PopupResultBinding;
import app.databinding.PrivacyPermissionBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.RepeaterWarningBinding;
import app.databinding.RowWithBadgeBinding;
import app.databinding.RowWithDisclaimerBinding;
import app.databinding.SignalLabelBinding;
import app.databinding.SlowInternetEndBinding;
import app.databinding.SlowInternetProgressBinding;
import app.databinding.SlowInternetRatingBinding;
import app.databinding.SlowInternetResultBinding;
import app.databinding.SlowInternetResultBinding2;
import app.databinding.SlowInternetResultMessageBinding;
import app.databinding.StatusItemBinding;
import app.databinding.TestRecyclerBinding;
import app.databinding.TestVsSimLabelBinding;
import app.databinding.TestVsSimulationBinding;
import app.databinding.TicketItemBinding;
import app.databinding.LoadingBinding;
import app.databinding.TitleDescTextBinding;
import app.databinding.ToggleFlagBinding;
import app.databinding.ValueCellBinding;
import app.databinding.WallTypeMapBinding;
import app.databinding.WarningBinding;
import app.databinding.WifiDiagnoseBinding;
import app.databinding.WifiDiagnoseViewBinding;
import app.databinding.WifiPlusBinding;
import app.databinding.WifiPlusIntroBinding;
import app.databinding.WifiPlysBinding;
import app.databinding.WifiRoomResultBinding;
import app.databinding.WizardHelpCardBinding;
import app.databinding.WizardRowBinding;
import app.databinding.WizardSlowInternetBinding;
import app.databinding.WizardSlowInternetBinding2;
import app.databinding.WizardWifiCoverageBinding;
import app.databinding.WizardWifiCoverageBinding2;
import app.databinding.WizardWifiCoverageBinding3;
import app.databinding.WizardWifiCoverageBinding4;
import app.databinding.ItemCardBinding;
import app.databinding.WizardWifiCoverageSimulationMapBinding;

import com.airbnb.lottie.LottieAnimationView;

import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView;
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemTooltip;
import it.ixdevex.centoottantasette.view.LockableNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;

/**
 * Extends the library's DataBinderMapper so the data-binding runtime can ask this module for
 * bindings by layout id. Every lookup goes through the static layoutIds table. The class holds no
 * per-instance state, so any number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1 and run without gaps to 78. The value 0 is left free because
     * SparseIntArray.get returns 0 for a missing key, and both getDataBinder and getLayoutId treat
     * 0 as not handled. Renumbering must keep every value above 0 and unique, or two layouts would
     * land on one switch case.
     */
    private static final int LAYOUT_ACTIVITYCOVERAGEMAP = 1;
    private static final int LAYOUT_ALERTCUSTOMCONTENT = 2;
    private static final int LAYOUT_CUSTOMCOVERAGEDEVICESITEMLAYOUT = 3;
    private static final int LAYOUT_CUSTOMCOVERAGEHEADER = 4;
    private static final int LAYOUT_CUSTOMCOVERAGERVCOVERAGEMEASURES = 5;
    private static final int LAYOUT_CUSTOMCOVERAGETESTSIMULATIONLAYOUT = 6;
    private static final int LAYOUT_CUSTOMHEADERCOVERAGEFIRST = 7;
    private static final int LAYOUT_DIALOGWIZARDSLOWINTERNETRATING = 8;
    private static final int LAYOUT_FRAGMENTCOVERAGETESTVSSIMULATION = 9;
    private static final int LAYOUT_FRAGMENTCREATECOVERAGEMAP = 10;
    private static final int LAYOUT_FRAGMENTMODEMLINECHECKUP = 11;
    private static final int LAYOUT_FRAGMENTMODEMLINESTATUS = 12;
    private static final int LAYOUT_FRAGMENTRECYCLERCONTAINER = 13;
    private static final int LAYOUT_FRAGMENTSMARTAGENT = 14;
    private static final int LAYOUT_FRAGMENTWALLCOVERAGEMAP = 15;
    private static final int LAYOUT_FRAGMENTWIZARDSLOWINTERNET = 16;
    private static final int LAYOUT_FRAGMENTWIZARDWIFICOVERAGE = 17;
    private static final int LAYOUT_HEADERCOVERAGEWIFIBAND = 18;
    private static final int LAYOUT_ITEMIMPROVEOPTIMIZEPOLLING = 19;
    private static final int LAYOUT_ITEMIMPROVEOPTIMIZERESULTOK = 20;
    private static final int LAYOUT_ITEMIMPROVEOPTIMIZERESULTWARNING = 21;
    private static final int LAYOUT_ITEMIMPROVEOPTIMIZESTART = 22;
    private static final int LAYOUT_ITEMIMPROVESUGGESTDEVICE = 23;
    private static final int LAYOUT_ITEMLABELVIEWIMG = 24;
    private static final int LAYOUT_ITEMLISTMENUHEADER = 25;
    private static final int LAYOUT_ITEMLISTMENUHEADERTOP = 26;
    private static final int LAYOUT_ITEMSPACEHORIZONTAL = 27;
    private static final int LAYOUT_ITEMSPACEVERTICAL = 28;
    private static final int LAYOUT_ITEMTEXTBOLD = 29;
    private static final int LAYOUT_ITEMTEXTNOBG = 30;
    private static final int LAYOUT_ITEMWIFIWARNING = 31;
    private static final int LAYOUT_LAYOUTCARDWIZARDVIEWBINDING = 32;
    private static final int LAYOUT_LAYOUTCREATECOVERAGEMAPACTION = 33;
    private static final int LAYOUT_LAYOUTFIRSTCARDMODEMLINECHECKUP = 34;
    private static final int LAYOUT_LAYOUTSINGLECARDMODEMLINECHECKUP = 35;
    private static final int LAYOUT_LAYOUTTESTVSSIMULATIONCARD = 36;
    private static final int LAYOUT_LAYOUTTIMLOADING = 37;
    private static final int LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAP = 38;
    private static final int LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULT = 39;
    private static final int LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTINFO = 40;
    private static final int LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTLISTROOM = 41;
    private static final int LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTSUGGESTION = 42;
    private static final int LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTWARNINGPOSITIONREPEATER = 43;
    private static final int LAYOUT_MODEMACCESSSTATUS = 44;
    private static final int LAYOUT_TESTVSSIMULATIONDESCRIPTIONCOVERAGE = 45;
    private static final int LAYOUT_VIEWAPPROFONDIMENTIWIZARDWIFICOVERAGE = 46;
    private static final int LAYOUT_VIEWASSISTANCEDIAGNOSEIMAGEITEM = 47;
    private static final int LAYOUT_VIEWASSISTANCEDIAGNOSEINTERNETITEM = 48;
    private static final int LAYOUT_VIEWCARDCONTAINER = 49;
    private static final int LAYOUT_VIEWCOMMONICONBIGCENTER = 50;
    /**
     * Index 51 is the first one routed to createBindingForLayout1, since (51 - 1) / 50 is 1. Index
     * 50 on the line above gives (50 - 1) / 50 = 0 and stays in createBindingForLayout. Inserting
     * a constant anywhere earlier shifts every later layout across this boundary, so its case
     * would have to move to the other factory method.
     */
    private static final int LAYOUT_VIEWCOMMONICONCENTER = 51;
    private static final int LAYOUT_VIEWCOMMONICONTITLEDESC = 52;
    private static final int LAYOUT_VIEWCOMMONTITLEACTION = 53;
    private static final int LAYOUT_VIEWCOMMONTITLEGREYICONDESC = 54;
    private static final int LAYOUT_VIEWCOMMONTITLEICONDESC = 55;
    private static final int LAYOUT_VIEWCOMMONTITLEMAINTENANCE = 56;
    private static final int LAYOUT_VIEWCOMMONWIFIPLUSDESC = 57;
    private static final int LAYOUT_VIEWCOMMONWIFIPLUSINTRO = 58;
    private static final int LAYOUT_VIEWINTROWIZARDWIFICOVERAGE = 59;
    private static final int LAYOUT_VIEWOPENTICKET = 60;
    private static final int LAYOUT_VIEWOPENTICKETSUCCESS = 61;
    private static final int LAYOUT_VIEWSUGGESTIONWIFIPLUSINTRO = 62;
    private static final int LAYOUT_VIEWTESTSLOWINTERNETRESULTEND = 63;
    private static final int LAYOUT_VIEWTESTSLOWINTERNETRESULTINTERNET = 64;
    private static final int LAYOUT_VIEWTESTSLOWINTERNETRESULTLINE = 65;
    private static final int LAYOUT_VIEWTESTSLOWINTERNETRESULTWIFI = 66;
    private static final int LAYOUT_VIEWTICKETITEM = 67;
    private static final int LAYOUT_VIEWTICKETLISTEMPTY = 68;
    private static final int LAYOUT_VIEWWIFIDEVICESBANDDIVIDER = 69;
    private static final int LAYOUT_VIEWWIFIDIAGNOSEITEMTEXT = 70;
    private static final int LAYOUT_VIEWWIFIPLUSSUGGESTINFO = 71;
    private static final int LAYOUT_VIEWWIFIREPEATERSTATUS = 72;
    private static final int LAYOUT_VIEWWIFITEXTVALUEITEM = 73;
    private static final int LAYOUT_VIEWWIZARDDEVICES = 74;
    private static final int LAYOUT_VIEWWIZARDREPEATER = 75;
    private static final int LAYOUT_VIEWWIZARDSLOWINTERNETOPERATIONDESCRIPTION = 76;
    private static final int LAYOUT_VIEWWIZARDSLOWINTERNETPROGRESS = 77;
    /**
     * The highest index, 78, equals the initial capacity given to layoutIds below, so the table
     * fills without resizing. The capacity is only a starting size: more entries still work, but
     * the arrays grow once. Adding a layout takes a new constant, a new put and a case in the
     * factory method its block number selects.
     */
    private static final int LAYOUT_VIEWWIZARDSLOWINTERNETRESULTMESSAGE = 78;
    // Maps layout resource ids to the indices handled below
    public static final SparseIntArray layoutIds = new SparseIntArray(78);
    static {
        // Keys are R.layout resource ids and values are local indices. SparseIntArray keeps its
        // keys sorted and finds them by binary search, so the order of these puts does not matter.
        // Putting one resource id twice would keep only the later index, and the earlier index's
        // case would no longer be reached from any id.
        layoutIds.put(R.layout.activity_coverage_map, LAYOUT_ACTIVITYCOVERAGEMAP);
        layoutIds.put(R.layout.alert_custom_content, LAYOUT_ALERTCUSTOMCONTENT);
        layoutIds.put(R.layout.custom_coverage_devices_item_layout, LAYOUT_CUSTOMCOVERAGEDEVICESITEMLAYOUT);
        layoutIds.put(R.layout.custom_coverage_header, LAYOUT_CUSTOMCOVERAGEHEADER);
        layoutIds.put(R.layout.custom_coverage_rv_coverage_measures, LAYOUT_CUSTOMCOVERAGERVCOVERAGEMEASURES);
        layoutIds.put(R.layout.custom_coverage_test_simulation_layout, LAYOUT_CUSTOMCOVERAGETESTSIMULATIONLAYOUT);
        layoutIds.put(R.layout.custom_header_coverage_first, LAYOUT_CUSTOMHEADERCOVERAGEFIRST);
        layoutIds.put(R.layout.dialog_wizard_slow_internet_rating, LAYOUT_DIALOGWIZARDSLOWINTERNETRATING);
        layoutIds.put(R.layout.fragment_coverage_test_vs_simulation, LAYOUT_FRAGMENTCOVERAGETESTVSSIMULATION);
        layoutIds.put(R.layout.fragment_create_coverage_map, LAYOUT_FRAGMENTCREATECOVERAGEMAP);
        layoutIds.put(R.layout.fragment_modem_line_checkup, LAYOUT_FRAGMENTMODEMLINECHECKUP);
        layoutIds.put(R.layout.fragment_modem_line_status, LAYOUT_FRAGMENTMODEMLINESTATUS);
        layoutIds.put(R.layout.fragment_recycler_container, LAYOUT_FRAGMENTRECYCLERCONTAINER);
        layoutIds.put(R.layout.fragment_smart_agent, LAYOUT_FRAGMENTSMARTAGENT);
        layoutIds.put(R.layout.fragment_wall_coverage_map, LAYOUT_FRAGMENTWALLCOVERAGEMAP);
        layoutIds.put(R.layout.fragment_wizard_slow_internet, LAYOUT_FRAGMENTWIZARDSLOWINTERNET);
        layoutIds.put(R.layout.fragment_wizard_wifi_coverage, LAYOUT_FRAGMENTWIZARDWIFICOVERAGE);
        layoutIds.put(R.layout.header_coverage_wifi_band, LAYOUT_HEADERCOVERAGEWIFIBAND);
        layoutIds.put(R.layout.item_improve_optimize_polling, LAYOUT_ITEMIMPROVEOPTIMIZEPOLLING);
        layoutIds.put(R.layout.item_improve_optimize_result_ok, LAYOUT_ITEMIMPROVEOPTIMIZERESULTOK);
        layoutIds.put(R.layout.item_improve_optimize_result_warning, LAYOUT_ITEMIMPROVEOPTIMIZERESULTWARNING);
        layoutIds.put(R.layout.item_improve_optimize_start, LAYOUT_ITEMIMPROVEOPTIMIZESTART);
        layoutIds.put(R.layout.item_improve_suggest_device, LAYOUT_ITEMIMPROVESUGGESTDEVICE);
        layoutIds.put(R.layout.item_label_view_img, LAYOUT_ITEMLABELVIEWIMG);
        layoutIds.put(R.layout.item_list_menu_header, LAYOUT_ITEMLISTMENUHEADER);
        layoutIds.put(R.layout.item_list_menu_header_top, LAYOUT_ITEMLISTMENUHEADERTOP);
        layoutIds.put(R.layout.item_space_horizontal, LAYOUT_ITEMSPACEHORIZONTAL);
        layoutIds.put(R.layout.item_space_vertical, LAYOUT_ITEMSPACEVERTICAL);
        layoutIds.put(R.layout.item_text_bold, LAYOUT_ITEMTEXTBOLD);
        layoutIds.put(R.layout.item_text_no_bg, LAYOUT_ITEMTEXTNOBG);
        layoutIds.put(R.layout.item_wifi_warning, LAYOUT_ITEMWIFIWARNING);
        layoutIds.put(R.layout.layout_card_wizard_view_binding, LAYOUT_LAYOUTCARDWIZARDVIEWBINDING);
        layoutIds.put(R.layout.layout_create_coverage_map_action, LAYOUT_LAYOUTCREATECOVERAGEMAPACTION);
        layoutIds.put(R.layout.layout_first_card_modem_line_checkup, LAYOUT_LAYOUTFIRSTCARDMODEMLINECHECKUP);
        layoutIds.put(R.layout.layout_single_card_modem_line_checkup, LAYOUT_LAYOUTSINGLECARDMODEMLINECHECKUP);
        layoutIds.put(R.layout.layout_test_vs_simulation_card, LAYOUT_LAYOUTTESTVSSIMULATIONCARD);
        layoutIds.put(R.layout.layout_tim_loading, LAYOUT_LAYOUTTIMLOADING);
        layoutIds.put(R.layout.layout_wizard_wifi_coverage_simulation_map, LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAP);
        layoutIds.put(R.layout.layout_wizard_wifi_coverage_simulation_map_result, LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULT);
        layoutIds.put(R.layout.layout_wizard_wifi_coverage_simulation_map_result_info, LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTINFO);
        layoutIds.put(R.layout.layout_wizard_wifi_coverage_simulation_map_result_list_room, LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTLISTROOM);
        layoutIds.put(R.layout.layout_wizard_wifi_coverage_simulation_map_result_suggestion, LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTSUGGESTION);
        layoutIds.put(R.layout.layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater, LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTWARNINGPOSITIONREPEATER);
        layoutIds.put(R.layout.modem_access_status, LAYOUT_MODEMACCESSSTATUS);
        layoutIds.put(R.layout.test_vs_simulation_description_coverage, LAYOUT_TESTVSSIMULATIONDESCRIPTIONCOVERAGE);
        layoutIds.put(R.layout.view_approfondimenti_wizard_wifi_coverage, LAYOUT_VIEWAPPROFONDIMENTIWIZARDWIFICOVERAGE);
        layoutIds.put(R.layout.view_assistance_diagnose_image_item, LAYOUT_VIEWASSISTANCEDIAGNOSEIMAGEITEM);
        layoutIds.put(R.layout.view_assistance_diagnose_internet_item, LAYOUT_VIEWASSISTANCEDIAGNOSEINTERNETITEM);
        layoutIds.put(R.layout.view_card_container, LAYOUT_VIEWCARDCONTAINER);
        layoutIds.put(R.layout.view_common_icon_big_center, LAYOUT_VIEWCOMMONICONBIGCENTER);
        layoutIds.put(R.layout.view_common_icon_center, LAYOUT_VIEWCOMMONICONCENTER);
        layoutIds.put(R.layout.view_common_icon_title_desc, LAYOUT_VIEWCOMMONICONTITLEDESC);
        layoutIds.put(R.layout.view_common_title_action, LAYOUT_VIEWCOMMONTITLEACTION);
        layoutIds.put(R.layout.view_common_title_grey_icon_desc, LAYOUT_VIEWCOMMONTITLEGREYICONDESC);
        layoutIds.put(R.layout.view_common_title_icon_desc, LAYOUT_VIEWCOMMONTITLEICONDESC);
        layoutIds.put(R.layout.view_common_title_maintenance, LAYOUT_VIEWCOMMONTITLEMAINTENANCE);
        layoutIds.put(R.layout.view_common_wifi_plus_desc, LAYOUT_VIEWCOMMONWIFIPLUSDESC);
        layoutIds.put(R.layout.view_common_wifi_plus_intro, LAYOUT_VIEWCOMMONWIFIPLUSINTRO);
        layoutIds.put(R.layout.view_intro_wizard_wifi_coverage, LAYOUT_VIEWINTROWIZARDWIFICOVERAGE);
        layoutIds.put(R.layout.view_open_ticket, LAYOUT_VIEWOPENTICKET);
        layoutIds.put(R.layout.view_open_ticket_success, LAYOUT_VIEWOPENTICKETSUCCESS);
        layoutIds.put(R.layout.view_suggestion_wifi_plus_intro, LAYOUT_VIEWSUGGESTIONWIFIPLUSINTRO);
        layoutIds.put(R.layout.view_test_slow_internet_result_end, LAYOUT_VIEWTESTSLOWINTERNETRESULTEND);
        layoutIds.put(R.layout.view_test_slow_internet_result_internet, LAYOUT_VIEWTESTSLOWINTERNETRESULTINTERNET);
        layoutIds.put(R.layout.view_test_slow_internet_result_line, LAYOUT_VIEWTESTSLOWINTERNETRESULTLINE);
        layoutIds.put(R.layout.view_test_slow_internet_result_wifi, LAYOUT_VIEWTESTSLOWINTERNETRESULTWIFI);
        layoutIds.put(R.layout.view_ticket_item, LAYOUT_VIEWTICKETITEM);
        layoutIds.put(R.layout.view_ticket_list_empty, LAYOUT_VIEWTICKETLISTEMPTY);
        layoutIds.put(R.layout.view_wifi_devices_band_divider, LAYOUT_VIEWWIFIDEVICESBANDDIVIDER);
        layoutIds.put(R.layout.view_wifi_diagnose_item_text, LAYOUT_VIEWWIFIDIAGNOSEITEMTEXT);
        layoutIds.put(R.layout.view_wifi_plus_suggest_info, LAYOUT_VIEWWIFIPLUSSUGGESTINFO);
        layoutIds.put(R.layout.view_wifi_repeater_status, LAYOUT_VIEWWIFIREPEATERSTATUS);
        layoutIds.put(R.layout.view_wifi_text_value_item, LAYOUT_VIEWWIFITEXTVALUEITEM);
        layoutIds.put(R.layout.view_wizard_devices, LAYOUT_VIEWWIZARDDEVICES);
        layoutIds.put(R.layout.view_wizard_repeater, LAYOUT_VIEWWIZARDREPEATER);
        layoutIds.put(R.layout.view_wizard_slow_internet_operation_description, LAYOUT_VIEWWIZARDSLOWINTERNETOPERATIONDESCRIPTION);
        layoutIds.put(R.layout.view_wizard_slow_internet_progress, LAYOUT_VIEWWIZARDSLOWINTERNETPROGRESS);
        // Last of the 78 entries. Each constant declared above appears in exactly one put, so
        // every index from 1 to 78 can be reached from some resource id.
        layoutIds.put(R.layout.view_wizard_slow_internet_result_message, LAYOUT_VIEWWIZARDSLOWINTERNETRESULTMESSAGE);
    }

    // Creates the binding for an inflated layout; layouts are handled in blocks of 50
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Translates the resource id into a local index. For an id absent from the table
        // SparseIntArray.get returns 0, which skips everything below and makes the method return
        // null. For example, R.layout.view_wizard_devices yields 74.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root's plain (unkeyed) tag holds the resource folder and layout name, such as
            // "layout/view_wizard_devices_0". It is read once here and passed down, so each case
            // can choose the variant without reading it again.
            final Object tag = view.getTag();
            if(tag == null) {
                // A handled layout whose root has no tag cannot be matched to a variant, so this
                // throws a RuntimeException instead of returning null. The root of a layout
                // missing from the table is never checked.
                throw new RuntimeException("view must have a tag");
            }
            // Splits the indices into blocks of 50 to pick the factory method. Index 44 gives 43 /
            // 50 = 0 and goes to createBindingForLayout; index 74 gives 73 / 50 = 1 and goes to
            // createBindingForLayout1. Indices stop at 78, so the largest quotient is 77 / 50 = 1
            // and only these two cases can arise.
            switch((localizedLayoutId - 1) / 50) {
                case 0: {
                    return createBindingForLayout(component, view, localizedLayoutId, tag);
                }
                case 1: {
                    return createBindingForLayout1(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached only for resource ids absent from layoutIds. Every index from 1 to 78 lands in
        // case 0 or 1 above, and every case in both factories either returns a binding or throws.
        return null;
    }

    /**
     * Builds bindings for local indices 1 to 50. Every case follows one pattern: compare the tag
     * with the expected string, then either return a new binding or throw an
     * IllegalArgumentException naming the layout and the tag received. No case falls through,
     * since each branch ends in return or throw. The method is public and static, so it can be
     * called without getDataBinder; a null tag then just fails every comparison and ends in the
     * exception.
     */
    public static ViewDataBinding createBindingForLayout(DataBindingComponent component,
            View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            case  LAYOUT_ACTIVITYCOVERAGEMAP: {
                // The "layout/" folder prefix and the "_0" suffix must match exactly. A root
                // inflated from another resource-folder variant of the same layout carries a
                // different prefix and falls through to the throw below, as the two-variant case
                // for fragment_modem_line_status shows.
                if ("layout/activity_coverage_map_0".equals(tag)) {
                    // For this layout the binding constructor receives only the component and the
                    // root. No child array is mapped, no dirty flags are set and no tags are
                    // cleared in this method, so any such setup is left to the binding class.
                    return new ActivityCoverageMapBinding(component, view);
                }
                // Reached when the index matched but the tag did not, for example a root tagged
                // "layout-land/activity_coverage_map_0". The message embeds the received tag,
                // which may be any object, through string concatenation.
                throw new IllegalArgumentException("The tag for activity_coverage_map is invalid. Received: " + tag);
            }
            case  LAYOUT_ALERTCUSTOMCONTENT: {
                if ("layout/alert_custom_content_0".equals(tag)) {
                    // Asks for four slots with neither an include table nor an id table: slot 0 is
                    // the root and slots 1 to 3 are the children read below. The count passed is
                    // one more than the highest slot read, and the same holds in every case in
                    // this class.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, null);
                    ImageView imageView3 = (ImageView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    // Slots are passed in the order the constructor declares them, which is 3, 2,
                    // 1 and not slot order. The three fields whose tags are cleared next are read
                    // back from the binding, not from these locals.
                    PopupResultBinding binding = new PopupResultBinding(component, view, imageView3, textView2, textView1);
                    // -1L has all 64 bits set, so any bit the binding tests as a dirty flag reads
                    // as set. The field is named dirtyFlags here but mDirtyFlags or m_dirtyFlags
                    // in other binding classes, so a block copied to another binding must use that
                    // class's field name.
                    binding.dirtyFlags = -1L;
                    // Clears the plain tags of the three child views now held in binding fields,
                    // and the root is cleared through the slot-0 cast after them. Code that later
                    // calls getTag on these views gets null.
                    binding.iconView.setTag(null);
                    binding.descriptionView.setTag(null);
                    binding.titleView.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Attaches the binding to the root view so it can be found again from that
                    // view. It runs after the tags are cleared and before invalidateAll, the same
                    // order used in every case that calls setRootTag.
                    ViewDataBindingAccess.setRootTag(binding, view);
                    // Called last, once the fields, tags and root link are in place, so every
                    // dirty bit is already set when the binding is invalidated.
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for alert_custom_content is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMCOVERAGEDEVICESITEMLAYOUT: {
                if ("layout/custom_coverage_devices_item_layout_0".equals(tag)) {
                    Object viewsWithIds = DeviceNameBinding.viewsWithIds;
                    // Unlike the alert case, this one passes DeviceNameBinding.viewsWithIds as the
                    // id table, so the slots can be resolved through that table as well as through
                    // tags. The three TextViews come from slots 1, 3 and 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, DeviceNameBinding.viewsWithIds);
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    // Constructor order is slot 1, slot 3, slot 2. All three arguments share the
                    // TextView type, so reordering them compiles without complaint but swaps which
                    // view each binding field refers to.
                    DeviceNameBinding binding = new DeviceNameBinding(component, view, textView1, textView3, textView2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for custom_coverage_devices_item_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMCOVERAGEHEADER: {
                if ("layout/custom_coverage_header_0".equals(tag)) {
                    Object viewsWithIds = LabelLocationBinding.viewsWithIds;
                    // Same shape as the devices-item case: four slots using
                    // LabelLocationBinding.viewsWithIds, with the ConstraintLayout root at 0 and
                    // TextViews at 1 to 3.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, LabelLocationBinding.viewsWithIds);
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    // This constructor takes the component, the root and the integer 0, with no
                    // child views as arguments.
                    LabelLocationBinding binding = new LabelLocationBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for custom_coverage_header is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMCOVERAGERVCOVERAGEMEASURES: {
                if ("layout/custom_coverage_rv_coverage_measures_0".equals(tag)) {
                    // Maps a single slot and casts element 0 straight to RecyclerView, so the root
                    // of this layout must be a RecyclerView; any other root type fails here with a
                    // ClassCastException.
                    RecyclerView recyclerView0 = (RecyclerView) ViewDataBindingAccess.mapBindings(component, view, 1, null, null)[0];
                    RecyclerListBinding binding = new RecyclerListBinding(component, view, recyclerView0);
                    binding.dirtyFlags = -1L;
                    // Clears the tag through the binding's recyclerView field. This case has no
                    // separate root-slot cast, so no other view's tag is cleared here.
                    binding.recyclerView.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for custom_coverage_rv_coverage_measures is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMCOVERAGETESTSIMULATIONLAYOUT: {
                if ("layout/custom_coverage_test_simulation_layout_0".equals(tag)) {
                    Object viewsWithIds = CoverageSignalBinding.viewIdIndex;
                    // Fifteen slots: the root at 0 and fourteen children at 1 to 14, resolved with
                    // CoverageSignalBinding.viewIdIndex. The slot types mix ConstraintLayout
                    // groups, a Guideline, ImageViews and TextViews, and each cast must match the
                    // view class at that slot in the layout.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 15, null, CoverageSignalBinding.viewIdIndex);
                    ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                    ConstraintLayout layout12 = (ConstraintLayout) bindings[12];
                    ConstraintLayout layout9 = (ConstraintLayout) bindings[9];
                    Guideline guideline1 = (Guideline) bindings[1];
                    ImageView imageView7 = (ImageView) bindings[7];
                    ImageView imageView4 = (ImageView) bindings[4];
                    ImageView imageView13 = (ImageView) bindings[13];
                    ImageView imageView10 = (ImageView) bindings[10];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView14 = (TextView) bindings[14];
                    TextView textView11 = (TextView) bindings[11];
                    // Only the four ImageViews and five TextViews go to the constructor: images
                    // first (slots 7, 4, 13, 10), then texts (2, 8, 5, 14, 11). The
                    // ConstraintLayouts at 3, 6, 9 and 12 and the Guideline at 1 are not
                    // arguments. Arguments of one type are interchangeable to the compiler, so
                    // this order alone ties each slot to its field.
                    CoverageSignalBinding binding = new CoverageSignalBinding(component, view, imageView7, imageView4,
                            imageView13, imageView10, textView2, textView8, textView5, textView14, textView11);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for custom_coverage_test_simulation_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMHEADERCOVERAGEFIRST: {
                if ("layout/custom_header_coverage_first_0".equals(tag)) {
                    Object viewsWithIds = SignalLabelBinding.viewIdIndex;
                    // Six slots with SignalLabelBinding.viewIdIndex: the root at 0 and five
                    // TextViews at 1 to 5.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 6, null, SignalLabelBinding.viewIdIndex);
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    // SignalLabelBinding receives 0 in place of the five TextViews, like
                    // LabelLocationBinding above.
                    SignalLabelBinding binding = new SignalLabelBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for custom_header_coverage_first is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGWIZARDSLOWINTERNETRATING: {
                if ("layout/dialog_wizard_slow_internet_rating_0".equals(tag)) {
                    // Same direct construction as activity_coverage_map: the binding receives only
                    // the component and the root.
                    return new SlowInternetRatingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_wizard_slow_internet_rating is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCOVERAGETESTVSSIMULATION: {
                if ("layout/fragment_coverage_test_vs_simulation_0".equals(tag)) {
                    Object viewsWithIds = TestRecyclerBinding.viewIdMap;
                    // Three slots: a NestedScrollView root at 0, a LinearLayout at 1 and a
                    // RecyclerView at 2, resolved with TestRecyclerBinding.viewIdMap.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, TestRecyclerBinding.viewIdMap);
                    RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    // Only the RecyclerView from slot 2 is passed. The root tag is cleared through
                    // a NestedScrollView cast on slot 0, so the root of this layout has to be a
                    // NestedScrollView or that cast throws.
                    TestRecyclerBinding binding = new TestRecyclerBinding(component, view, recyclerView2);
                    binding.dirtyFlags = -1L;
                    ((NestedScrollView) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_coverage_test_vs_simulation is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCREATECOVERAGEMAP: {
                if ("layout/fragment_create_coverage_map_0".equals(tag)) {
                    // Direct construction again. fragment_create_coverage_map is served by
                    // CreateCoverageMapBinding, while layout_create_coverage_map_action further
                    // down is served by StatusItemBinding, so binding class names do not follow
                    // layout names.
                    return new CreateCoverageMapBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_coverage_map is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMODEMLINECHECKUP: {
                if ("layout/fragment_modem_line_checkup_0".equals(tag)) {
                    Object includes = ModemLineCheckupBinding.sIncludes;
                    // This case passes both includes and viewsWithIds of ModemLineCheckupBinding.
                    // Slot 2 holds an included binding rather than a View, so it is cast to
                    // ModemCheckupBaseBinding.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, ModemLineCheckupBinding.sIncludes,
                            ModemLineCheckupBinding.sViewsWithIds);
                    ModemCheckupBaseBinding cardBinding2 = (ModemCheckupBaseBinding) bindings[2];
                    // Slot 3 is a custom ModemAccessStatusView and slot 4 a LinearLayout. With the
                    // included card from slot 2 they make up the three view arguments, passed in
                    // slot order 2, 3, 4.
                    ModemAccessStatusView accessStatusView3 = (ModemAccessStatusView) bindings[3];
                    LinearLayout layout4 = (LinearLayout) bindings[4];
                    ModemLineCheckupBinding binding = new ModemLineCheckupBinding(component, view, cardBinding2,
                            accessStatusView3, layout4);
                    // This binding class names its flag field m_dirtyFlags; -1L marks every bit,
                    // as it does for the other bindings.
                    binding.m_dirtyFlags = -1L;
                    // Attach the included binding to its parent
                    ViewDataBinding checkupCard = binding.statusBinding;
                    // The included binding is attached as contained only when non-null. The
                    // statusBinding field is read back from the new binding rather than taken from
                    // the slot-2 local, so whatever the constructor stored is what gets linked. If
                    // that field is null, the link is skipped and the rest of the setup still
                    // runs.
                    if (checkupCard != null) {
                        ViewDataBindingAccess.setContainedBinding(binding, checkupCard);
                    }
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ((ConstraintLayout) bindings[1]).setTag(null);
                    // The root link comes after ConstraintLayout slots 0 and 1 have had their tags
                    // cleared and after the child binding is attached, so the child is already
                    // linked by the time the binding can be found from the root.
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_modem_line_checkup is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMODEMLINESTATUS: {
                // fragment_modem_line_status exists in two resource variants, and the tag tells
                // which one was inflated: "layout-sw600dp/..." builds a HomeWizardFwaBinding and
                // "layout/..." a HomeWizardBinding. Both arrays have 13 slots, but slot 0, slot 2
                // and the last constructor argument are handled differently. A change to one
                // variant's layout therefore needs its own branch updated, not the other.
                if ("layout-sw600dp/fragment_modem_line_status_0".equals(tag)) {
                    Object includes = HomeWizardFwaBinding.includes;
                    // Uses HomeWizardFwaBinding's include and id tables, so slots 3 and 4 come
                    // back as included BaseWizardHelpBinding objects rather than views.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 13, HomeWizardFwaBinding.includes,
                            HomeWizardFwaBinding.viewsWithIds);
                    ModemAccessStatusView accessStatusView5 = (ModemAccessStatusView) bindings[5];
                    BaseWizardHelpBinding cardBinding4 = (BaseWizardHelpBinding) bindings[4];
                    BaseWizardHelpBinding cardBinding3 = (BaseWizardHelpBinding) bindings[3];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    TextView textView6 = (TextView) bindings[6];
                    RecyclerView recyclerView10 = (RecyclerView) bindings[10];
                    LineStatusModemTooltip tooltip12 = (LineStatusModemTooltip) bindings[12];
                    ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
                    TextView textView9 = (TextView) bindings[9];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView7 = (TextView) bindings[7];
                    // Passes null as the last argument, where the default branch passes its slot-0
                    // scroll view. The included cards go in as slot 4, then slot 3.
                    HomeWizardFwaBinding binding = new HomeWizardFwaBinding(component, view, cardBinding4, cardBinding3,
                            layout1, null);
                    // HomeWizardFwaBinding uses the field name dirtyFlags, unlike
                    // HomeWizardBinding's m_dirtyFlags in the other branch.
                    binding.dirtyFlags = -1L;
                    // Attach the included bindings to their parent
                    ViewDataBinding primaryCard = binding.wifiCard;
                    // Each included card is attached separately and only when its field is
                    // non-null, so a null wifiCard does not stop slowInternetCard from being
                    // linked.
                    if (primaryCard != null) {
                        ViewDataBindingAccess.setContainedBinding(binding, primaryCard);
                    }
                    ViewDataBinding secondaryCard = binding.slowInternetCard;
                    if (secondaryCard != null) {
                        ViewDataBindingAccess.setContainedBinding(binding, secondaryCard);
                    }
                    // The status container's tag is cleared through the binding field. The root is
                    // cleared through a NestedScrollView cast on slot 0 and slot 2 through a
                    // LinearLayout cast, and those types fit this variant's layout.
                    binding.statusContainer.setTag(null);
                    ((NestedScrollView) bindings[0]).setTag(null);
                    ((LinearLayout) bindings[2]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                // Default variant, checked after the sw600dp string fails to match. The two
                // strings differ, so the order of the checks does not change which branch a tag
                // reaches, but each string must stay exact.
                if ("layout/fragment_modem_line_status_0".equals(tag)) {
                    Object includes = HomeWizardBinding.sIncludes;
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 13, HomeWizardBinding.sIncludes,
                            HomeWizardBinding.sViewsWithIds);
                    ModemAccessStatusView accessStatusView5 = (ModemAccessStatusView) bindings[5];
                    BaseWizardHelpBinding cardBinding4 = (BaseWizardHelpBinding) bindings[4];
                    BaseWizardHelpBinding cardBinding3 = (BaseWizardHelpBinding) bindings[3];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    TextView textView6 = (TextView) bindings[6];
                    // Slot 2 is read as a plain View here, whereas the sw600dp branch casts it to
                    // LinearLayout, so the two variants can place different view classes at that
                    // position.
                    View view2 = (View) bindings[2];
                    RecyclerView recyclerView10 = (RecyclerView) bindings[10];
                    // Slot 0, the root, is cast to LockableNestedScrollView and passed to the
                    // constructor as its last argument.
                    LockableNestedScrollView scrollView0 = (LockableNestedScrollView) bindings[0];
                    LineStatusModemTooltip tooltip12 = (LineStatusModemTooltip) bindings[12];
                    ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
                    TextView textView9 = (TextView) bindings[9];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView7 = (TextView) bindings[7];
                    HomeWizardBinding binding = new HomeWizardBinding(component, view, cardBinding4, cardBinding3,
                            layout1, scrollView0);
                    binding.m_dirtyFlags = -1L;
                    // Attach the included bindings to their parent
                    ViewDataBinding primaryCard = binding.wifiCard;
                    if (primaryCard != null) {
                        ViewDataBindingAccess.setContainedBinding(binding, primaryCard);
                    }
                    ViewDataBinding secondaryCard = binding.slowInternetCard;
                    if (secondaryCard != null) {
                        ViewDataBindingAccess.setContainedBinding(binding, secondaryCard);
                    }
                    // Clears tags through the statusContainer and scrollView fields; this branch
                    // makes no cast on slot 2.
                    binding.statusContainer.setTag(null);
                    binding.scrollView.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                // A root tagged with any third variant of fragment_modem_line_status, or with a
                // mismatched layout name, ends here.
                throw new IllegalArgumentException("The tag for fragment_modem_line_status is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTRECYCLERCONTAINER: {
                if ("layout/fragment_recycler_container_0".equals(tag)) {
                    Object viewsWithIds = ContainerRecyclerBinding.ids;
                    // Two slots: a ConstraintLayout root at 0 and a RecyclerView at 1, resolved
                    // with ContainerRecyclerBinding.ids. Compare
                    // custom_coverage_rv_coverage_measures, whose RecyclerView is the root itself
                    // and needs only one slot.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, ContainerRecyclerBinding.ids);
                    RecyclerView recyclerView1 = (RecyclerView) bindings[1];
                    ContainerRecyclerBinding binding = new ContainerRecyclerBinding(component, view, recyclerView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_recycler_container is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSMARTAGENT: {
                if ("layout/fragment_smart_agent_0".equals(tag)) {
                    Object viewsWithIds = PrivacyPermissionBinding.ids;
                    // Ten slots from PrivacyPermissionBinding.ids: a ScrollView root at 0, a
                    // SwitchCompat at 1, LinearLayout and ConstraintLayout groups, ImageViews and
                    // a TextView.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 10, null, PrivacyPermissionBinding.ids);
                    ImageView imageView6 = (ImageView) bindings[6];
                    ImageView imageView9 = (ImageView) bindings[9];
                    ConstraintLayout layout7 = (ConstraintLayout) bindings[7];
                    ImageView imageView8 = (ImageView) bindings[8];
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                    ImageView imageView5 = (ImageView) bindings[5];
                    LinearLayout layout2 = (LinearLayout) bindings[2];
                    SwitchCompat switchCompat1 = (SwitchCompat) bindings[1];
                    TextView textView4 = (TextView) bindings[4];
                    PrivacyPermissionBinding binding = new PrivacyPermissionBinding(component, view, 0);
                    // PrivacyPermissionBinding keeps its flags in mDirtyFlags; the root is then
                    // cleared through a ScrollView cast, so this layout's root must be a
                    // ScrollView.
                    binding.mDirtyFlags = -1L;
                    ((ScrollView) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_smart_agent is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWALLCOVERAGEMAP: {
                if ("layout/fragment_wall_coverage_map_0".equals(tag)) {
                    // Direct construction: fragment_wall_coverage_map maps to WallTypeMapBinding.
                    return new WallTypeMapBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_wall_coverage_map is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWIZARDSLOWINTERNET: {
                if ("layout/fragment_wizard_slow_internet_0".equals(tag)) {
                    // Direct construction: fragment_wizard_slow_internet maps to
                    // WizardSlowInternetBinding, and the next case maps
                    // fragment_wizard_wifi_coverage to FragmentWizardWifiCoverageBinding.
                    return new WizardSlowInternetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_wizard_slow_internet is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWIZARDWIFICOVERAGE: {
                if ("layout/fragment_wizard_wifi_coverage_0".equals(tag)) {
                    return new FragmentWizardWifiCoverageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_wizard_wifi_coverage is invalid. Received: " + tag);
            }
            case  LAYOUT_HEADERCOVERAGEWIFIBAND: {
                if ("layout/header_coverage_wifi_band_0".equals(tag)) {
                    Object viewsWithIds = TestVsSimLabelBinding.viewsWithIds;
                    // Four slots using TestVsSimLabelBinding.viewsWithIds, with the root at 0 and
                    // TextViews read from slots 2, 3 and 1.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, TestVsSimLabelBinding.viewsWithIds);
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    TestVsSimLabelBinding binding = new TestVsSimLabelBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for header_coverage_wifi_band is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMIMPROVEOPTIMIZEPOLLING: {
                if ("layout/item_improve_optimize_polling_0".equals(tag)) {
                    Object viewsWithIds = DeviceLottieTestBinding.viewIdIndex;
                    // Four slots: a ConstraintLayout root at 0, two Lottie animation views at 1
                    // and 2, and a TextView at 3, resolved with
                    // DeviceLottieTestBinding.viewIdIndex.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, DeviceLottieTestBinding.viewIdIndex);
                    LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    TextView textView3 = (TextView) bindings[3];
                    // This constructor takes the root view first and the component last, the
                    // reverse of most bindings here. It receives the TextView from slot 3 and the
                    // root ConstraintLayout from slot 0.
                    DeviceLottieTestBinding binding = new DeviceLottieTestBinding(view, textView3, layout0, component);
                    binding.dirtyFlags = -1L;
                    // Only the containerLayout field's tag is cleared in this case; no separate
                    // root cast follows.
                    binding.containerLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_improve_optimize_polling is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMIMPROVEOPTIMIZERESULTOK: {
                if ("layout/item_improve_optimize_result_ok_0".equals(tag)) {
                    Object viewsWithIds = DeviceDescBinding.viewIdIndex;
                    // Six slots from DeviceDescBinding.viewIdIndex: besides the two Lottie views
                    // at 1 and 2, an ImageView at 3 and TextViews at 4 and 5.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 6, null, DeviceDescBinding.viewIdIndex);
                    TextView textView5 = (TextView) bindings[5];
                    LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    ImageView imageView3 = (ImageView) bindings[3];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    TextView textView4 = (TextView) bindings[4];
                    // Arguments are the root view, the TextView from slot 5, the ConstraintLayout
                    // from slot 0 and then the component; the TextView at slot 4 is not passed.
                    DeviceDescBinding binding = new DeviceDescBinding(view, textView5, layout0, component);
                    binding.dirtyFlags = -1L;
                    binding.containerLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_improve_optimize_result_ok is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMIMPROVEOPTIMIZERESULTWARNING: {
                if ("layout/item_improve_optimize_result_warning_0".equals(tag)) {
                    Object viewsWithIds = DeviceLottieBinding.sViewsWithIds;
                    // Five slots via DeviceLottieBinding.sViewsWithIds, with a Button at slot 4;
                    // the start layout below has its Button at slot 3.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, DeviceLottieBinding.sViewsWithIds);
                    LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    Button button4 = (Button) bindings[4];
                    TextView textView3 = (TextView) bindings[3];
                    // Component-first argument order again, with the root layout from slot 0 and
                    // the Button from slot 4.
                    DeviceLottieBinding binding = new DeviceLottieBinding(component, view, layout0, button4);
                    binding.mDirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_improve_optimize_result_warning is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMIMPROVEOPTIMIZESTART: {
                if ("layout/item_improve_optimize_start_0".equals(tag)) {
                    Object viewsWithIds = DeviceLottieBinding2.viewIdMap;
                    // Four slots via DeviceLottieBinding2.viewIdMap: the root at 0, Lottie views
                    // at 1 and 2, and a Button at 3.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, DeviceLottieBinding2.viewIdMap);
                    LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    Button button3 = (Button) bindings[3];
                    DeviceLottieBinding2 binding = new DeviceLottieBinding2(component, view, layout0, button3);
                    binding.dirtyFlags = -1L;
                    binding.constraintLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_improve_optimize_start is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMIMPROVESUGGESTDEVICE: {
                if ("layout/item_improve_suggest_device_0".equals(tag)) {
                    Object viewsWithIds = DeviceItemBinding.viewIdMap;
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, DeviceItemBinding.viewIdMap);
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    ImageView imageView4 = (ImageView) bindings[4];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    TextView textView3 = (TextView) bindings[3];
                    // Five slots from DeviceItemBinding.viewIdMap. The constructor takes ImageView
                    // 1, TextViews 2 and 3 and the root from slot 0, with the component last; the
                    // ImageView at 4 is not passed.
                    DeviceItemBinding binding = new DeviceItemBinding(view, imageView1, textView2, textView3, layout0,
                            component);
                    binding.dirtyFlags = -1L;
                    binding.container.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_improve_suggest_device is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLABELVIEWIMG: {
                if ("layout/item_label_view_img_0".equals(tag)) {
                    Object viewsWithIds = ValueCellBinding.sViewsWithIds;
                    // Four slots via ValueCellBinding.sViewsWithIds: an ImageView at 3 and
                    // TextViews at 1 and 2. The constructor receives them in the order 3, 1, 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, ValueCellBinding.sViewsWithIds);
                    ImageView imageView3 = (ImageView) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    ValueCellBinding binding = new ValueCellBinding(component, view, imageView3, textView1, textView2);
                    // The ValueCellBinding flag field is m_dirtyFlags.
                    binding.m_dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_label_view_img is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLISTMENUHEADER: {
                if ("layout/item_list_menu_header_0".equals(tag)) {
                    Object viewsWithIds = HeaderTextBinding2.sViewsWithIds;
                    // Two slots: a LinearLayout root and one TextView, resolved with
                    // HeaderTextBinding2's table. The sibling item_list_menu_header_top case has
                    // the same shape but builds HeaderTextBinding.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, HeaderTextBinding2.sViewsWithIds);
                    TextView textView1 = (TextView) bindings[1];
                    HeaderTextBinding2 binding = new HeaderTextBinding2(component, view, textView1);
                    binding.m_dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_list_menu_header is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLISTMENUHEADERTOP: {
                if ("layout/item_list_menu_header_top_0".equals(tag)) {
                    Object viewsWithIds = HeaderTextBinding.ids;
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, HeaderTextBinding.ids);
                    TextView textView1 = (TextView) bindings[1];
                    HeaderTextBinding binding = new HeaderTextBinding(component, view, textView1);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_list_menu_header_top is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSPACEHORIZONTAL: {
                if ("layout/item_space_horizontal_0".equals(tag)) {
                    // One slot and no tables: the root is a Space view with no children to map,
                    // and the array here serves only the root's tag.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 1, null, null);
                    PlainFlagBinding binding = new PlainFlagBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((Space) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_space_horizontal is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMSPACEVERTICAL: {
                if ("layout/item_space_vertical_0".equals(tag)) {
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 1, null, null);
                    // Same single-slot Space layout as the horizontal spacer, built as
                    // ToggleFlagBinding rather than PlainFlagBinding.
                    ToggleFlagBinding binding = new ToggleFlagBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((Space) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_space_vertical is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTEXTBOLD: {
                if ("layout/item_text_bold_0".equals(tag)) {
                    Object viewsWithIds = ItemTextBinding.viewIds;
                    // Two slots via ItemTextBinding.viewIds. The constructor here takes the
                    // integer 0, while the no-background text item below passes its TextView to
                    // ItemTextBinding2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, ItemTextBinding.viewIds);
                    TextView textView1 = (TextView) bindings[1];
                    ItemTextBinding binding = new ItemTextBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_text_bold is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTEXTNOBG: {
                if ("layout/item_text_no_bg_0".equals(tag)) {
                    Object viewsWithIds = ItemTextBinding2.viewsWithIds;
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, ItemTextBinding2.viewsWithIds);
                    TextView textView1 = (TextView) bindings[1];
                    ItemTextBinding2 binding = new ItemTextBinding2(component, view, textView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_text_no_bg is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWIFIWARNING: {
                if ("layout/item_wifi_warning_0".equals(tag)) {
                    Object viewsWithIds = WarningBinding.viewsWithIds;
                    // Four slots via WarningBinding.viewsWithIds: a LinearLayout root at 0,
                    // ImageViews at 1 and 3, and a TextView at 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, WarningBinding.viewsWithIds);
                    ImageView imageView3 = (ImageView) bindings[3];
                    ImageView imageView1 = (ImageView) bindings[1];
                    LinearLayout layout0 = (LinearLayout) bindings[0];
                    TextView textView2 = (TextView) bindings[2];
                    // Constructor order is slot 3, slot 1, slot 0, slot 2. The two ImageViews
                    // share a type, so swapping them compiles but exchanges the fields they land
                    // in.
                    WarningBinding binding = new WarningBinding(component, view, imageView3, imageView1, layout0, textView2);
                    binding.dirtyFlags = -1L;
                    binding.warningLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_wifi_warning is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCARDWIZARDVIEWBINDING: {
                if ("layout/layout_card_wizard_view_binding_0".equals(tag)) {
                    // layout_card_wizard_view_binding is built directly as WizardHelpCardBinding,
                    // with no mapping here.
                    return new WizardHelpCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_card_wizard_view_binding is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCREATECOVERAGEMAPACTION: {
                if ("layout/layout_create_coverage_map_action_0".equals(tag)) {
                    return new StatusItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_create_coverage_map_action is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTFIRSTCARDMODEMLINECHECKUP: {
                if ("layout/layout_first_card_modem_line_checkup_0".equals(tag)) {
                    Object viewsWithIds = ModemCheckupBinding.viewIdIndex;
                    // Five slots via ModemCheckupBinding.viewIdIndex; slot 0 is a CardView root.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, ModemCheckupBinding.viewIdIndex);
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    ImageView imageView3 = (ImageView) bindings[3];
                    // Only the TextView in slot 1 goes to the constructor. The statusView field's
                    // tag and the root's tag are then cleared, the root through a CardView cast.
                    ModemCheckupBinding binding = new ModemCheckupBinding(component, view, textView1);
                    binding.dirtyFlags = -1L;
                    binding.statusView.setTag(null);
                    ((CardView) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for layout_first_card_modem_line_checkup is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTSINGLECARDMODEMLINECHECKUP: {
                if ("layout/layout_single_card_modem_line_checkup_0".equals(tag)) {
                    Object viewsWithIds = CheckupBinding.sViewsWithIds;
                    // Fourteen slots via CheckupBinding.sViewsWithIds, covering TextViews, an
                    // ImageView, ConstraintLayout groups and a LinearLayout.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 14, null, CheckupBinding.sViewsWithIds);
                    TextView textView13 = (TextView) bindings[13];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView12 = (TextView) bindings[12];
                    TextView textView11 = (TextView) bindings[11];
                    ImageView imageView2 = (ImageView) bindings[2];
                    ConstraintLayout layout9 = (ConstraintLayout) bindings[9];
                    LinearLayout layout7 = (LinearLayout) bindings[7];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView10 = (TextView) bindings[10];
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                    // Ten arguments in slot order 13, 6, 8, 12, 11, 2, 7, 5, 4, 10. Eight of them
                    // are TextViews, so this sequence alone decides which TextView lands in which
                    // field. The ConstraintLayouts at 1, 3 and 9 are not passed.
                    CheckupBinding binding = new CheckupBinding(component, view, textView13, textView6, textView8,
                            textView12, textView11, imageView2, layout7, textView5, textView4, textView10);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for layout_single_card_modem_line_checkup is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTTESTVSSIMULATIONCARD: {
                if ("layout/layout_test_vs_simulation_card_0".equals(tag)) {
                    Object viewsWithIds = CoverageRepeaterBinding.viewIdMap;
                    // Two slots: a CardView root at 0 and one TextView at 1, resolved with
                    // CoverageRepeaterBinding.viewIdMap.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, CoverageRepeaterBinding.viewIdMap);
                    TextView textView1 = (TextView) bindings[1];
                    CoverageRepeaterBinding binding = new CoverageRepeaterBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((CardView) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for layout_test_vs_simulation_card is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTTIMLOADING: {
                if ("layout/layout_tim_loading_0".equals(tag)) {
                    Object viewsWithIds = LoadingBinding.viewIdMap;
                    // Three slots via LoadingBinding.viewIdMap: a RelativeLayout root, a TextView
                    // at 1 and a Lottie view at 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, LoadingBinding.viewIdMap);
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    LoadingBinding binding = new LoadingBinding(component, view, textView1);
                    binding.dirtyFlags = -1L;
                    // Both the textView field and the RelativeLayout root have their tags cleared
                    // before the root link is set.
                    binding.textView.setTag(null);
                    ((RelativeLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for layout_tim_loading is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAP: {
                if ("layout/layout_wizard_wifi_coverage_simulation_map_0".equals(tag)) {
                    // Of the six simulation-map layouts from here down, every one except the
                    // suggestion layout is built directly. The result layout maps to
                    // WizardWifiCoverageBinding3 and the result-info layout to
                    // WizardWifiCoverageBinding, so the numeric suffixes do not follow layout
                    // order.
                    return new WizardWifiCoverageSimulationMapBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_wizard_wifi_coverage_simulation_map is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULT: {
                if ("layout/layout_wizard_wifi_coverage_simulation_map_result_0".equals(tag)) {
                    return new WizardWifiCoverageBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_wizard_wifi_coverage_simulation_map_result is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTINFO: {
                if ("layout/layout_wizard_wifi_coverage_simulation_map_result_info_0".equals(tag)) {
                    return new WizardWifiCoverageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_wizard_wifi_coverage_simulation_map_result_info is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTLISTROOM: {
                if ("layout/layout_wizard_wifi_coverage_simulation_map_result_list_room_0".equals(tag)) {
                    return new WifiRoomResultBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_wizard_wifi_coverage_simulation_map_result_list_room is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTSUGGESTION: {
                if ("layout/layout_wizard_wifi_coverage_simulation_map_result_suggestion_0".equals(tag)) {
                    Object viewsWithIds = RepeaterWarningBinding.viewIds;
                    // Eight slots via RepeaterWarningBinding.viewIds: a CardView root at 0,
                    // TextViews at 1, 2, 4, 6 and 7, a ConstraintLayout at 3 and an ImageView at
                    // 5.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 8, null, RepeaterWarningBinding.viewIds);
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                    ImageView imageView5 = (ImageView) bindings[5];
                    TextView textView7 = (TextView) bindings[7];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView1 = (TextView) bindings[1];
                    // Passes slots 2, 4, 3 and 1. The four tags cleared after the root's CardView
                    // cast are read from binding fields.
                    RepeaterWarningBinding binding = new RepeaterWarningBinding(component, view, textView2, textView4,
                            layout3, textView1);
                    binding.dirtyFlags = -1L;
                    ((CardView) bindings[0]).setTag(null);
                    binding.titleView.setTag(null);
                    binding.actionView.setTag(null);
                    binding.container.setTag(null);
                    binding.messageView.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for layout_wizard_wifi_coverage_simulation_map_result_suggestion is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTWIZARDWIFICOVERAGESIMULATIONMAPRESULTWARNINGPOSITIONREPEATER: {
                if ("layout/layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater_0".equals(tag)) {
                    // The repeater warning-position layout is built directly as ItemCardBinding.
                    return new ItemCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater is invalid. Received: " + tag);
            }
            case  LAYOUT_MODEMACCESSSTATUS: {
                if ("layout/modem_access_status_0".equals(tag)) {
                    Object viewsWithIds = ModemInfoBinding.viewsWithIds;
                    // Three slots via ModemInfoBinding.viewsWithIds, with the LinearLayout root at
                    // 0 and TextViews at 1 and 2; the constructor takes them in the order 0, 2, 1.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, ModemInfoBinding.viewsWithIds);
                    LinearLayout layout0 = (LinearLayout) bindings[0];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    ModemInfoBinding binding = new ModemInfoBinding(component, view, layout0, textView2, textView1);
                    binding.dirtyFlags = -1L;
                    binding.modemLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for modem_access_status is invalid. Received: " + tag);
            }
            case  LAYOUT_TESTVSSIMULATIONDESCRIPTIONCOVERAGE: {
                if ("layout/test_vs_simulation_description_coverage_0".equals(tag)) {
                    Object viewsWithIds = TestVsSimulationBinding.viewsWithIds;
                    // Two slots, a LinearLayout root and a TextView, via
                    // TestVsSimulationBinding.viewsWithIds; the constructor takes 0 in place of
                    // the view.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, TestVsSimulationBinding.viewsWithIds);
                    TextView textView1 = (TextView) bindings[1];
                    TestVsSimulationBinding binding = new TestVsSimulationBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for test_vs_simulation_description_coverage is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWAPPROFONDIMENTIWIZARDWIFICOVERAGE: {
                if ("layout/view_approfondimenti_wizard_wifi_coverage_0".equals(tag)) {
                    // Direct construction as WizardWifiCoverageBinding2.
                    return new WizardWifiCoverageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for view_approfondimenti_wizard_wifi_coverage is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWASSISTANCEDIAGNOSEIMAGEITEM: {
                if ("layout/view_assistance_diagnose_image_item_0".equals(tag)) {
                    Object viewsWithIds = DiagnoseBinding.viewIdIndex;
                    // Nine slots via DiagnoseBinding.viewIdIndex, mixing RelativeLayouts,
                    // ImageViews and TextViews; the root at 0 is a RelativeLayout.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 9, null, DiagnoseBinding.viewIdIndex);
                    ImageView imageView6 = (ImageView) bindings[6];
                    RelativeLayout layout0 = (RelativeLayout) bindings[0];
                    ImageView imageView7 = (ImageView) bindings[7];
                    TextView textView4 = (TextView) bindings[4];
                    ImageView imageView5 = (ImageView) bindings[5];
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView3 = (TextView) bindings[3];
                    RelativeLayout layout2 = (RelativeLayout) bindings[2];
                    TextView textView8 = (TextView) bindings[8];
                    // Only the RelativeLayout root from slot 0 goes to the constructor, and
                    // afterwards the diagnoseLayout field's tag is cleared.
                    DiagnoseBinding binding = new DiagnoseBinding(component, view, layout0);
                    binding.dirtyFlags = -1L;
                    binding.diagnoseLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_assistance_diagnose_image_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWASSISTANCEDIAGNOSEINTERNETITEM: {
                if ("layout/view_assistance_diagnose_internet_item_0".equals(tag)) {
                    Object viewsWithIds = DiagnoseBinding2.sViewsWithIds;
                    // Twelve slots via DiagnoseBinding2.sViewsWithIds, three more than the
                    // image-item layout above.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 12, null, DiagnoseBinding2.sViewsWithIds);
                    ImageView imageView6 = (ImageView) bindings[6];
                    RelativeLayout layout0 = (RelativeLayout) bindings[0];
                    ImageView imageView10 = (ImageView) bindings[10];
                    TextView textView4 = (TextView) bindings[4];
                    ImageView imageView5 = (ImageView) bindings[5];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView9 = (TextView) bindings[9];
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView3 = (TextView) bindings[3];
                    RelativeLayout layout2 = (RelativeLayout) bindings[2];
                    RelativeLayout layout7 = (RelativeLayout) bindings[7];
                    TextView textView11 = (TextView) bindings[11];
                    // Ten arguments in slot order 0, 10, 4, 5, 8, 9, 1, 3, 7, 11. The
                    // RelativeLayouts at 0 and 7, the ImageViews at 10, 5 and 1, and the TextViews
                    // at 4, 8, 9, 3 and 11 keep their fields only through this order. Slots 2 and
                    // 6 are not passed.
                    DiagnoseBinding2 binding = new DiagnoseBinding2(component, view, layout0, imageView10, textView4,
                            imageView5, textView8, textView9, imageView1, textView3, layout7, textView11);
                    binding.mDirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_assistance_diagnose_internet_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCARDCONTAINER: {
                if ("layout/view_card_container_0".equals(tag)) {
                    Object viewsWithIds = LoginBinding.viewIdMap;
                    // Four slots via LoginBinding.viewIdMap. The CardView root at slot 0 is passed
                    // to the constructor together with the ImageView at 2 and the TextViews at 3
                    // and 1.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, LoginBinding.viewIdMap);
                    ImageView imageView2 = (ImageView) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    CardView cardView0 = (CardView) bindings[0];
                    LoginBinding binding = new LoginBinding(component, view, imageView2,
                            textView3, textView1, cardView0);
                    binding.dirtyFlags = -1L;
                    binding.cardView.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_card_container is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONICONBIGCENTER: {
                if ("layout/view_common_icon_big_center_0".equals(tag)) {
                    Object viewsWithIds = BannerBinding.viewIdMap;
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, BannerBinding.viewIdMap);
                    ImageView imageView2 = (ImageView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    // Last case of this block, index 50: a ConstraintLayout root, a TextView at 1
                    // and an ImageView at 2, passed with the view first and the component last.
                    BannerBinding binding = new BannerBinding(view, imageView2, textView1, layout0, component);
                    binding.dirtyFlags = -1L;
                    binding.layout.setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_icon_big_center is invalid. Received: " + tag);
            }
        }
        // Reached only when called directly with an index that has no case here, such as 0 or 51;
        // getDataBinder never routes such an index to this method.
        return null;
    }

    /**
     * Builds bindings for local indices 51 to 78 with the same compare, then build-or-throw
     * pattern. Many cases here attach the binding with view.setTag(R.id.dataBinding, binding)
     * instead of setRootTag. Unlike createBindingForLayout it is private, so it is reached only
     * through getDataBinder.
     */
    private static ViewDataBinding createBindingForLayout1(DataBindingComponent component,
            View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            case  LAYOUT_VIEWCOMMONICONCENTER: {
                if ("layout/view_common_icon_center_0".equals(tag)) {
                    Object viewsWithIds = BannerDescriptionBinding.sViewsWithIds;
                    // Three slots via BannerDescriptionBinding.sViewsWithIds: a ConstraintLayout
                    // root, an ImageView at 1 and a TextView at 2. The constructor takes 0 rather
                    // than these views.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, BannerDescriptionBinding.sViewsWithIds);
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    BannerDescriptionBinding binding = new BannerDescriptionBinding(component, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_icon_center is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONICONTITLEDESC: {
                if ("layout/view_common_icon_title_desc_0".equals(tag)) {
                    Object viewsWithIds = RowWithDisclaimerBinding.sViewsWithIds;
                    // Five slots via RowWithDisclaimerBinding.sViewsWithIds: the root at 0,
                    // ImageViews at 1 and 4, and TextViews at 2 and 3.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, RowWithDisclaimerBinding.sViewsWithIds);
                    TextView textView3 = (TextView) bindings[3];
                    ImageView imageView4 = (ImageView) bindings[4];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    // Argument order is the root view, then slots 4, 1, 3, 2, 0, then the
                    // component.
                    RowWithDisclaimerBinding binding = new RowWithDisclaimerBinding(view, imageView4, imageView1,
                            textView3, textView2, layout0, component);
                    binding.m_dirtyFlags = -1L;
                    binding.rowLayout.setTag(null);
                    // Stores the binding under the keyed tag R.id.dataBinding on the root. Keyed
                    // tags are kept apart from the plain tag that getDataBinder reads, so the two
                    // never overwrite each other.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_icon_title_desc is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONTITLEACTION: {
                if ("layout/view_common_title_action_0".equals(tag)) {
                    Object viewsWithIds = WizardRowBinding.viewsWithIds;
                    // Five slots via WizardRowBinding.viewsWithIds, the same slot types as the
                    // icon-title-description row above.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, WizardRowBinding.viewsWithIds);
                    ImageView imageView4 = (ImageView) bindings[4];
                    TextView textView3 = (TextView) bindings[3];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    // Arguments are the root view, then slots 1, 3, 2, 0, then the component; the
                    // ImageView at slot 4 is not passed.
                    WizardRowBinding binding = new WizardRowBinding(view, imageView1, textView3, textView2, layout0,
                            component);
                    binding.dirtyFlags = -1L;
                    binding.rowLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_title_action is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONTITLEGREYICONDESC: {
                if ("layout/view_common_title_grey_icon_desc_0".equals(tag)) {
                    Object viewsWithIds = TitleDescTextBinding.ids;
                    // Three slots via TitleDescTextBinding.ids: TextViews at 1 and 2 and a
                    // ConstraintLayout root. The constructor takes them in the order 2, 0, 1.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, TitleDescTextBinding.ids);
                    TextView textView2 = (TextView) bindings[2];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    TextView textView1 = (TextView) bindings[1];
                    TitleDescTextBinding binding = new TitleDescTextBinding(component, view, textView2, layout0, textView1);
                    binding.dirtyFlags = -1L;
                    binding.container.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_title_grey_icon_desc is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONTITLEICONDESC: {
                if ("layout/view_common_title_icon_desc_0".equals(tag)) {
                    Object viewsWithIds = ListRowImageBinding.viewIds;
                    // Five slots via ListRowImageBinding.viewIds. The two ImageViews go in as slot
                    // 1 then slot 2, so swapping those arguments would swap the fields the two
                    // images land in.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, ListRowImageBinding.viewIds);
                    TextView textView4 = (TextView) bindings[4];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView1 = (ImageView) bindings[1];
                    ImageView imageView2 = (ImageView) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    ListRowImageBinding binding = new ListRowImageBinding(view, imageView1, imageView2, textView4,
                            textView3, layout0, component);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_title_icon_desc is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONTITLEMAINTENANCE: {
                if ("layout/view_common_title_maintenance_0".equals(tag)) {
                    Object viewsWithIds = RowWithBadgeBinding.viewsWithIds;
                    // Five slots via RowWithBadgeBinding.viewsWithIds. The constructor receives
                    // slots 4, 0, 1 and 2, but not the TextView at 3.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, RowWithBadgeBinding.viewsWithIds);
                    ImageView imageView4 = (ImageView) bindings[4];
                    TextView textView3 = (TextView) bindings[3];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    RowWithBadgeBinding binding = new RowWithBadgeBinding(component, view, imageView4, layout0,
                            imageView1, textView2);
                    binding.dirtyFlags = -1L;
                    binding.container.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_title_maintenance is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONWIFIPLUSDESC: {
                if ("layout/view_common_wifi_plus_desc_0".equals(tag)) {
                    Object viewsWithIds = WifiPlusBinding.viewsWithIds;
                    // Six slots via WifiPlusBinding.viewsWithIds: two ConstraintLayouts at 0 and
                    // 3, two ImageViews and two TextViews.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 6, null, WifiPlusBinding.viewsWithIds);
                    ImageView imageView4 = (ImageView) bindings[4];
                    TextView textView2 = (TextView) bindings[2];
                    ImageView imageView5 = (ImageView) bindings[5];
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    TextView textView1 = (TextView) bindings[1];
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                    // Five of the six slots go in, in the order 4, 2, 0, 1, 3; the ImageView at 5
                    // is not an argument.
                    WifiPlusBinding binding = new WifiPlusBinding(component, view, imageView4, textView2, layout0,
                            textView1, layout3);
                    binding.dirtyFlags = -1L;
                    binding.bannerLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_wifi_plus_desc is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWCOMMONWIFIPLUSINTRO: {
                if ("layout/view_common_wifi_plus_intro_0".equals(tag)) {
                    Object viewsWithIds = WifiPlusIntroBinding.viewsWithIds;
                    // Three slots via WifiPlusIntroBinding.viewsWithIds. The TextViews are passed
                    // as slot 2 then slot 1, and the root's tag is cleared through a
                    // ConstraintLayout cast.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, WifiPlusIntroBinding.viewsWithIds);
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    WifiPlusIntroBinding binding = new WifiPlusIntroBinding(component, view, textView2, textView1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_common_wifi_plus_intro is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWINTROWIZARDWIFICOVERAGE: {
                if ("layout/view_intro_wizard_wifi_coverage_0".equals(tag)) {
                    // A single-slot layout whose LinearLayout root has no mapped children; the
                    // binding gets 0 in place of views.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 1, null, null);
                    PlaceholderBinding binding = new PlaceholderBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_intro_wizard_wifi_coverage is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWOPENTICKET: {
                if ("layout/view_open_ticket_0".equals(tag)) {
                    Object viewsWithIds = OpenTicketBinding.viewIdIndex;
                    // Thirty slots via OpenTicketBinding.viewIdIndex, the largest array in this
                    // class: a RelativeLayout root at 0 and 29 children spread across
                    // LinearLayouts, RelativeLayouts, TextViews, ImageViews, three EditTexts and
                    // three Buttons.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 30, null, OpenTicketBinding.viewIdIndex);
                    ImageView imageView22 = (ImageView) bindings[22];
                    TextView textView21 = (TextView) bindings[21];
                    TextView textView23 = (TextView) bindings[23];
                    ImageView imageView12 = (ImageView) bindings[12];
                    TextView textView11 = (TextView) bindings[11];
                    LinearLayout layout10 = (LinearLayout) bindings[10];
                    Button button26 = (Button) bindings[26];
                    Button button29 = (Button) bindings[29];
                    TextView textView4 = (TextView) bindings[4];
                    EditText editText9 = (EditText) bindings[9];
                    TextView textView8 = (TextView) bindings[8];
                    RelativeLayout layout7 = (RelativeLayout) bindings[7];
                    LinearLayout layout2 = (LinearLayout) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    EditText editText14 = (EditText) bindings[14];
                    LinearLayout layout13 = (LinearLayout) bindings[13];
                    EditText editText6 = (EditText) bindings[6];
                    TextView textView5 = (TextView) bindings[5];
                    Button button25 = (Button) bindings[25];
                    TextView textView28 = (TextView) bindings[28];
                    LinearLayout layout27 = (LinearLayout) bindings[27];
                    ImageView imageView18 = (ImageView) bindings[18];
                    TextView textView17 = (TextView) bindings[17];
                    TextView textView19 = (TextView) bindings[19];
                    RelativeLayout layout24 = (RelativeLayout) bindings[24];
                    LinearLayout layout15 = (LinearLayout) bindings[15];
                    RelativeLayout layout20 = (RelativeLayout) bindings[20];
                    RelativeLayout layout16 = (RelativeLayout) bindings[16];
                    // Twenty views go to the constructor, in slot order 22, 23, 11, 13, 26, 4, 6,
                    // 15, 7, 3, 9, 10, 14, 25, 18, 19, 24, 2, 20, 16. That list decides every
                    // field, and many arguments share a type, such as the EditTexts from slots 6,
                    // 9 and 14. Any reordering must be checked against the constructor's
                    // parameters.
                    OpenTicketBinding binding = new OpenTicketBinding(component, view, imageView22, textView23,
                            textView11, layout13, button26, textView4, editText6, layout15, layout7, textView3,
                            editText9, layout10, editText14, button25, imageView18, textView19, layout24, layout2,
                            layout20, layout16);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_open_ticket is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWOPENTICKETSUCCESS: {
                if ("layout/view_open_ticket_success_0".equals(tag)) {
                    Object viewsWithIds = OpenTicketBinding2.sViewsWithIds;
                    // Three slots via OpenTicketBinding2.sViewsWithIds: a LinearLayout root at 0,
                    // a TextView at 1 and a Button at 2, passed in the order 2, 1, 0.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, OpenTicketBinding2.sViewsWithIds);
                    Button button2 = (Button) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    LinearLayout layout0 = (LinearLayout) bindings[0];
                    OpenTicketBinding2 binding = new OpenTicketBinding2(component, view, button2, textView1, layout0);
                    binding.mDirtyFlags = -1L;
                    binding.buttonLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_open_ticket_success is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWSUGGESTIONWIFIPLUSINTRO: {
                if ("layout/view_suggestion_wifi_plus_intro_0".equals(tag)) {
                    Object viewsWithIds = WifiPlysBinding.viewIdMap;
                    // Two slots via WifiPlysBinding.viewIdMap: a ConstraintLayout root and an
                    // ImageView, both passed to the constructor.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 2, null, WifiPlysBinding.viewIdMap);
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView1 = (ImageView) bindings[1];
                    WifiPlysBinding binding = new WifiPlysBinding(component, view, layout0, imageView1);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_suggestion_wifi_plus_intro is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTESTSLOWINTERNETRESULTEND: {
                if ("layout/view_test_slow_internet_result_end_0".equals(tag)) {
                    Object viewsWithIds = SlowInternetEndBinding.viewIdMap;
                    // Four slots via SlowInternetEndBinding.viewIdMap with three TextViews; this
                    // binding takes 0 instead of views.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, SlowInternetEndBinding.viewIdMap);
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    SlowInternetEndBinding binding = new SlowInternetEndBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_test_slow_internet_result_end is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTESTSLOWINTERNETRESULTINTERNET: {
                if ("layout/view_test_slow_internet_result_internet_0".equals(tag)) {
                    // The three slow-internet result layouts for internet, line and wifi are built
                    // directly, as FragmentTestSlowInternetBinding, SlowInternetResultBinding2 and
                    // WizardSlowInternetBinding2 respectively.
                    return new FragmentTestSlowInternetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_test_slow_internet_result_internet is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTESTSLOWINTERNETRESULTLINE: {
                if ("layout/view_test_slow_internet_result_line_0".equals(tag)) {
                    return new SlowInternetResultBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for view_test_slow_internet_result_line is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTESTSLOWINTERNETRESULTWIFI: {
                if ("layout/view_test_slow_internet_result_wifi_0".equals(tag)) {
                    return new WizardSlowInternetBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for view_test_slow_internet_result_wifi is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTICKETITEM: {
                if ("layout/view_ticket_item_0".equals(tag)) {
                    Object viewsWithIds = TicketItemBinding.ids;
                    // Fourteen slots via TicketItemBinding.ids: a LinearLayout root at 0, an
                    // ImageView at 1, TextViews and LinearLayout groups.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 14, null, TicketItemBinding.ids);
                    LinearLayout layout7 = (LinearLayout) bindings[7];
                    ImageView imageView1 = (ImageView) bindings[1];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView8 = (TextView) bindings[8];
                    TextView textView10 = (TextView) bindings[10];
                    LinearLayout layout9 = (LinearLayout) bindings[9];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView11 = (TextView) bindings[11];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView12 = (TextView) bindings[12];
                    TextView textView5 = (TextView) bindings[5];
                    LinearLayout layout13 = (LinearLayout) bindings[13];
                    // Eleven arguments, from slots 7, 3, 8, 10, 9, 2, 4, 11, 6, 5 and 13; slots 1
                    // and 12 are not passed.
                    TicketItemBinding binding = new TicketItemBinding(component, view, layout7, textView3, textView8,
                            textView10, layout9, textView2, textView4, textView11, textView6, textView5, layout13);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_ticket_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWTICKETLISTEMPTY: {
                if ("layout/view_ticket_list_empty_0".equals(tag)) {
                    Object viewsWithIds = EmptyListViewBinding.viewIds;
                    // Three slots via EmptyListViewBinding.viewIds. The RelativeLayout root and
                    // the TextView at 2 are passed; the TextView at 1 is not.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, EmptyListViewBinding.viewIds);
                    RelativeLayout layout0 = (RelativeLayout) bindings[0];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    EmptyListViewBinding binding = new EmptyListViewBinding(component, view, layout0, textView2);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_ticket_list_empty is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIFIDEVICESBANDDIVIDER: {
                if ("layout/view_wifi_devices_band_divider_0".equals(tag)) {
                    Object viewsWithIds = WifiDiagnoseBinding.viewIds;
                    // Eleven slots via WifiDiagnoseBinding.viewIds, including a plain View at 8.
                    // The binding is built with 0, and the root's tag is cleared through a
                    // LinearLayout cast.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 11, null, WifiDiagnoseBinding.viewIds);
                    View view8 = (View) bindings[8];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView10 = (TextView) bindings[10];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView9 = (TextView) bindings[9];
                    ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
                    ImageView imageView3 = (ImageView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    ImageView imageView7 = (ImageView) bindings[7];
                    TextView textView1 = (TextView) bindings[1];
                    WifiDiagnoseBinding binding = new WifiDiagnoseBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wifi_devices_band_divider is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIFIDIAGNOSEITEMTEXT: {
                if ("layout/view_wifi_diagnose_item_text_0".equals(tag)) {
                    Object viewsWithIds = WifiDiagnoseViewBinding.viewsWithIds;
                    // Five slots via WifiDiagnoseViewBinding.viewsWithIds: three ImageViews at 2
                    // to 4 and a TextView at 1.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, null, WifiDiagnoseViewBinding.viewsWithIds);
                    ImageView imageView2 = (ImageView) bindings[2];
                    ImageView imageView3 = (ImageView) bindings[3];
                    ImageView imageView4 = (ImageView) bindings[4];
                    TextView textView1 = (TextView) bindings[1];
                    WifiDiagnoseViewBinding binding = new WifiDiagnoseViewBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wifi_diagnose_item_text is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIFIPLUSSUGGESTINFO: {
                if ("layout/view_wifi_plus_suggest_info_0".equals(tag)) {
                    Object viewsWithIds = NoSuggestBinding.viewsWithIds;
                    // Three slots via NoSuggestBinding.viewsWithIds, passed in the order 2, 1, 0
                    // after the root view and before the component.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, NoSuggestBinding.viewsWithIds);
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView2 = (ImageView) bindings[2];
                    TextView textView1 = (TextView) bindings[1];
                    NoSuggestBinding binding = new NoSuggestBinding(view, imageView2, textView1, layout0, component);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wifi_plus_suggest_info is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIFIREPEATERSTATUS: {
                if ("layout/view_wifi_repeater_status_0".equals(tag)) {
                    Object viewsWithIds = EasyMeshBinding.viewsWithIds;
                    // Nineteen slots via EasyMeshBinding.viewsWithIds, mostly ImageViews plus
                    // TextViews and a FrameLayout at 17.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 19, null, EasyMeshBinding.viewsWithIds);
                    ImageView imageView9 = (ImageView) bindings[9];
                    ImageView imageView2 = (ImageView) bindings[2];
                    ImageView imageView1 = (ImageView) bindings[1];
                    ImageView imageView18 = (ImageView) bindings[18];
                    ImageView imageView16 = (ImageView) bindings[16];
                    FrameLayout layout17 = (FrameLayout) bindings[17];
                    ImageView imageView10 = (ImageView) bindings[10];
                    ImageView imageView6 = (ImageView) bindings[6];
                    ImageView imageView5 = (ImageView) bindings[5];
                    ImageView imageView7 = (ImageView) bindings[7];
                    TextView textView12 = (TextView) bindings[12];
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView14 = (TextView) bindings[14];
                    ImageView imageView8 = (ImageView) bindings[8];
                    ImageView imageView11 = (ImageView) bindings[11];
                    TextView textView13 = (TextView) bindings[13];
                    TextView textView15 = (TextView) bindings[15];
                    // Fourteen arguments in slot order 9, 2, 1, 18, 16, 10, 6, 5, 7, 12, 4, 3, 14,
                    // 8: ten ImageViews and four TextViews. With nine ImageViews in a row,
                    // argument order is the only link between a slot and its field.
                    EasyMeshBinding binding = new EasyMeshBinding(component, view, imageView9, imageView2, imageView1,
                            imageView18, imageView16, imageView10, imageView6, imageView5, imageView7, textView12,
                            textView4, textView3, textView14, imageView8);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wifi_repeater_status is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIFITEXTVALUEITEM: {
                if ("layout/view_wifi_text_value_item_0".equals(tag)) {
                    Object viewsWithIds = KeyValueRowBinding.viewIdIndex;
                    // Three slots via KeyValueRowBinding.viewIdIndex: a LinearLayout root and two
                    // TextViews, passed in slot order 0, 1, 2.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, KeyValueRowBinding.viewIdIndex);
                    LinearLayout layout0 = (LinearLayout) bindings[0];
                    TextView textView1 = (TextView) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    KeyValueRowBinding binding = new KeyValueRowBinding(component, view, layout0, textView1, textView2);
                    binding.dirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wifi_text_value_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIZARDDEVICES: {
                if ("layout/view_wizard_devices_0".equals(tag)) {
                    Object viewsWithIds = ConnectionGuideBinding.viewIdIndex;
                    // Six slots via ConnectionGuideBinding.viewIdIndex. The constructor receives
                    // slots 4, 3, 1, 5 and 2, and the LinearLayout root is cleared through a cast.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 6, null, ConnectionGuideBinding.viewIdIndex);
                    ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
                    LinearLayout layout3 = (LinearLayout) bindings[3];
                    TextView textView1 = (TextView) bindings[1];
                    ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
                    ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                    ConnectionGuideBinding binding = new ConnectionGuideBinding(component, view, layout4, layout3,
                            textView1, layout5, layout2);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wizard_devices is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIZARDREPEATER: {
                if ("layout/view_wizard_repeater_0".equals(tag)) {
                    Object viewsWithIds = InstructionsWizardBinding.sViewsWithIds;
                    // Nineteen slots via InstructionsWizardBinding.sViewsWithIds, mostly TextViews
                    // with ConstraintLayout groups and two ImageViews; the binding gets 0 rather
                    // than views.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 19, null, InstructionsWizardBinding.sViewsWithIds);
                    TextView textView3 = (TextView) bindings[3];
                    TextView textView5 = (TextView) bindings[5];
                    TextView textView6 = (TextView) bindings[6];
                    TextView textView7 = (TextView) bindings[7];
                    TextView textView10 = (TextView) bindings[10];
                    TextView textView2 = (TextView) bindings[2];
                    TextView textView4 = (TextView) bindings[4];
                    TextView textView9 = (TextView) bindings[9];
                    TextView textView13 = (TextView) bindings[13];
                    TextView textView12 = (TextView) bindings[12];
                    TextView textView14 = (TextView) bindings[14];
                    ImageView imageView16 = (ImageView) bindings[16];
                    ConstraintLayout layout15 = (ConstraintLayout) bindings[15];
                    ImageView imageView18 = (ImageView) bindings[18];
                    ConstraintLayout layout17 = (ConstraintLayout) bindings[17];
                    ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                    ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
                    TextView textView1 = (TextView) bindings[1];
                    InstructionsWizardBinding binding = new InstructionsWizardBinding(component, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wizard_repeater is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIZARDSLOWINTERNETOPERATIONDESCRIPTION: {
                if ("layout/view_wizard_slow_internet_operation_description_0".equals(tag)) {
                    Object includes = SlowInternetResultBinding.sIncludes;
                    // This case passes includes with a null viewsWithIds. Slot 4 holds the
                    // included AbstractWizardResultBinding, not a View.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, SlowInternetResultBinding.sIncludes, null);
                    TextView textView3 = (TextView) bindings[3];
                    AbstractWizardResultBinding contentBinding4 = (AbstractWizardResultBinding) bindings[4];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    TextView textView2 = (TextView) bindings[2];
                    // Arguments are slots 3, 4, 1 and 2, with the included result binding from
                    // slot 4 second.
                    SlowInternetResultBinding binding = new SlowInternetResultBinding(
                            component, view, textView3, contentBinding4, layout1, textView2);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.subtitle.setTag(null);
                    // Attach the included binding to its parent
                    ViewDataBinding content = binding.resultMessage;
                    // The resultMessage field is attached as a contained binding only when
                    // non-null, the same guard used for the included cards of the line-status
                    // layouts.
                    if (content != null) {
                        ViewDataBindingAccess.setContainedBinding(binding, content);
                    }
                    binding.container.setTag(null);
                    binding.title.setTag(null);
                    // The root link follows the contained-binding attach and the remaining tag
                    // clears, matching the modem-checkup and line-status cases.
                    ViewDataBindingAccess.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wizard_slow_internet_operation_description is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIZARDSLOWINTERNETPROGRESS: {
                if ("layout/view_wizard_slow_internet_progress_0".equals(tag)) {
                    Object viewsWithIds = SlowInternetProgressBinding.viewIdMap;
                    // Twenty-two slots via SlowInternetProgressBinding.viewIdMap: a
                    // ConstraintLayout root, plain Views at 1, 3, 5, 11, 13 and 18, five
                    // Guidelines, Lottie views at 2, 4 and 6, and ImageViews and TextViews.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 22, null, SlowInternetProgressBinding.viewIdMap);
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView8 = (ImageView) bindings[8];
                    View view1 = (View) bindings[1];
                    Guideline guideline21 = (Guideline) bindings[21];
                    Guideline guideline7 = (Guideline) bindings[7];
                    Guideline guideline20 = (Guideline) bindings[20];
                    TextView textView19 = (TextView) bindings[19];
                    View view18 = (View) bindings[18];
                    TextView textView14 = (TextView) bindings[14];
                    View view13 = (View) bindings[13];
                    ImageView imageView10 = (ImageView) bindings[10];
                    View view3 = (View) bindings[3];
                    Guideline guideline9 = (Guideline) bindings[9];
                    Guideline guideline15 = (Guideline) bindings[15];
                    ImageView imageView16 = (ImageView) bindings[16];
                    View view5 = (View) bindings[5];
                    TextView textView12 = (TextView) bindings[12];
                    View view11 = (View) bindings[11];
                    ImageView imageView17 = (ImageView) bindings[17];
                    LottieAnimationView animationView2 = (LottieAnimationView) bindings[2];
                    LottieAnimationView animationView4 = (LottieAnimationView) bindings[4];
                    LottieAnimationView animationView6 = (LottieAnimationView) bindings[6];
                    // Seven slots reach the constructor: the root at 0, the Views at 1, 3 and 5,
                    // and the Lottie views at 2, 4 and 6. The next seven lines clear tags through
                    // seven binding fields.
                    SlowInternetProgressBinding binding = new SlowInternetProgressBinding(component, view, layout0,
                            view1, view3, view5, animationView2, animationView4, animationView6);
                    binding.dirtyFlags = -1L;
                    binding.constraintLayout.setTag(null);
                    binding.firstView.setTag(null);
                    binding.secondView.setTag(null);
                    binding.thirdView.setTag(null);
                    binding.firstAnimation.setTag(null);
                    binding.secondAnimation.setTag(null);
                    binding.thirdAnimation.setTag(null);
                    // Attaches through the keyed R.id.dataBinding tag only after all seven field
                    // tags are cleared, then invalidates.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wizard_slow_internet_progress is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWWIZARDSLOWINTERNETRESULTMESSAGE: {
                if ("layout/view_wizard_slow_internet_result_message_0".equals(tag)) {
                    // Four slots with no include table and no id table: the root, a LinearLayout,
                    // a TextView and an ImageView. All four are passed to the constructor, and all
                    // four fields have their tags cleared.
                    Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, null);
                    ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                    ImageView imageView3 = (ImageView) bindings[3];
                    TextView textView2 = (TextView) bindings[2];
                    LinearLayout layout1 = (LinearLayout) bindings[1];
                    SlowInternetResultMessageBinding binding = new SlowInternetResultMessageBinding(component, view,
                            layout0, imageView3, textView2, layout1);
                    binding.mDirtyFlags = -1L;
                    binding.layout.setTag(null);
                    binding.image.setTag(null);
                    binding.text.setTag(null);
                    binding.linearLayout.setTag(null);
                    // Last case of this block, index 78; like the progress case, it ends with the
                    // keyed tag instead of setRootTag.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for view_wizard_slow_internet_result_message is invalid. Received: " + tag);
            }
        }
        // Reached only for an index with no case here. getDataBinder routes only indices 51 to 78
        // to this method, and each of them has a case.
        return null;
    }

    // Layouts with several root views have no bindings here; only the tag is validated
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // An empty array has no first view whose tag could be read, so the method returns null
        // before any lookup.
        if(views.length == 0) {
            return null;
        }
        // Same table lookup as the single-view method; 0 means the layout is not handled here and
        // skips the tag check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's plain tag is examined; the other views in the array are not
            // read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path ends in null, including a handled layout with a valid tag. The only other
        // outcome is the RuntimeException for a missing tag.
        return null;
    }

    // The layout id for a root tag such as "layout/view_wizard_devices_0"; 0 for a layout this class does not handle
    @Override
    public final int getLayoutId(String tag) {
        // Rejects anything not shaped like a root tag: null, a string starting with neither
        // "layout/" nor "layout-", one without a '/', or one not ending in "_0". For example,
        // "layout/view_ticket_item_1" fails the suffix test and returns 0 without any reflection.
        if (tag == null || !(tag.startsWith("layout/") || tag.startsWith("layout-")) || tag.indexOf('/') < 0
                || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // Takes the text between the first '/' and the trailing "_0" and reads the static int
            // field of that name from R.layout by reflection. For
            // "layout-sw600dp/fragment_modem_line_status_0" the first '/' is at index 14, so the
            // name runs from 15 to length - 2 and gives "fragment_modem_line_status". The checks
            // above keep the start index at or below the end index, so substring cannot throw.
            int id = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
            // A field can exist in R.layout without being a key in layoutIds; that also returns 0,
            // so a nonzero result is always a layout this class can bind.
            return layoutIds.get(id) > 0 ? id : 0;
        } catch (ReflectiveOperationException e) {
            // NoSuchFieldException for an unknown name and IllegalAccessException both derive from
            // ReflectiveOperationException, so either one becomes 0 instead of propagating.
            return 0;
        }
    }

    // The bindings notify with literal field ids and the app has no BR class, so no id has a name
    @Override
    public final String convertBrIdToString(int localId) {
        // Returns null for every id passed, whatever its value.
        return null;
    }

    // Mappers of the libraries this module depends on
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added. The list is built anew on each call, so a
        // caller that modifies it does not change later results.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the mapper of the androidx data-binding baseAdapters library module.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
