/*
 * Ignores dialog button clicks; the dialog still closes.
 */
package tuner.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) { }
}
