package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whose button was pressed, e.g. "No" of the exit dialog.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
