/*
 * When run, creates and shows an AlertDialog from the stored builder, so showing can be posted as
 * a Runnable.
 */
package com.moengage.inapp;

class AlertDialogRunner implements Runnable {
  final android.app.AlertDialog.Builder builder;
  final SharedModule dialog;

  AlertDialogRunner(SharedModule dialog, android.app.AlertDialog.Builder builder) {
    this.dialog = dialog;
    this.builder = builder;
  }

  @Override
  public void run() {
    builder.create().show();
  }
}
