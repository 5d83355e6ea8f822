/*
 * Click listener bound to one dialog: any click on the view it is set on dismisses that dialog.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button that closes its dialog, such as the cancel button.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
