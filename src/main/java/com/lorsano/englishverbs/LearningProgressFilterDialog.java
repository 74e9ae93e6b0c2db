package com.lorsano.englishverbs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.lorsano.englishverbs.objects.LearningProgress;

/**
 * Lets the user toggle the six learning-progress level filters and hands the result to
 * DictionaryActivity.
 */
public class LearningProgressFilterDialog extends DialogFragment {

	/**
	 * Assigned before the dialog is shown, because OK edits this same object in place. A dialog the
	 * system recreates, after a turn of the screen, starts from the stored filter instead.
	 */
	public LearningProgress learningProgress;

	/* (non-Javadoc)
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

	    // Get the layout inflater
	    LayoutInflater inflater = getActivity().getLayoutInflater();

	    View contentView = inflater.inflate(R.layout.dialog_learningprogressfilter, null);
	    final CheckBox cb0 = (CheckBox)contentView.findViewById(R.id.cbLearningProgress0);
		final CheckBox cb1 = (CheckBox)contentView.findViewById(R.id.cbLearningProgress1);
		final CheckBox cb2 = (CheckBox)contentView.findViewById(R.id.cbLearningProgress2);
		final CheckBox cb3 = (CheckBox)contentView.findViewById(R.id.cbLearningProgress3);
		final CheckBox cb4 = (CheckBox)contentView.findViewById(R.id.cbLearningProgress4);
		final CheckBox cb5 = (CheckBox)contentView.findViewById(R.id.cbLearningProgress5);
		if (learningProgress == null) {
			learningProgress = Helper.getPreferencesLearningProgress(getActivity());
		}
		// The checkboxes start from the current filter, so untouched levels keep their value on
		// OK.
		cb0.setChecked(learningProgress.level0);
		cb1.setChecked(learningProgress.level1);
		cb2.setChecked(learningProgress.level2);
		cb3.setChecked(learningProgress.level3);
		cb4.setChecked(learningProgress.level4);
		cb5.setChecked(learningProgress.level5);

	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
	    builder.setView(contentView)
	    	.setTitle(R.string.filterlearningprogress_title)
	        // Add action buttons
	           .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int id) {
						// The host activity must be a DictionaryActivity, since the result is
						// passed on through a cast.
						learningProgress.set(
							cb0.isChecked(),
							cb1.isChecked(),
							cb2.isChecked(),
							cb3.isChecked(),
							cb4.isChecked(),
							cb5.isChecked()
						);

	            	   ((DictionaryActivity)getActivity()).setLearningProgressFilter(learningProgress);
	               }
	           })
	           .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                  // Cancel leaves learningProgress unchanged.
	                  getDialog().cancel();
	               }
	           });
	    return builder.create();
	}
}
