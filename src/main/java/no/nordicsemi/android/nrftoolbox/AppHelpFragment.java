/*
 * Dialog that shows one string resource: getInstance stores the resource id in the fragment
 * arguments and onCreateDialog reads it back, so the text survives the system recreating the
 * fragment.
 */
package no.nordicsemi.android.nrftoolbox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the help text given by its string id; OK closes it.
 */
public class AppHelpFragment extends DialogFragment {
	private static final String ARG_TEXT = "ARG_TEXT";

	public static AppHelpFragment getInstance(final int textId) {
		final AppHelpFragment fragment = new AppHelpFragment();
		final Bundle args = new Bundle();
		args.putInt(ARG_TEXT, textId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(getString(getArguments().getInt(ARG_TEXT)))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
