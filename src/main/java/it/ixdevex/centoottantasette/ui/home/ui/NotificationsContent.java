/*
 * A single Function2 class serving three roles chosen by kind, each reading its two captured
 * objects differently. Kind 0 moves one shortcut between two indices and publishes the new order.
 * Kind 1 is a restart block for AlertMobileSignalKt.IntroScreen. Any other kind lays out the
 * notifications settings column. The typed Modifier/Function0 constructor always sets kind to 1,
 * while the three-argument constructor stores kind as given. In the layout branch every
 * startReplaceGroup is matched by an endReplaceGroup in the same path, and startReusableNode by
 * endNode, which Compose's slot table requires.
 */
package it.ixdevex.centoottantasette.ui.home.ui;

import adapters.b0_2;
import adapters.u_2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.v_2;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.o1_2;
import androidx.compose.material3.x6_2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import components.AppDividerKt;

import it.ixdevex.centoottantasette.compose.ui.LoaderComposables;
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList;
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel;
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.AlertMobileSignalKt;
import it.ixdevex.centoottantasette.ui.settings.notifications.ui.NotificationsSettingsKt;
import it.ixdevex.centoottantasette.ui.settings.notifications.ui.NotificationsSettingsSingletons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.dispatch3.NotificationViewModel;

import theme.AppTypography;
import theme.AppTypographyKt;
import app.theme.Dimensions;
import app.theme.SpacingTokens;
import theme.TextStyles;
import theme.TextStylesKt;

