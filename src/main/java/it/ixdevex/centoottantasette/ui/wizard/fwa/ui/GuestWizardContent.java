/*
 * Composes the guest version of the FWA wizard page inside a single layout node. When the composer
 * says to run, invoke creates or reuses the node and writes its measure policy, composition
 * locals, key hash and modifier. It then emits the sections in a fixed order: intro,
 * outdoor-versus-indoor cards, indoor steps, two modem-position blocks, navigation, test, guest
 * guide, modems and offer, with spacing values between them. The captured guest flag, UI state,
 * context and dialog state feed two remembered callbacks, which are rebuilt only when their keys
 * change.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.w1_2;
import androidx.compose.foundation.o1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.t0_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import adapters.ComposeUpdater;

import app.util4.AppUtils;

import app.wizard2.FwaOfferScreen;
import app.wizard2.GuestInfoScreen;

import app.theme.Dimensions;
import app.theme.SpacingTokens;
import theme.TextStyles;
import theme.TextStylesKt;

import it.ixdevex.centoottantasette.model.config.response.ConfigModem;
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel;
import it.ixdevex.centoottantasette.utils.WifiStateMonitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GuestWizardContent implements Function2 {
    public final Modifier $noModifier;
    public final boolean $enabled;
    public final WizardFwaViewModel.UiState $uiState;
    public final boolean $guest;
    public final Context $context;
    public final Function1 $onNavigate;
    public final WizardFwaViewModel.NavigationEvents $navigationEvents;
    public final WizardFwaViewModel.ActionEvents $actionEvents;
    public final WifiStateMonitor.NetworkInfo2 $dataSource;
    public final WizardFwaViewModel.SuggestionState $suggestion;
    public final MutableState $dialogState;

    public GuestWizardContent(Modifier modifier, boolean enabled, WizardFwaViewModel.UiState uiState, boolean guest, Context context, Function1 onNavigate, WizardFwaViewModel.NavigationEvents navigationEvents, WizardFwaViewModel.ActionEvents actionEvents, WifiStateMonitor.NetworkInfo2 dataSource, WizardFwaViewModel.SuggestionState suggestionState, MutableState dialogState) {
        this.$noModifier = modifier;
        this.$enabled = enabled;
        this.$uiState = uiState;
        this.$guest = guest;
        this.$context = context;
        this.$onNavigate = onNavigate;
        this.$navigationEvents = navigationEvents;
        this.$actionEvents = actionEvents;
        this.$dataSource = dataSource;
        this.$suggestion = suggestionState;
        this.$dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The run check below looks only at the low two bits of changed. The first argument to
        // shouldExecute is false only when those bits equal 2, so 6 (6 & 3 = 2) gives false and 7
        // (7 & 3 = 3) gives true.
        int changed = (Integer) o1;
        // skip the body when the composer reports nothing changed
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            androidx.compose.foundation.layout.f0_2 sizeModifier = SizeKt.c;
            // SizeKt.c is appended to the incoming modifier before the wrapping call. The flag
            // passed is !$enabled, which is true only when the content is disabled.
            Modifier modifierB = o1_2.b(this.$noModifier.n(sizeModifier), o1_2.a(composer), !this.$enabled, 12);
            androidx.compose.foundation.layout.x_2 measurePolicyA = androidx.compose.foundation.layout.v_2.a(androidx.compose.foundation.layout.e_2.c,
                    androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            // The key hash, composition locals and materialized modifier are read before the node
            // is emitted, because the setters below write them into it.
            int comprsKeyHashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap invalidMeasurePolicy = composer.getCurrentCompositionLocalMap();
            Modifier modifierC = ComposedModifierKt.materializeModifier(composer, modifierB);
            ComposeUiNode.b.getClass();
            Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Without an applier the body stops here. ComposablesKt.invalidApplier() is called, and if it returns, a
            // NullPointerException follows.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            // emit the layout node that hosts the column content
            composer.startReusableNode();
            // On first insertion a node is built from the factory. On later passes the existing
            // node is reused and only the setters below update it.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(composer, measurePolicyA, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeUpdater.set(composer, invalidMeasurePolicy, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposeUpdater.setKeyHash(composer, comprsKeyHashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposeUpdater.update(composer, ComposeUiNode.Companion.h);
            ComposeUpdater.set(composer, modifierC, ComposeUiNode.Companion.getSetModifier());
            // Everything from here to endNode is emitted as a child of this node, so the order of
            // these calls is the order of its children.
            WizardFwaIntroKt.IntroContent(null, composer, 0);
            FwaWizardCards.INSTANCE.OutdoorVsIndoorSection(null, composer, 0);
            t0_2 localSpacing = SpacingTokens.localSpacing;
            float itemSpacing = ((Dimensions) composer.consume(localSpacing)).itemSpacing;
            Modifier.a_2 companion = Modifier.a_2.b;
            // itemSpacing is the second of the four float arguments. Mask 13 (binary 1101) marks
            // the first, third and fourth as defaulted, so only that second value applies.
            FwaIndoorInstallSteps.FwaIndoorInstallScreen(w1_2.j(companion, 0.0F, itemSpacing, 0.0F, 0.0F, 13), composer, 0);
            WizardFwaViewModel.UiState uiState = this.$uiState;
            // The first modem-position block receives the live state only when firstSelected is
            // true. Otherwise it gets a fresh UiState(0).
            if (!uiState.firstSelected) {
                uiState = new WizardFwaViewModel.UiState(0);
            }
            WizardFwaViewModel.UiState modemWarningModel = uiState;
            boolean guest = this.$guest;
            // The checks are combined with | rather than ||, so every changed call runs on every
            // pass instead of stopping at the first true one.
            boolean zChangedInstance = composer.changed(guest) | composer.changedInstance(this.$uiState);
            Context context = this.$context;
            boolean changed2 = zChangedInstance | composer.changedInstance(context);
            Object rememberedValue = composer.rememberedValue();
            MutableState dialogState = this.$dialogState;
            Composer.a_2.a empty = Composer.a_2.a;
            // The callback is rebuilt when guest, the UI state or the context changed, or when the
            // slot still holds the empty marker on first composition. dialogState is captured but
            // is not part of this key.
            if (changed2 || rememberedValue == empty) {
                rememberedValue = new androidx.camera.viewfinder.compose.internal.d_2(guest, this.$uiState, context, dialogState);
                composer.updateRememberedValue(rememberedValue);
            }
            FwaModemPositionKt.ModemPositionScreen(null, false, modemWarningModel, (Function1) rememberedValue, composer, 0, 3);
            // This call uses itemSpacing; every later call of this kind uses sectionSpacing.
            AppUtils.applyModifierNode(composer, SizeKt.f(companion, ((Dimensions) composer.consume(localSpacing)).itemSpacing));
            WizardFwaViewModel.UiState uiState2 = this.$uiState;
            // This is the inverse of the first block: the live state goes here only when
            // firstSelected is false, so the two blocks never both show it.
            if (uiState2.firstSelected) {
                uiState2 = new WizardFwaViewModel.UiState(0);
            }
            WizardFwaViewModel.UiState modemWarningModel2 = uiState2;
            boolean zChangedInstance2 = composer.changed(guest) | composer.changedInstance(this.$uiState) | composer.changedInstance(context);
            Object rememberedValue2 = composer.rememberedValue();
            if (zChangedInstance2 || rememberedValue2 == empty) {
                rememberedValue2 = new androidx.compose.foundation.text.selection.b_2(guest, this.$uiState, context, dialogState);
                composer.updateRememberedValue(rememberedValue2);
            }
            FwaModemPositionKt.ModemPositionScreen(null, false, modemWarningModel2, (Function1) rememberedValue2, composer, 48, 1);
            AppUtils.applyModifierNode(composer, SizeKt.f(companion, ((Dimensions) composer.consume(localSpacing)).sectionSpacing));
            WizardFwaNavigationKt.NavigationSection(null, this.$onNavigate, composer, 0);
            AppUtils.applyModifierNode(composer, SizeKt.f(companion, ((Dimensions) composer.consume(localSpacing)).sectionSpacing));
            WizardFwaTestScreen.TestContent(null, this.$navigationEvents, this.$actionEvents, this.$dataSource, composer, 0);
            AppUtils.applyModifierNode(composer, SizeKt.f(companion, ((Dimensions) composer.consume(localSpacing)).sectionSpacing));
            String string = androidx.compose.ui.res.StringResources_androidKt.stringResource(
                    it.ixdevex.centoottantasette.R.string.wizard_guest_informative_guide, composer, 0);
            // The guide link and the offer data both come from the same suggestion state, and its
            // modems list feeds the modems section further down.
            WizardFwaViewModel.SuggestionState suggestion = this.$suggestion;
            String str = suggestion.guideLink;
            ConfigModem.SuggestionItem suggestionItem = suggestion.item;
            ((TextStyles) composer.consume(TextStylesKt.localTextStyles)).regular.getClass();
            GuestInfoScreen.GuestInfoItem(null, string, TextStyles.RegularStyles.baseStyle(composer), it.ixdevex.centoottantasette.R.drawable.ic_guide, str, false, 0, composer, 0, 97);
            AppUtils.applyModifierNode(composer, SizeKt.f(companion, ((Dimensions) composer.consume(localSpacing)).sectionSpacing));
            WizardFwaModemsScreen.ModemsContent(null, suggestion.modems, composer, 0);
            AppUtils.applyModifierNode(composer, SizeKt.f(companion, ((Dimensions) composer.consume(localSpacing)).sectionSpacing));
            // suggestionItem may be null. In that case the message and the link are both passed as
            // null instead of being read.
            FwaOfferScreen.FwaOfferItem(0, composer, null, suggestionItem != null ? suggestionItem.getMsg() : null, suggestionItem != null ? suggestionItem.getLink() : null);
            AppUtils.applyModifierNode(composer, SizeKt.f(companion, ((Dimensions) composer.consume(localSpacing)).sectionSpacing));
            // Closes the node opened by startReusableNode, after the last spacing call.
            composer.endNode();
        } else {
            // The body was not run, so nothing is emitted and the group's previous content is
            // kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
