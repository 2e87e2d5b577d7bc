/*
 * Click listener whose action code chooses between two unrelated targets. Code 0 forwards an
 * Action to the repeater detail fragment's b method. Any other code passes a String to the
 * function stored in the owner's captured field.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater;

import app.dispatch3.DispatchingFunction;

import android.view.View;

import com.google.firebase.sessions.ApplicationModule;

import it.ixdevex.centoottantasette.model.ui.Action;

/**
 * Action 0 needs a RepeaterDetailFragment owner and an Action. Any other code needs an ApplicationModule owner
 * and a String value.
 */
public final class RepeaterActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object action2;

    public RepeaterActionClickListener(int action, Object owner, Object action2) {
        this.action = action;
        this.owner = owner;
        this.action2 = action2;
    }

    @Override
    public final void onClick(View view) {
        // Both branches cast owner and action2 without checks, so a code paired with the wrong
        // types fails with ClassCastException at click time.
        switch (this.action) {
            case 0:
                ((RepeaterDetailFragment) this.owner).b((Action) this.action2);
                return;
            default:
                ApplicationModule handler = (ApplicationModule) this.owner;
                String value = (String) this.action2;
                // getClass only dereferences the owner, so a null owner throws
                // NullPointerException here, before captured is read.
                handler.getClass();
                ((DispatchingFunction) handler.captured).invoke(value);
                return;
        }
    }
}
