package it.ixdevex.centoottantasette.ui.modem.section.line;

import android.view.View;

import app.modem.wizard.ActionHandler;

import kotlin.jvm.functions.Function1;

import app.wizard.WizardDevicesView;

/**
 * kind selects how target and data are cast. A mismatched pair throws ClassCastException only at
 * click time.
 */
public final class LineStatusClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public LineStatusClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    Function1 listener = (Function1) target;
                    LineStatusAdapter.LineStatusItem.LabelViewWithImageItem item = (LineStatusAdapter.LineStatusItem.LabelViewWithImageItem) data;
                    // Only the item's label is passed to the listener.
                    listener.invoke(item.label);
                    return;
                }
            default:
                {
                    ActionHandler handler = (ActionHandler) target;
                    WizardDevicesView item = (WizardDevicesView) data;
                    handler.onAction(item.action);
                    return;
                }
        }
    }
}
