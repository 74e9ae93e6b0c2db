/*
 * Shows one page of verbs as a single-choice list, filled by an EnglishVerbLoader built from the
 * fragment's list type, text or id query, difficulty, progress filter and sort order. Arguments
 * read in onCreate fix the list type and starting filters. Each doSearch overload and
 * reloadAdapter stores criteria and restarts the loader, and onLoadFinished replaces the adapter's
 * rows and clears the checked row. Verb actions (play, favourite, set progress) use the checked
 * row, or the only row when the list holds one item, and after changing data ask the host
 * VerbListActivity to refresh all lists. A TextToSpeech engine speaks verb forms from
 * onActivityCreated until onDestroy.
 */
package com.lorsano.englishverbs;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.LearningProgress;
import com.lorsano.englishverbs.objects.SortOrder;

import java.util.ArrayList;
import java.util.Locale;

public class DictionaryListFragment extends ListFragment implements
		TextToSpeech.OnInitListener,
		LoaderCallbacks {
	public static final String BUNDLE_DIFFICULTY_LEVEL = "BUNDLE_DIFFICULTY_LEVEL";
	public static final String BUNDLE_LEARNING_PROGRESS = "BUNDLE_LEARNING_PROGRESS";
	public static final String BUNDLE_LIST_TYPE = "BUNDLE_LIST_TYPE";
	/**
	 * Each fragment has its own loader manager, so all four pages can use the same id.
	 */
	private static final int LOADER_ID = 1;
	private EnglishVerbAdapter mAdapter;
	private LoaderCallbacks mCallbacks;
	private DifficultyLevel mDifficultyLevel;
	private LearningProgress mLearningProgress;
	private VerbListType mListType;
	/**
	 * At most one query is active: the text overload sets the id to 0, the id overload clears the
	 * text, and the filter-only overload keeps whichever was set.
	 */
	private int mQueryId;
	private String mQueryString;
	private TextToSpeech mTts;
	/**
	 * Read only when a loader is created; setSortOrder does not restart the loader, so a new order
	 * takes effect on the next search or reload.
	 */
	private SortOrder mSortOrder = SortOrder.None;

	public void doSearch(int queryId, DifficultyLevel difficultyLevel,
			LearningProgress learningProgress) {
		mQueryString = null;
		mQueryId = queryId;
		mDifficultyLevel = difficultyLevel;
		mLearningProgress = learningProgress;
		// restartLoader drops the running loader, so onCreateLoader builds a new one from the
		// fields just assigned.
		getLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	public void doSearch(DifficultyLevel difficultyLevel,
			LearningProgress learningProgress) {
		mDifficultyLevel = difficultyLevel;
		mLearningProgress = learningProgress;
		getLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	public void doSearch(String queryString, DifficultyLevel difficultyLevel,
			LearningProgress learningProgress) {
		mQueryString = queryString;
		mQueryId = 0;
		mDifficultyLevel = difficultyLevel;
		mLearningProgress = learningProgress;
		getLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	public VerbListType getListType() {
		return mListType;
	}

	public void markItemAsFavourite() {
		int position = getListView().getCheckedItemPosition();
		// Without a checked row the action still works when exactly one verb is listed; with 0 or
		// several rows and none checked, a toast is shown instead.
		if (position == ListView.INVALID_POSITION && mAdapter.getCount() != 1) {
			Helper.toast(getActivity(), R.string.toast_cannot_set);
		}
		else {
			EnglishVerb verb = null;
			if (mAdapter.getCount() == 1) {
				verb = (EnglishVerb) getListView().getItemAtPosition(
						0);
			}
			else {
				verb = (EnglishVerb) getListView().getItemAtPosition(
						position);
			}
			if (verb != null) {
				// Flips the flag in memory, then saves the new state to the database.
				verb.isFavourite = !verb.isFavourite;
				if (verb.isFavourite) {
					EnglishVerbOpenHelper.addFavourite(getActivity()
							.getBaseContext(), verb.id);
				}
				else {
					EnglishVerbOpenHelper.removeFavourite(getActivity()
							.getBaseContext(),
							verb.id);
				}
				((VerbListActivity) this.getActivity()).updateAllList(true);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Single choice makes getCheckedItemPosition name the one verb that the menu actions apply
		// to.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// onInit on this fragment reports when the engine is ready; until then the language is not
		// yet set.
		mTts = new TextToSpeech(getActivity().getApplicationContext(), this);

		mAdapter = new EnglishVerbAdapter(getActivity().getBaseContext(),
				R.layout.item_verb, new ArrayList<EnglishVerb>());
		setListAdapter(mAdapter);

		mCallbacks = this;
		// initLoader reuses a loader with this id if one exists and calls onCreateLoader only
		// otherwise.
		getLoaderManager().initLoader(LOADER_ID, null, mCallbacks);

		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing arguments fall back to the All list, All difficulty and every progress level
		// selected.
		Bundle args = getArguments();
		if (args != null && args.containsKey(BUNDLE_LIST_TYPE)) {
			mListType = VerbListType.valueOf(args.getString(BUNDLE_LIST_TYPE));
		}
		else {
			mListType = VerbListType.All;
		}

		if (args != null && args.containsKey(BUNDLE_DIFFICULTY_LEVEL)) {
			mDifficultyLevel = DifficultyLevel.valueOf(args
					.getString(BUNDLE_DIFFICULTY_LEVEL));
		}
		else {
			mDifficultyLevel = DifficultyLevel.All;
		}

		if (args != null && args.containsKey(BUNDLE_LEARNING_PROGRESS)) {
			mLearningProgress = (LearningProgress) args
					.getSerializable(BUNDLE_LEARNING_PROGRESS);
		}
		else {
			mLearningProgress = new LearningProgress();
			mLearningProgress.level0 = true;
			mLearningProgress.level1 = true;
			mLearningProgress.level2 = true;
			mLearningProgress.level3 = true;
			mLearningProgress.level4 = true;
			mLearningProgress.level5 = true;
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// The loader takes the field values as they are now; later field changes have no effect
		// until the loader is restarted.
		return new EnglishVerbLoader(
				getActivity().getBaseContext(),
				mQueryString,
				mListType,
				mQueryId,
				mDifficultyLevel,
				mLearningProgress,
				mSortOrder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dictionary_list, container,
				false);
	}

	@Override
	public void onDestroy() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			mTts.setLanguage(Locale.UK);
		}
		else {
			// With mTts null, playItem does nothing for the rest of this fragment's life.
			mTts = null;
			Helper.toast(getActivity(), R.string.error_tts);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		mAdapter.clear();
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The callbacks interface is raw, so the result arrives as Object and is cast to a list
		// here.
		onLoadFinished(loader, (ArrayList) data);
	}

	public void onLoadFinished(Loader loader, ArrayList verbs) {
		switch (loader.getId()) {
		case LOADER_ID:
			// Checked positions refer to the old rows, so the choice is cleared before the rows
			// are replaced.
			getListView().clearChoices();
			getListView().setSelected(false);
			mAdapter.clear();
			mAdapter.addAll(verbs);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public void playItem() {
		int position = getListView().getCheckedItemPosition();
		if (position == ListView.INVALID_POSITION && mAdapter.getCount() != 1) {
			Helper.toast(getActivity(), R.string.toast_cannot_set);
		}
		else {
			EnglishVerb verb = null;
			if (mAdapter.getCount() == 1) {
				verb = (EnglishVerb) getListView().getItemAtPosition(0);
			}
			else {
				verb = (EnglishVerb) getListView().getItemAtPosition(position);
			}
			// Speech starts only when the engine is idle; a new request during speech is ignored,
			// not queued.
			if (verb != null && mTts != null && !mTts.isSpeaking()) {
				String textToSpeak = "";
				// Verbs ending in "read", other than spread and tread, have "read" spelled "red"
				// in their first past and past participle forms so they are spoken with that
				// sound; for example read gives "read, red, red" and misread gives "misread,
				// misred, misred".
				if (verb.present.endsWith("read") && !verb.present.equals("spread") &&  !verb.present.equals("tread")) {
					textToSpeak = new StringBuilder(verb.present).append(", ")
							.append(verb.past.get(0).replace("read", "red"))
							.append(", ")
							.append(verb.pastParticiple.get(0).replace("read", "red"))
							.toString();
				}
				else {
					textToSpeak = verb.getAllFormsCommaDelimited();
				}
				mTts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	public void reloadAdapter() {
		getLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	/**
	 * Opens a dialog seeded with the selected verb's progress; the chosen value is applied through
	 * the float overload below.
	 */
	public void setLearningProgress() {
		int position = getListView().getCheckedItemPosition();
		if (position == ListView.INVALID_POSITION && mAdapter.getCount() != 1) {
			Helper.toast(getActivity(), R.string.toast_cannot_set);
		}
		else {
			EnglishVerb verb = null;
			if (mAdapter.getCount() == 1) {
				verb = (EnglishVerb) getListView().getItemAtPosition(
						0);
			}
			else {
				verb = (EnglishVerb) getListView().getItemAtPosition(
						position);
			}
			if (verb != null) {
				SetLearningProgressDialog setLearningProgressDialog = new SetLearningProgressDialog();
				setLearningProgressDialog.learningProgress = verb.learningProgress;
				setLearningProgressDialog.show(getActivity()
						.getSupportFragmentManager(), "SetLearningProgress");
			}
		}
	}

	public void setLearningProgress(float progress) {
		int position = getListView().getCheckedItemPosition();
		// Same selection rule as the other actions, but with nothing selected it does nothing and
		// shows no toast.
		if (position != ListView.INVALID_POSITION || mAdapter.getCount() == 1) {
			EnglishVerb verb = null;
			if (mAdapter.getCount() == 1) {
				verb = (EnglishVerb) getListView().getItemAtPosition(
						0);
			}
			else {
				verb = (EnglishVerb) getListView().getItemAtPosition(
						position);
			}
			if (verb != null) {
				// Updates the verb in memory and in the database before the lists are refreshed.
				verb.learningProgress = progress;
				EnglishVerbOpenHelper.addOrUpdateLearningProgress(
						getActivity().getBaseContext(),
						verb.id,
						progress);

				((VerbListActivity) this.getActivity()).updateAllList(true);
			}
		}
	}

	public void setSortOrder(SortOrder sortOrder) {
		mSortOrder = sortOrder;
	}

	public void updateAdapter() {
		// mAdapter is null until onActivityCreated; this only redraws the current rows and does
		// not reload them.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
