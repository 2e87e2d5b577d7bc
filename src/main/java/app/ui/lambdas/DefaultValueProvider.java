/*
 * Supplies a fixed default chosen by id. Ids 0 and 1 give Unit, 2 gives a new empty ArrayList, 3
 * gives Popup.noopAction(), and any other id gives a new AppTextStyles(0).
 */
package app.ui.lambdas;

import it.ixdevex.centoottantasette.model.ui.Popup;

import java.util.ArrayList;

import app.theme.AppTextStyles;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DefaultValueProvider implements Function0 {

    public final int id;

    public DefaultValueProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        int code = this.id;
        switch (code) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                // A fresh list is built on every call, so callers never share one instance.
                return new ArrayList<>();
            }
            case 3: {
                return Popup.noopAction();
            }
        }
        return new AppTextStyles(0);
    }
}
