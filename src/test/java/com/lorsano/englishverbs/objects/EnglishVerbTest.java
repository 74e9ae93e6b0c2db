/*
 * Unit-tests EnglishVerb and IncorrectForm on hand-built verbs with no Android runtime: search
 * ranking, random drawing with filters, generated wrong forms, the regular past form and
 * IncorrectForm equality. The helpers build verbs from slash-separated forms. They turn the
 * results into plain lists or sets, so each test compares them in one assertion.
 */
package com.lorsano.englishverbs.objects;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EnglishVerbTest {

	private static EnglishVerb verb(String present, String past, String pastParticiple, VerbType type, DifficultyLevel level) {
		EnglishVerb verb = new EnglishVerb();
		verb.present = present;
		// A slash separates alternative forms, so "learnt/learned" gives two past forms.
		verb.past.addAll(Arrays.asList(past.split("/")));
		verb.pastParticiple.addAll(Arrays.asList(pastParticiple.split("/")));
		verb.verbType = type;
		verb.difficultyLevel = level;
		return verb;
	}

	private static EnglishVerb irregular(String present, String past, String pastParticiple) {
		return verb(present, past, pastParticiple, VerbType.Irregular, DifficultyLevel.Basic);
	}

	private static EnglishVerb regular(String present) {
		// x is only a placeholder; the computed regular form replaces it in both lists.
		EnglishVerb verb = verb(present, "x", "x", VerbType.Regular, DifficultyLevel.Basic);
		verb.past.set(0, verb.getPastFormForRegular());
		verb.pastParticiple.set(0, verb.past.get(0));
		return verb;
	}

	private static List<String> forms(EnglishVerb verb) {
		List<String> forms = new ArrayList<String>();
		for (IncorrectForm form : verb.incorrect)
			forms.add(form.past + "/" + form.pastParticiple + (form.oppositeVerbType ? " opposite" : ""));
		return forms;
	}

	private static Set<String> draws(ArrayList<EnglishVerb> list, boolean notLearnedOnly, boolean favouritesOnly,
			DifficultyLevel level, VerbType type) {
		// The fixed seed makes the 200 draws repeat from run to run; the set records which verbs
		// can come up, with null meaning no verb was returned.
		Random random = new Random(7);
		Set<String> drawn = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			EnglishVerb verb = EnglishVerb.getRandomVerb(list, random, notLearnedOnly, true, favouritesOnly, level, type);
			drawn.add(verb == null ? null : verb.present);
		}
		return drawn;
	}

	@Test
	public void matchesRanksPrefixBeforeSubstringAndTranslationOnlyWhenAsked() {
		EnglishVerb go = irregular("go", "went", "gone");
		go.translation.addAll(Arrays.asList("iść", "jechać"));
		// Ranks: 1 translation prefix, 2 present prefix ignoring case, 3 past prefix, 4 participle
		// prefix, 5 translation substring, 6 present substring, 7 past substring, 8 participle
		// substring, 0 none; with translations excluded, "i" matches nothing.
		assertEquals(1, go.matches("i", true));
		assertEquals(0, go.matches("i", false));
		assertEquals(2, go.matches("GO", false));
		assertEquals(3, go.matches("we", true));
		assertEquals(4, go.matches("gon", true));
		assertEquals(5, go.matches("cha", true));
		assertEquals(6, go.matches("o", true));
		assertEquals(7, go.matches("en", true));
		assertEquals(8, go.matches("ne", true));
		assertEquals(0, go.matches("x", true));
	}

	@Test
	public void matchingListKeepsMatchesBestRankFirstInInputOrder() {
		ArrayList<EnglishVerb> list = new ArrayList<EnglishVerb>(Arrays.asList(
				irregular("undergo", "underwent", "undergone"), irregular("be", "was", "been"),
				irregular("forgo", "forwent", "forgone"), irregular("go", "went", "gone")));
		List<String> presents = new ArrayList<String>();
		for (Object verb : EnglishVerb.getMatchingList(list, "go", false))
			presents.add(((EnglishVerb) verb).present);
		// be is dropped; go ranks 2 and comes first, while undergo and forgo share rank 6 and keep
		// their input order.
		assertEquals(Arrays.asList("go", "undergo", "forgo"), presents);
	}

	@Test
	public void randomVerbHonoursFiltersLearningProgressAndFavourites() {
		EnglishVerb basic = irregular("go", "went", "gone");
		EnglishVerb advanced = verb("seek", "sought", "sought", VerbType.Irregular, DifficultyLevel.Advanced);
		EnglishVerb regular = regular("play");
		ArrayList<EnglishVerb> list = new ArrayList<EnglishVerb>(Arrays.asList(basic, advanced, regular));

		assertEquals(new HashSet<String>(Arrays.asList("seek")), draws(list, false, false, DifficultyLevel.Advanced, VerbType.All));
		assertEquals(new HashSet<String>(Arrays.asList("play")), draws(list, false, false, DifficultyLevel.All, VerbType.Regular));
		assertEquals(new HashSet<String>(Arrays.asList("go", "seek", "play")), draws(list, false, false, DifficultyLevel.All, VerbType.All));

		basic.learningProgress = 5f;
		regular.learningProgress = 5f;
		// With learned verbs left out, go and play at 5 stars drop and only seek remains.
		assertEquals(new HashSet<String>(Arrays.asList("seek")), draws(list, true, false, DifficultyLevel.All, VerbType.All));
		// Every candidate learned: all of them may come again.
		assertEquals(new HashSet<String>(Arrays.asList("go", "play")), draws(list, true, false, DifficultyLevel.Basic, VerbType.All));

		regular.isFavourite = true;
		// play is the only favourite, and it is still drawn when learned verbs are left out.
		assertEquals(new HashSet<String>(Arrays.asList("play")), draws(list, true, true, DifficultyLevel.All, VerbType.All));
		assertEquals(new HashSet<String>(Arrays.asList("play")), draws(list, false, true, DifficultyLevel.All, VerbType.All));
		// No favourite is Advanced, so every draw returns null, as does a draw from an empty list.
		assertEquals(new HashSet<String>(Arrays.asList((String) null)), draws(list, false, true, DifficultyLevel.Advanced, VerbType.All));
		assertNull(EnglishVerb.getRandomVerb(new ArrayList<EnglishVerb>(), new Random(), false, false, false, DifficultyLevel.All, VerbType.All));
	}

	@Test
	public void incorrectFormsComeFromBothAndTheVerbTypesSetWithoutDuplicates() {
		EnglishVerb go = irregular("go", "went", "gone");
		go.incorrect.add(new IncorrectForm("GO", "go", false));
		go.addIncorrectForms();
		go.addIncorrectForms();
		// The pre-added GO/go stays first, and the second call adds no duplicates; go gains went
		// as both forms, and goed marked as the opposite type.
		assertEquals(Arrays.asList("GO/go", "went/went", "goed/goed opposite"), forms(go));

		EnglishVerb put = irregular("put", "put", "put");
		put.addIncorrectForms();
		assertEquals(Arrays.asList("putted/putted opposite"), forms(put));

		EnglishVerb learn = irregular("learn", "learnt/learned", "learnt/learned");
		learn.addIncorrectForms();
		// learn, which already has learned among its forms, gets only learn/learn.
		assertEquals(Arrays.asList("learn/learn"), forms(learn));

		EnglishVerb play = regular("play");
		play.addIncorrectForms();
		assertEquals(Arrays.asList("play/play", "played/playen"), forms(play));
	}

	@Test
	public void regularPastFollowsExceptionsThenSuffixRules() {
		// Cases cover consonant doubling (prefer, stop) against none (visit, enter, listen), ie to
		// ied, consonant y to ied against vowel y, final e taking only d, and endings in x, w and
		// i.
		String[][] cases = {
				{"prefer", "preferred"}, {"visit", "visited"}, {"tie", "tied"}, {"enter", "entered"},
				{"continue", "continued"}, {"study", "studied"}, {"play", "played"}, {"live", "lived"},
				{"agree", "agreed"}, {"show", "showed"}, {"fix", "fixed"}, {"listen", "listened"},
				{"ski", "skied"}, {"stop", "stopped"}, {"need", "needed"}, {"walk", "walked"}};
		for (String[] c : cases)
			assertEquals(c[1], regular(c[0]).past.get(0));
	}

	@Test
	public void incorrectFormsEqualIgnoringCaseAndType() {
		IncorrectForm form = new IncorrectForm("goed", "goed", true);
		// Equality ignores case and the opposite flag but needs both forms to match; anything that
		// isn't an IncorrectForm is unequal.
		assertTrue(form.equals(new IncorrectForm("GOED", "Goed", false)));
		assertFalse(form.equals(new IncorrectForm("goed", "gone", true)));
		assertFalse(form.equals("goed"));
	}
}
