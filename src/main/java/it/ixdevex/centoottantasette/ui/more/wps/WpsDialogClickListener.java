/*
 * One click listener class serves two controls of the WPS dialog, told apart by variant. Variant 0
 * treats target as the WpsDialogFragment and dismisses it. Every other value treats target as a
 * PasswordField, flips whether its edit text is masked, and then asks the field to refresh its
 * toggle.
 */
package it.ixdevex.centoottantasette.ui.more.wps;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import textfield.PasswordField;

public final class WpsDialogClickListener implements View.OnClickListener {
    public final int variant;
    /**
     * Holds a WpsDialogFragment for variant 0 and a PasswordField otherwise; a mismatch fails with
     * ClassCastException on click.
     */
    public final Object target;

    public WpsDialogClickListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ((WpsDialogFragment) this.target).dismiss();
                break;
            default:
                // Toggles password visibility and keeps the cursor position.
                PasswordField passwordField = (PasswordField) this.target;
                TextView textView = passwordField.editText;
                if (textView != null) {
                    // Read before the transformation method changes so the caret can be put back
                    // afterwards; it is -1 when there is no selection, which the check below
                    // skips.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentView = passwordField.editText;
                    // Masked text (PasswordTransformationMethod) becomes plain; anything else,
                    // including no method at all, becomes masked.
                    if (currentView == null || !(currentView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordField.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordField.editText.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordField.editText.setSelection(selectionEnd);
                    }
                    // Runs after the switch so the toggle reflects the new state.
                    passwordField.updateToggleState();
                }
                break;
        }
    }
}
