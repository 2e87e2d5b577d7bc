/*
 * Consumes the Either result of a customer hints request for a WifiImproveViewModel2. Loading is
 * stopped first in every case. A success may push an OpenFragment event onto the view model's
 * events. A failure is recorded on a tracking object, classified by exception type, tracked,
 * reported to the store review helper and shown as an error popup built from the configured error
 * messages.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve;

import app.util.ComponentFactory;

import a6.FragmentProvider;

import app.dispatch2.ModemStateStore;

import io.reactivex.disposables.Disposable;

import app.tracking.TrackInfo;
import app.tracking.WifiTrack;

import it.ixdevex.centoottantasette.TimModemApplication;
import it.ixdevex.centoottantasette.model.apigw.ApiGwException;
import it.ixdevex.centoottantasette.model.config.response.Config;
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages;
import it.ixdevex.centoottantasette.model.ui.Action;
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory;
import it.ixdevex.centoottantasette.tracking.Const$ErrorInfo$Error;
import it.ixdevex.centoottantasette.tracking.Const$ErrorInfo$Service;

import java.net.SocketTimeoutException;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

import s6.Either;

import kotlin.Unit;

public final class CustomerHintsResultHandler implements Function1 {
    public final WifiImproveViewModel2 viewModel;
    /**
     * When openFragment is false, a successful result emits an OpenFragment event. When it is
     * true, success produces no event.
     */
    public final boolean openFragment;

    public CustomerHintsResultHandler(WifiImproveViewModel2 viewModel, boolean openFragment) {
        this.viewModel = viewModel;
        this.openFragment = openFragment;
    }

    @Override
    public final Object invoke(Object resultArg) {
        Either result = (Either) resultArg;
        WifiImproveViewModel2 vm = this.viewModel;
        // Loading stops before branching, so the indicator ends on success, on failure, and even
        // when an unexpected result type throws below.
        vm.stopLoading();
        if (result instanceof Either.Success) {
            Object data = ((Either.Success) result).value;
            Disposable unsubscribe = (Disposable) data;
            // The local of the same name shadows this field inside the block. The test uses the
            // field, so false triggers the event.
            if (!openFragment) {
                WifiImproveViewModel2.Event.OpenFragment openFragment = new WifiImproveViewModel2.Event.OpenFragment(new Action.OpenFragment(new FragmentProvider(5)));
                vm.events.onNext(openFragment);
            }
        } else {
            // Success and Failure are the only cases handled. Any other Either subtype ends in
            // NoWhenBranchMatchedException.
            if (result instanceof Either.Failure) {
                Throwable error = (Throwable) ((Either.Failure) result).error;

                // Compose tracking error
                TrackInfo trackError = WifiTrack.WifiPlusTrack.wifiPlusTipsKo;
                // All three branches report the GET_CUSTOMER_HINTS service. An ApiGwException adds
                // ERROR_CODE with its code, a SocketTimeoutException is TIMEOUT, and any other
                // throwable is plain ERROR.
                if (error instanceof ApiGwException) {
                    Const$ErrorInfo$Service service = Const$ErrorInfo$Service.GET_CUSTOMER_HINTS;
                    Const$ErrorInfo$Error errorType = Const$ErrorInfo$Error.ERROR_CODE;
                    ApiGwException apiGwException = (ApiGwException) error;
                    trackError.setErrorInfoWithValue(service, errorType, apiGwException.getCode());
                } else if (error instanceof SocketTimeoutException) {
                    Const$ErrorInfo$Service service = Const$ErrorInfo$Service.GET_CUSTOMER_HINTS;
                    Const$ErrorInfo$Error errorType = Const$ErrorInfo$Error.TIMEOUT;
                    trackError.setErrorInfo(service, errorType);
                } else {
                    Const$ErrorInfo$Service service = Const$ErrorInfo$Service.GET_CUSTOMER_HINTS;
                    Const$ErrorInfo$Error errorType = Const$ErrorInfo$Error.ERROR;
                    trackError.setErrorInfo(service, errorType);
                }
                ComponentFactory.trackError(trackError);

                // Show error popup
                TimModemApplication application = TimModemApplication.instance;
                application.getPlayStoreReview().onFailure();
                // The error messages come from the current value of ModemStateStore.configState,
                // which must hold a Config or the cast fails.
                ErrorMessages errorMessages = ((Config) ModemStateStore.configState.get()).getErrorMessages();
                ErrorPopupFactory factory = ErrorPopupFactory.INSTANCE;
                // The popup is built from both the throwable and the configured messages, then
                // shown with false as the second argument.
                vm.showPopup(factory.makeErrorPopup(error, errorMessages), false);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
