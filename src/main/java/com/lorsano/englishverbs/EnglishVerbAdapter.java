/*
 * Binds EnglishVerb items to rows inflated from element_word, filling text views for the verb
 * forms, explanation, difficulty and optional translation, plus a favourite icon and a rating bar
 * for learning progress. The adapter keeps its own reference to the list it was built with, and
 * addAll and clear edit that list directly. getView reuses rows through a ViewHolder stored in
 * each row's tag, so the findViewById lookups happen once per inflated row.
 */
package com.lorsano.englishverbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;

import java.util.ArrayList;
import java.util.Collection;

public class EnglishVerbAdapter extends ArrayAdapter<EnglishVerb> {

	private ArrayList<EnglishVerb> mItems;

	public EnglishVerbAdapter(Context context, int textViewResourceId, ArrayList<EnglishVerb> items) {
		super(context, textViewResourceId, items);
		mItems = items;
	}
	
	/**
	 * Neither addAll nor clear calls notifyDataSetChanged, so a caller that changes the items must
	 * trigger the refresh itself.
	 */
	public void addAll(Collection<? extends EnglishVerb> items) {
		mItems.addAll(items);
	}
	
	public void clear() {
		mItems.clear();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		EnglishVerb word = mItems.get(position);
		// A new row is inflated only when there is no view to recycle; a recycled view already
		// carries its holder in the tag.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.element_word, null);

			ViewHolder holder = new ViewHolder();
			holder.present = (TextView) v.findViewById(R.id.word_present);
			holder.past = (TextView) v.findViewById(R.id.word_past);
			holder.pastParticiple = (TextView) v.findViewById(R.id.word_pastParticiple);
			holder.explanation = (TextView) v.findViewById(R.id.word_explanation);
			holder.difficulty = (TextView) v.findViewById(R.id.word_difficulty);
			holder.favourite = (ImageView) v.findViewById(R.id.word_isFavourite);
			holder.learningProgress = (RatingBar) v.findViewById(R.id.word_learningProgress);
			holder.translation = (TextView) v.findViewById(R.id.word_translation);
			v.setTag(holder);
		}
		if (word != null) {
			ViewHolder holder = (ViewHolder)v.getTag();
			
			if (holder.translation != null) {
				// The translation is shown only when the translation setting is "pl"; otherwise
				// GONE removes its space from the row.
				if (Helper.getTranslationSetting(getContext()).equals("pl")) {
					holder.translation.setVisibility(View.VISIBLE);
					holder.translation.setText(Helper.getCommaDelimited(word.translation, ", "));
				}
				else
					holder.translation.setVisibility(View.GONE);
			}
			
			if (holder.present != null)
				holder.present.setText(word.present);
			
			if (holder.past != null)
				holder.past.setText(Helper.getCommaDelimited(word.past, ", "));
			
			if (holder.pastParticiple != null)
				holder.pastParticiple.setText(Helper.getCommaDelimited(word.pastParticiple, ", "));
			
			if (holder.explanation != null) {
				// A null explanation becomes an empty string, so a recycled row doesn't keep the
				// previous verb's text.
				String explanation = (word.explanation != null) ? word.explanation : "";
				holder.explanation.setText(explanation);
			}
			
			if (holder.difficulty != null)
				holder.difficulty.setText(word.difficultyLevel == DifficultyLevel.Basic ? getContext().getResources().getString(R.string.basic) : getContext().getResources().getString(R.string.advanced));
			
			if (holder.favourite != null) {
				// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or
				// not the verb is a favourite.
				if(word.isFavourite)
					holder.favourite.setVisibility(View.VISIBLE);
				else
					holder.favourite.setVisibility(View.INVISIBLE);
			}
			
			if (holder.learningProgress != null)
			{
				holder.learningProgress.setRating(word.learningProgress);
			}
		}
		return v;
	}
	
	static class ViewHolder {
	    public TextView present;
	    public TextView past;
	    public TextView pastParticiple;
	    public TextView explanation;
	    public TextView difficulty;
	    public TextView translation;
	    public ImageView favourite;
	    public RatingBar learningProgress;
	}
}
