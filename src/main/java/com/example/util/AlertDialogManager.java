/*
 * Builds and shows a dialog with the given title and message and a single OK button.
 */
package com.example.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sp999.karaoke.R;

public class AlertDialogManager {
    
    /**
     * setButton with a label and listener is a deprecated AlertDialog method, which is what the
     * suppression covers.
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // A null status shows no icon; true picks the success drawable and false the fail one.
        if(status != null)
            
            alertDialog
           .setIcon((status) ? R.drawable.success : R.drawable.fail);
 
        // The listener does nothing; pressing the button still closes the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
 
            }
        });
 
        alertDialog.show();
    }
}
