package com.cyraria.photoeditorproapp.polishapp.activities;

/**
 * Clears menuTapLocked; it keeps a reference to the activity until it runs.
 */
public class ResetFlagRunnable implements Runnable {
   public final HomeActivity activity;
   
   public ResetFlagRunnable(final HomeActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      activity.menuTapLocked = false;
   }
}
