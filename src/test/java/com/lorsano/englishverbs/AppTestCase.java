package com.lorsano.englishverbs;

import android.os.Looper;

import com.lorsano.englishverbs.objects.EnglishVerb;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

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
		for (EnglishVerb verb : EnglishVerbRepository.getAll(org.robolectric.RuntimeEnvironment.getApplication()))
			if (verb.present.equals(present))
				return verb;
		throw new AssertionError("no verb " + present);
	}
}
