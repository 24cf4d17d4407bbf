/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button index is passed.
 */
package com.mivorio.dev60391.app151736;

import android.content.DialogInterface;

final class CancelDialogListener
implements android.content.DialogInterface.OnClickListener
{
    final Pdf1796 pdf;

    CancelDialogListener(Pdf1796 pdf1796)
    {
        pdf = pdf1796;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
