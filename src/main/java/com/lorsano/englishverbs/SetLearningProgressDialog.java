/*
 * Shows a rating bar preset to learningProgress. OK hands the chosen rating to the hosting
 * activity through VerbListActivity.setLearningProgress. Cancel closes the dialog without that
 * call. The host activity must implement VerbListActivity, or the cast in the OK handler fails.
 */
package com.lorsano.englishverbs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

public class SetLearningProgressDialog extends DialogFragment {

	/**
	 * Read once in onCreateDialog to seed the rating bar, so it must be set before the dialog is
	 * shown. As a plain field it is not kept in the fragment's arguments, so a recreated fragment
	 * starts from 0.
	 */
	public float learningProgress;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_set_learning_progress, null);
		
		final RatingBar ratingBar = (RatingBar)view.findViewById(R.id.ratingBarLearningProgressNew);
		
		ratingBar.setRating(learningProgress);
		
		builder.setView(view)
			   .setTitle(R.string.SetLearningProgressDialog_Header)
	           .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int id) {
	                	((VerbListActivity) getActivity()).setLearningProgress(ratingBar.getRating());
	                }
	           })
	           .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int id) {
	                    getDialog().cancel();
	                }
	           });
		
		return builder.create();
	}
}