public final class NotificationsContent implements kotlin.jvm.functions.Function2 {
    /**
     * Each branch casts first and second to the types it expects. A pair built for a different
     * kind throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Builds the IntroScreen variant: first holds the modifier and second holds the click
     * callback.
     */
    public NotificationsContent(int kind, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 onClick) {
        this.kind = 1;
        this.first = modifier;
        this.second = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    // Moves a shortcut to its new position and publishes the new order.
                    HomeShortcutModalViewModel.ShortcutModalData data = (HomeShortcutModalViewModel.ShortcutModalData) first;
                    MutableState shortcutsState = (MutableState) second;
                    int fromIndex = (Integer) obj;
                    int toIndex = (Integer) obj2;
                    // The edit is done on the ArrayList produced from the current state value.
                    ArrayList list = u_2.N0((List) shortcutsState.getValue());
                    // remove then add moves a single element, and toIndex is read after the
                    // removal. For example, [A,B,C,D] with from 0 and to 2 becomes [B,C,A,D]. An
                    // index out of range throws IndexOutOfBoundsException.
                    list.add(toIndex, list.remove(fromIndex));
                    // onReorder receives the new order before the state is replaced with that same
                    // list object.
                    data.onReorder.invoke(list);
                    shortcutsState.setValue(list);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) first;
                    kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) second;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    ((Integer) obj2).getClass();
                    // The incoming Integer is only type-checked; IntroScreen always receives
                    // RecomposeScopeImplKt.updateChangedFlags(1).
                    AlertMobileSignalKt.IntroScreen(RecomposeScopeImplKt.updateChangedFlags(1), composer, modifier, onClick);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) first;
                    NotificationViewModel.UiState state = (NotificationViewModel.UiState) second;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    int changed = (Integer) obj2;
                    // The body runs unless the low changed bits report unchanged inputs and the
                    // composer agrees to skip.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // The column takes the full width of the given modifier before further
                        // modifiers are added.
                        androidx.compose.ui.Modifier scrollModifier = o1_2.b(SizeKt.fillMaxWidth(modifier, 1.0F), o1_2.a(composer), false, 14);
                        // The measure policy is built with start horizontal alignment for the
                        // children.
                        x_2 measurePolicy = v_2.a(androidx.compose.foundation.layout.e_2.c, androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        androidx.compose.ui.Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, scrollModifier);
                        ComposeUiNode.b.getClass();
                        kotlin.jvm.functions.Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // A layout node cannot be emitted without an applier. invalidApplier
                        // throws in that case, so the throw line after it is not reached.
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        composer.startReusableNode();
                        // On first insertion a node is created from the ComposeUiNode constructor.
                        // On recomposition the existing node is reused instead.
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // Each b0_2 call gets one ComposeUiNode setter with its value: measure
                        // policy, composition locals, composite key hash, then the materialized
                        // modifier last.
                        b0_2.B(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        b0_2.B(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        b0_2.u(composer, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        b0_2.z(composer, ComposeUiNode.Companion.h);
                        b0_2.B(composer, materializedModifier, ComposeUiNode.Companion.getSetModifier());
                        Collection alerts = state.alerts;
                        boolean notificationsEnabled = state.notificationsEnabled;
                        NotificationViewModel.PendingSection pendingSection = state.pendingSection;
                        List<AlertNotificationList.NotificationEntry> scheduled = state.scheduledNotifications;
                        // The alerts section is shown only when there are alerts. Separate group
                        // keys for the two paths keep the two shapes distinct in the slot table.
                        if (!alerts.isEmpty()) {
                            composer.startReplaceGroup(335696743);
                            NotificationsSettingsKt.AlertsSection(null, state.alerts, composer, 0);
                        } else {
                            composer.startReplaceGroup(1816700000);
                        }
                        composer.endReplaceGroup();
                        // The toggle is emitted in every case and reports changes through
                        // state.onToggle.
                        NotificationsSettingsKt.NotificationsToggle(null, notificationsEnabled, state.onToggle, composer, 0);
                        boolean empty = scheduled.isEmpty();
                        androidx.compose.ui.Modifier.Companion baseModifier = androidx.compose.ui.Modifier.Companion;
                        // The "Notifiche programmate" title appears when there are scheduled
                        // entries or the pending section is visible. With both absent, an empty
                        // group is still emitted so the group structure stays stable.
                        if (empty && !pendingSection.visible) {
                            composer.startReplaceGroup(1817266432);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1816988703);
                            androidx.compose.ui.Modifier titleModifier = w1_2.f(baseModifier, ((Dimensions) composer.consume(SpacingTokens.localSpacing)).defaultSpacing);
                            ((AppTypography) composer.consume(AppTypographyKt.localTypography)).fonts.getClass();
                            ((TextStyles) composer.consume(TextStylesKt.localTextStyles)).styles.getClass();
                            x6_2.b("Notifiche programmate", titleModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    TextStyles.Styles.sectionTitle(composer), composer, 6, 0, 131068);
                            composer.endReplaceGroup();
                        }
                        // The scheduled list is drawn only when it has entries, and the empty path
                        // still opens and closes its own group.
                        if (!scheduled.isEmpty()) {
                            composer.startReplaceGroup(335718737);
                            NotificationsSettingsKt.ScheduledNotificationsList(null, scheduled, composer, 0);
                        } else {
                            composer.startReplaceGroup(1817422176);
                        }
                        composer.endReplaceGroup();
                        // For a visible pending section, a divider is drawn first only when
                        // scheduled entries sit above it. The outer group wraps the divider group
                        // and the pending content.
                        if (pendingSection.visible) {
                            composer.startReplaceGroup(1817470133);
                            if (!scheduled.isEmpty()) {
                                composer.startReplaceGroup(335724671);
                                AppDividerKt.AppDivider(composer, SizeKt.n(baseModifier, ((Dimensions) composer.consume(SpacingTokens.localSpacing)).defaultSpacing));
                            } else {
                                composer.startReplaceGroup(1817588832);
                            }
                            composer.endReplaceGroup();
                            NotificationsSettingsKt.PendingNotifications(null, pendingSection.content, composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1817665216);
                            composer.endReplaceGroup();
                        }
                        // The empty-state info box needs all three conditions: no scheduled
                        // entries, no visible pending section, and notifications enabled. So
                        // enabled with both empty shows it, while disabled with both empty shows
                        // only any alerts and the toggle.
                        if (scheduled.isEmpty() && !pendingSection.visible && notificationsEnabled) {
                            composer.startReplaceGroup(335733732);
                            LoaderComposables.InfoBox(w1_2.j(baseModifier, 0.0F, ((Dimensions) composer.consume(SpacingTokens.localSpacing)).defaultSpacing, 0.0F, 0.0F, 13), 0L, null, 0L, 0L,
                                    NotificationsSettingsSingletons.emptyContent, composer, 196608,
                                    30);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1818274304);
                            composer.endReplaceGroup();
                        }
                        // endNode closes the node opened by startReusableNode, so every path
                        // through the body above must reach it.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * General constructor storing kind, first and second exactly as given. It is the way to build
     * the reorder variant (shortcut data and MutableState) or the layout variant (modifier and
     * NotificationViewModel.UiState).
     */
    public NotificationsContent(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
