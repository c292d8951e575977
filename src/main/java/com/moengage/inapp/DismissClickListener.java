/*
 * Button listener that dismisses the clicked dialog. The onClick parameter shadows the
 * SharedModule field, so the callback's own DialogInterface is dismissed.
 */
package com.moengage.inapp;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final SharedModule dialog;

  DismissClickListener(SharedModule dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
