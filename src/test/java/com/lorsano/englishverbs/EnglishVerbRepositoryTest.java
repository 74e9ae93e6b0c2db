/*
 * Tests that the repository loads 74 verbs, sorted by present form. Each kept verb has more than
 * two wrong forms. Translations line up with the right verbs. Stored favourites and learning
 * progress are merged into the verbs by id.
 */
package com.lorsano.englishverbs;

import android.content.Context;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.VerbType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EnglishVerbRepositoryTest extends AppTestCase {

	@Test
	public void loadReadsBothFilesKeepsVerbsWithWrongFormsAndLinesUpTranslations() {
		Context context = RuntimeEnvironment.getApplication();
		// Ids 27 and 101 are expected to be "read" and "play", as the last assertions show.
		EnglishVerbOpenHelper.addFavourite(context, 27);
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(context, 101, 2.5f);

		ArrayList<EnglishVerb> verbs = EnglishVerbRepository.getAll(context);

		assertEquals(74, verbs.size());
		int regular = 0;
		for (int i = 0; i < verbs.size(); i++) {
			// A verb with two or fewer wrong forms is dropped; "hit" is the known case.
			assertTrue(verbs.get(i).incorrect.size() > 2);
			assertFalse("hit has too few wrong forms", verbs.get(i).present.equals("hit"));
			// Neighbours compare in order, so the list is sorted by present form.
			if (i > 0)
				assertTrue(verbs.get(i - 1).present.compareTo(verbs.get(i).present) <= 0);
			if (verbs.get(i).verbType == VerbType.Regular)
				regular++;
		}
		assertEquals(24, regular);

		assertEquals(Arrays.asList("iść", "jechać"), verb("go").translation);
		// hear comes after the dropped hit in Verbs.txt: its line still lines up.
		assertEquals(Arrays.asList("słyszeć"), verb("hear").translation);
		assertEquals(Arrays.asList("odpoczywać"), verb("relax").translation);

		EnglishVerb lie = verb("lie");
		assertEquals("(to recline)", lie.explanation);
		assertEquals(DifficultyLevel.Advanced, lie.difficultyLevel);
		// A verb with no explanation has null, not an empty string.
		assertNull(verb("go").explanation);
		assertEquals(Arrays.asList("learnt", "learned"), verb("learn").past);
		assertEquals(Arrays.asList("studied"), verb("study").pastParticiple);

		assertTrue(verb("read").isFavourite);
		assertFalse(verb("go").isFavourite);
		assertEquals(2.5f, verb("play").learningProgress, 0f);
		// A verb with no stored progress starts at 0.
		assertEquals(0f, verb("go").learningProgress, 0f);
	}
}
