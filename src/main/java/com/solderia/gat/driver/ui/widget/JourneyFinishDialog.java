/*
 * Asks the user in an AlertDialog to confirm ending the trip. The positive button calls
 * onJourneyFinished on the hosting activity, and the negative button only dismisses the dialog.
 * The host activity must implement Callback, because the click handler casts getActivity() to it.
 */
package com.solderia.gat.driver.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solderia.gat.driver.GatDriverApp;
import com.solderia.gat.driver.R;

//TODO nutzen?
public class JourneyFinishDialog extends DialogFragment {

	public static final String TAG = "journey_finish_dialog";

	public interface Callback {
		public void onJourneyFinished();
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Injection runs each time the dialog is created, including when the framework recreates
		// the fragment.
		GatDriverApp.get(getActivity()).inject(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.journey_dialog_endtrip_title));
		builder.setMessage(getString(R.string.journey_dialog_endtrip_message));
		builder.setPositiveButton(getString(R.string.journey_dialog_endtrip_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Callback) getActivity()).onJourneyFinished();
			}
		});
		// Cancel closes the dialog without calling back, so the activity is not notified.
		builder.setNegativeButton(getString(R.string.journey_dialog_endtrip_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	/**
	 * The fragment takes no arguments, so a new instance equals one the framework rebuilds.
	 */
	public static DialogFragment createNewInstance() {
		return new JourneyFinishDialog();
	}
}
