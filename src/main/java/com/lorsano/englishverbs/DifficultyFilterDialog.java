package com.lorsano.englishverbs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lorsano.englishverbs.objects.DifficultyLevel;

public class DifficultyFilterDialog extends DialogFragment {
	/**
	 * Must be set before the dialog is created for the spinner to start on that level. If it is
	 * null, the spinner stays on its first entry.
	 */
	public DifficultyLevel difficultyLevel;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		 // Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		View view = inflater.inflate(R.layout.dialog_difficulty_filter, null);
		
		final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_verb_difficulty);
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.difficulty_array, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);
		
		// Spinner positions 0, 1 and 2 must follow the order of R.array.difficulty_array. The OK
		// handler maps the position back through DifficultyLevel.values().
		if (difficultyLevel != null) {
			switch (difficultyLevel) {
			
			case All:
				spinner.setSelection(0);
				break;
			case Basic:
				spinner.setSelection(1);
				break;
			case Advanced:
				spinner.setSelection(2);
				break;
			}
		}
		
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(view)
	   	   	   	.setTitle(R.string.dialog_filterDifficulty)
	   		   	// Add action buttons
	   	   	   	.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int id) {
	            	   // The selected position is used directly as an index into
	            	   // DifficultyLevel.values(). Reordering the enum or the string array breaks
	            	   // the mapping. The host activity must be a DictionaryActivity.
	            	   DifficultyLevel difficultyLevel = DifficultyLevel.values()[spinner.getSelectedItemPosition()];
	            	   ((DictionaryActivity) getActivity()).setDifficultyFilter(difficultyLevel);
	               }
	           })
	           .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                   DifficultyFilterDialog.this.getDialog().cancel();
	               }
	           });      
		return builder.create();
	}
}
