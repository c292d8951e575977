package app.ui.reminder;

import androidx.fragment.app.DialogFragment;

/**
 * The "remind me later" dialog; ReminderClickListener sets the alarm for the time picked in it.
 */
public class LaterDialogFragment extends DialogFragment {
}
