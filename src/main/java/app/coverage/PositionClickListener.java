/*
 * Ties a fixed list position to a click listener, so every click hands the clicked view and that
 * stored position to a shared callback.
 */
package app.coverage;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final PositionClickListener.Callback mCallback;

    public PositionClickListener(PositionClickListener.Callback callback, int position) {
        mCallback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        mCallback.onPositionClicked(view, position);
    }

    public interface Callback {
        void onPositionClicked(View view, int position);
    }
}
