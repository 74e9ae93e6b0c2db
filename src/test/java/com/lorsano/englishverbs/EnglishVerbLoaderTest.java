/*
 * Tests EnglishVerbLoader by calling loadInBackground directly on the test thread. Each test
 * varies one argument at a time: text query, list type, id, difficulty, and learning-progress
 * levels. The results follow repository order, since sorting is set to none.
 */
package com.lorsano.englishverbs;

import android.content.Context;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.LearningProgress;
import com.lorsano.englishverbs.objects.SortOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EnglishVerbLoaderTest extends AppTestCase {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * Verbs come from the repository's shared objects, so changes made through verb() show up in
	 * later loads.
	 */
	private List<String> load(String query, VerbListType type, int id, DifficultyLevel level, LearningProgress progress) {
		List<String> presents = new ArrayList<String>();
		for (EnglishVerb verb : new EnglishVerbLoader(mContext, query, type, id, level, progress, SortOrder.None).loadInBackground())
			presents.add(verb.present);
		return presents;
	}

	/**
	 * Takes six flags, one for each star level from 0 to 5; fewer than six arguments throws.
	 */
	private static LearningProgress levels(boolean... levels) {
		LearningProgress progress = new LearningProgress();
		progress.set(levels[0], levels[1], levels[2], levels[3], levels[4], levels[5]);
		return progress;
	}

	@Test
	public void idComesBeforeTextThenTypeDifficultyAndProgressFilter() {
		LearningProgress any = new LearningProgress();
		// Id 18 ("go") wins over the text "ri", which "go" does not even contain.
		assertEquals(Arrays.asList("go"), load("ri", VerbListType.All, 18, DifficultyLevel.All, any));
		assertEquals(Arrays.asList("bring", "carry", "drink", "drive", "ride", "try", "write"),
				load("ri", VerbListType.All, 0, DifficultyLevel.All, any));
		assertEquals(Arrays.asList("carry", "try"), load("ri", VerbListType.Regular, 0, DifficultyLevel.All, any));
		assertEquals(Arrays.asList("bring", "drink", "drive", "write"), load("ri", VerbListType.Irregular, 0, DifficultyLevel.Basic, any));
		// Only "carry" and "ride" among the "ri" matches are Advanced.
		assertEquals(Arrays.asList("carry", "ride"), load("ri", VerbListType.All, 0, DifficultyLevel.Advanced, any));

		verb("drink").isFavourite = true;
		assertEquals(Arrays.asList("drink"), load(null, VerbListType.Favourites, 0, DifficultyLevel.All, any));

		verb("bring").learningProgress = 4.5f;
		verb("drink").learningProgress = 5f;
		verb("drive").learningProgress = 1f;
		// 5f falls in level 5, so only "drink" is left.
		assertEquals(Arrays.asList("drink"), load("ri", VerbListType.All, 0, DifficultyLevel.All, levels(false, false, false, false, false, true)));
		// 4.5f counts as level 4, so "bring" is chosen and not a level-5 verb.
		assertEquals(Arrays.asList("bring"), load("ri", VerbListType.All, 0, DifficultyLevel.All, levels(false, false, false, false, true, false)));
		// Level 0 keeps the unrated matches. "drive", at 1f, drops out, as do the three verbs
		// rated above.
		assertEquals(Arrays.asList("carry", "ride", "try", "write"), load("ri", VerbListType.All, 0, DifficultyLevel.All, levels(true, false, false, false, false, false)));
	}
}
