package unnamed;

import android.content.DialogInterface;

/**
 * "Yes" of InterstitialAdHelper's exit dialog: finishes the activity.
 */
public class ExitConfirmListener2 implements DialogInterface.OnClickListener {
    public final InterstitialAdHelper helper;

    public ExitConfirmListener2(InterstitialAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        helper.activity.finish();
    }
}
