package com.lorsano.englishverbs;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.lorsano.englishverbs.objects.EnglishVerb;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test starts with the verbs unloaded, as on a fresh start, since
 * the repository keeps them in a static field that outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void unloadVerbs() throws Exception {
		Field instance = EnglishVerbRepository.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Lets background work (AsyncTask, loaders) finish and runs what it posted back. */
	static void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static EnglishVerb verb(String present) {
		for (EnglishVerb verb : EnglishVerbRepository.getAll(RuntimeEnvironment.getApplication()))
			if (verb.present.equals(present))
				return verb;
		throw new AssertionError("no verb " + present);
	}

	static void setTranslation(String language) {
		Helper.putPreferencesString(RuntimeEnvironment.getApplication(), Helper.PREFERENCE_TRANSLATION, language);
	}

	/** The list page of the given type, wherever the fragment manager keeps it. */
	static DictionaryListFragment page(FragmentActivity activity, VerbListType type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (fragment instanceof DictionaryListFragment && ((DictionaryListFragment) fragment).getListType() == type)
				return (DictionaryListFragment) fragment;
		throw new AssertionError("no page " + type);
	}

	static List<String> presents(ListView list) {
		List<String> presents = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			presents.add(((EnglishVerb) list.getItemAtPosition(i)).present);
		return presents;
	}

	/** Taps the row of the verb, scrolled into view first. */
	static void pick(ListView list, String present) {
		int position = presents(list).indexOf(present);
		list.setSelection(position);
		settle();
		shadowOf(list).performItemClick(position);
		settle();
	}

	/** The speech engine of a list page: each page has its own. */
	static TextToSpeech speech(DictionaryListFragment fragment) throws Exception {
		Field tts = DictionaryListFragment.class.getDeclaredField("mTts");
		tts.setAccessible(true);
		return (TextToSpeech) tts.get(fragment);
	}
}
