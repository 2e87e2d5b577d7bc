/*
 * Handles the result of a link request, which arrives as a pair of a URL session string and an
 * Either. The loading indicator is hidden first, whatever the outcome. On success, the link from
 * the GetLinkResponse is emitted with the session as a LinkReadyEvent on the presenter's events
 * subject. On failure, an error popup is built from the throwable and the configured error
 * messages.
 */
package it.ixdevex.centoottantasette.ui.assistenza;

import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse;
import it.ixdevex.centoottantasette.model.config.response.Config;
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages;
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory;

import app.dispatch2.ModemStateStore;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import result.Either;

public final class AssistanceLinkResultConsumer implements io.reactivex.functions.Consumer {

    public final LinkPresenter linkPresenter;

    public AssistanceLinkResultConsumer(LinkPresenter linkPresenter) {
        this.linkPresenter = linkPresenter;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        String urlSession = (String) pair.component1();
        Either result = (Either) pair.component2();
        LinkPresenter linkPresenter = this.linkPresenter;
        // Hiding the indicator before branching clears it on both paths, including the failure
        // path that only shows a popup.
        linkPresenter.hideLoading();
        if (result instanceof Either.Success) {
            Either.Success success = (Either.Success) result;
            String link = ((GetLinkResponse) success.value).getLink();
            linkPresenter.events.onNext(new LinkPresenter.LinkPresenterEvent.LinkReadyEvent(urlSession, link));
            return;
        }
        if (!(result instanceof Either.Failure)) {
            // Reached only by an Either that is neither Success nor Failure.
            throw new NoWhenBranchMatchedException();
        }
        Either.Failure failure = (Either.Failure) result;
        Throwable error = (Throwable) failure.error;
        // The config is read when the failure is handled, so configState must already hold a
        // Config, or the cast fails.
        ErrorMessages errorMessages = ((Config) ModemStateStore.configState.get()).getErrorMessages();
        // The popup is shown with false as its second argument.
        linkPresenter.showErrorPopup(ErrorPopupFactory.INSTANCE.makeErrorPopup(error, errorMessages), false);
    }
}
