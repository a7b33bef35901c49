/*
 * Serves as the Yes button of the exit dialog. It finishes the activity held by the
 * InterstitialAdHelper it was built with.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * "Yes" of InterstitialAdHelper's exit dialog: finishes the activity.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final InterstitialAdHelper helper;

    public ExitConfirmListener(InterstitialAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the activity is finished here; the dialog itself is not dismissed.
        helper.activity.finish();
    }
}
