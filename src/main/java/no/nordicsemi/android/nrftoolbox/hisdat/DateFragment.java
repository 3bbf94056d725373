package no.nordicsemi.android.nrftoolbox.hisdat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import no.nordicsemi.android.nrftoolbox.hts.HTSManager;

/**
 * Lists the wet times that HTSManager appended to message.txt, one per line.
 */
public class DateFragment extends DialogFragment {

	public static DateFragment getInstance() {
		return new DateFragment();
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// read() returns null when nothing has been recorded yet.
		final String times = HTSManager.getHTSManager().read();
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle("历史记录")
				.setPositiveButton(android.R.string.ok, null);
		if (times == null) {
			builder.setMessage("暂无记录");
		} else {
			builder.setItems(times.split("\n"), null);
		}
		return builder.create();
	}
}
