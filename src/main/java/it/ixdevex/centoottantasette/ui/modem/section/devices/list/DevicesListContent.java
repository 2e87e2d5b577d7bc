/*
 * Composes the device list screen body for a DevicesModemFragment. A saveable integer state holds
 * the selected chip index. An effect object built from the fragment, status, mode, index and that
 * state is passed to v0_2.d under a fixed Unit key. A single layout node then holds a two-chip
 * group above DevicesModemList. Both the chip group and the list read the same saved integer, so
 * any write to it recomposes both. The effect, the chip callback and the list click callback are
 * remembered and rebuilt only when their captured inputs change.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list;

import app.util.ComponentFactory;

import adapters.ComposeUpdater;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.f0_2;
import androidx.compose.foundation.layout.k1_2;
import androidx.compose.foundation.layout.v_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.foundation.n1_2;
import androidx.compose.foundation.text.selection.PopupButtonCallback;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.v0_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import e2.SaveableState;

import g1.Preconditions2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.ChipGroup;
import unnamed.ChipItem;

import kotlin.Unit;

/**
 * Compose calls instances as (Composer, changed flags). The four captured fields are the inputs
 * that decide when the effect object is rebuilt.
 */
public final class DevicesListContent implements Function2 {
    public final DevicesModemFragment fragment;
    public final DevicesModemViewModel.DevicesStatus status;
    public final DevicesModemViewModel.Mode mode;
    public final int index;

    public DevicesListContent(DevicesModemFragment fragment, DevicesModemViewModel.DevicesStatus status, DevicesModemViewModel.Mode mode, int index) {
        this.fragment = fragment;
        this.status = status;
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        DevicesModemFragment.Companion companion = DevicesModemFragment.Companion;
        // shouldExecute is told the inputs may have changed unless the low two bits of changed
        // equal 2. Bit 0 is passed as the second argument. For example, changed = 2 gives (2 & 3)
        // == 2, so false and 0 are passed. When shouldExecute returns false, the whole group is
        // skipped and nothing below runs.
        if (!$composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            Object[] inputs = new Object[0];
            // On the first composition the slot holds the sentinel kept in empty, so n1_2(5) is
            // created and stored. Later compositions reuse the stored object instead of allocating
            // a new initializer.
            Object initializer = $composer.rememberedValue();
            Object empty = Composer.a_2.a;
            if (initializer == empty) {
                initializer = new n1_2(5);
                $composer.updateRememberedValue(initializer);
            }
            // The state's value is read below as a Number and used as the selected chip index for
            // both the chip group and the list.
            MutableState mutableStateHolder = (MutableState) SaveableState.remember(inputs, (Function0) initializer, $composer, 48);
            Unit key1 = Unit.INSTANCE;
            DevicesModemFragment devicesModemFragment = this.fragment;
            // The checks are joined with a single | rather than ||, so every changed call runs.
            // Each call records its value in the slot table, and skipping one would misalign the
            // slots read after it.
            boolean z = $composer.changedInstance(devicesModemFragment) | $composer.changed(this.status.ordinal()) | $composer.changed(this.mode.ordinal()) | $composer.changed(mutableStateHolder);
            int index = this.index;
            boolean z1 = z | $composer.changed(index);
            Object effect = $composer.rememberedValue();
            // The effect is rebuilt when any captured input changed or nothing is stored yet. For
            // example, if mode's ordinal differs from the last composition, z is true and a new
            // effect carrying the new mode replaces the old one.
            if (z1 || effect == empty) {
                DevicesModemFragment$onCreateView$1$1$1$1$1 newEffect = new DevicesModemFragment$onCreateView$1$1$1$1$1(devicesModemFragment, this.status, this.mode, index, mutableStateHolder, null);
                $composer.updateRememberedValue(newEffect);
                effect = newEffect;
            }
            v0_2.d($composer, key1, (Function2) effect);
            f0_2 fillModifier = SizeKt.c;
            x_2 measurePolicy = v_2.a(androidx.compose.foundation.layout.e_2.c, androidx.compose.ui.Alignment.Companion.getStart(), $composer, 0);
            int hash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier modifier = ComposedModifierKt.materializeModifier($composer, fillModifier);
            final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A composer without an applier cannot host layout nodes, so invalidApplier is called.
            // The throw after it only ends this branch.
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            // The node started here stays open until endNode at the end of the block. The chip
            // group and the list composed in between become its children.
            $composer.startReusableNode();
            // While inserting, a fresh node is created from the constructor factory. Otherwise the
            // existing node at this position is reused and only the property updates below apply.
            if ($composer.getInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            // Measure policy, composition locals, key hash and modifier are pushed onto the node
            // through ComposeUpdater. The updater writes each of them to the node it is given.
            Function2 function2 = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set($composer, measurePolicy, function2);
            Function2 function22 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set($composer, localMap, function22);
            Function2 function23 = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.setKeyHash($composer, hash, function23);
            final Function2 function24 = ComposeUiNode.Companion.h;
            ComposeUpdater.update($composer, function24);
            Function2 function25 = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set($composer, modifier, function25);
            // The two chips sit at indices 0 and 1, which are the values the saved integer is
            // expected to take.
            final List list = ComponentFactory.asList2(new ChipItem[]{new ChipItem("Collegamento", 6, false), new ChipItem("Ubicazione", 6, false)});
            int intValue = ((Number) mutableStateHolder.getValue()).intValue();
            // The selection callback captures the fragment and the saved state, so it is rebuilt
            // only when either of those changes.
            boolean z3 = $composer.changed(mutableStateHolder) | $composer.changedInstance(this.fragment);
            Object onSelect = $composer.rememberedValue();
            if (z3 || onSelect == empty) {
                PopupButtonCallback newOnSelect = new PopupButtonCallback(4, devicesModemFragment, mutableStateHolder);
                $composer.updateRememberedValue(newOnSelect);
                onSelect = newOnSelect;
            }
            ChipGroup.render(list, intValue, (Function1) onSelect, null, $composer, 0);
            DevicesModemViewModel model = devicesModemFragment.getViewModel();
            int intValue2 = ((Number) mutableStateHolder.getValue()).intValue();
            // The item click callback captures only the fragment, so changes to status, mode or
            // the saved state keep the remembered instance.
            boolean z4 = $composer.changedInstance(devicesModemFragment);
            Object onItemClick = $composer.rememberedValue();
            if (z4 || onItemClick == empty) {
                onItemClick = new DevicesModemFragment$onCreateView$1$1$1$2$2$1(devicesModemFragment);
                $composer.updateRememberedValue(onItemClick);
            }
            Function1 itemClick = (Function1) onItemClick;
            // The fragment's selectedTab is a separate state from the saved chip index. The list
            // receives both.
            int selectedTab = ((Number) devicesModemFragment.selectedTab.getValue()).intValue();
            // Weight of the list must be positive
            if (!(1.0F > 0.0)) {
                Preconditions2.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // Argument order matters: the saved chip index goes in the second position and the
            // fragment's selectedTab in the fourth.
            DevicesModemContentKt.DevicesModemList(model, intValue2, itemClick, selectedTab, new k1_2(1.0f, true), $composer, 0);
            // Closes the node opened by startReusableNode, so the composer's node stack is
            // balanced before the group ends.
            $composer.endNode();
        }
        return Unit.INSTANCE;
    }
}
