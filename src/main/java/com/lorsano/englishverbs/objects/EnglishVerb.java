/*
 * Models one verb: its forms, translations, learning progress and flags, with search ranking,
 * filtered random selection, wrong-answer generation and text formatting. getMatchingList scores
 * each verb through matches and stores the score in that verb's mSearchRank field, which
 * SortListBySearchOrder then reads. Because of this, the rank is mutable state on shared verb
 * objects and is only valid right after scoring. getRandomVerb narrows a list by level and type,
 * then by learning state and favourites, then samples from it. addIncorrectForms builds its wrong
 * forms from past, pastParticiple and getPastFormForRegular.
 */
package com.lorsano.englishverbs.objects;

import com.lorsano.englishverbs.Helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class EnglishVerb implements Serializable, Comparable<EnglishVerb> {
	private static final long serialVersionUID = -5003427037057257659L;
	
	public int id;
	public String present;
	public DifficultyLevel difficultyLevel;
	/**
	 * getIncorrectFormsBoth and getIncorrectFormsRegular read past.get(0), so this needs at least
	 * one entry before addIncorrectForms is called.
	 */
	public ArrayList<String> past;
	public ArrayList<String> pastParticiple;
	public ArrayList<String> translation;
	/**
	 * getRandomVerb counts a value below 5 as not yet learned.
	 */
	public float learningProgress;
	public boolean isFavourite;
	public VerbType verbType;
	public String explanation;
	
	/**
	 * Score left by the latest getMatchingList call: 0 means no match, and a lower positive score
	 * sorts earlier.
	 */
	int mSearchRank;
	
	public ArrayList<IncorrectForm> incorrect;
	
	
	/**
	 * Only the lists are created; present stays null and must be set before matches,
	 * getPastFormForRegular or compareTo are called.
	 */
	public EnglishVerb() {
		past = new ArrayList();
		pastParticiple = new ArrayList();
		translation = new ArrayList();
		incorrect = new ArrayList();
	}
	
	/**
	 * Sorts in place. With SearchRank every element must be an EnglishVerb; None leaves the order
	 * unchanged.
	 */
	public static void SortListBySearchOrder(List list, SortOrder sortOrder) {
		switch (sortOrder) {
			case None:
				break;
			case SearchRank:
				Collections.sort(list, new Comparator<EnglishVerb>() {
					@Override
					public int compare(EnglishVerb lhs, EnglishVerb rhs) {
						// Ascending by rank, so a present-prefix hit (2) comes before a
						// present-substring hit (6). Collections.sort is stable, so equal ranks
						// keep their input order.
						return lhs.mSearchRank<rhs.mSearchRank ? -1 : (lhs.mSearchRank==rhs.mSearchRank ? 0 : 1);
					}
				});
				break;
			default:
				break;
		}
	}

	/*0 - not matched,
	 * 1 - one of translations starts with,
	 * 2 - present starts with,
	 * 3 - one of past starts with,
	 * 4 - one of past participles starts with,
	 * 5 - one of translations contains,
	 * 6 - present contains,
	 * 7 - one of past contains.
	 * 8 - one of participles contains.*/
	public int matches(String search, boolean matchTranslation) {
		// Only the query is lowercased; stored forms are compared unchanged. With an empty query
		// every startsWith succeeds, so the result is 1 if translations are matched and any exist,
		// otherwise 2.
		search = search.toLowerCase(Locale.getDefault());
		if ( matchTranslation ) {
			for ( String s : translation )
				if ( s.startsWith(search) )
					return 1;
		}
		if ( present.startsWith(search) )
			return 2;
		for ( String s : past )
			if ( s.startsWith(search) )
				return 3;
		for ( String s : pastParticiple )
			if ( s.startsWith(search) )
				return 4;
		// Every prefix test runs before any substring test, so for "go" a present of "go" scores 2
		// while "undergo" scores 6.
		if ( matchTranslation ) {
			for ( String s : translation )
				if ( s.contains(search) )
					return 5;
		}
		if (present.contains(search) )
			return 6;
		for ( String s : past )
			if ( s.contains(search) )
				return 7;
		for ( String s : pastParticiple )
			if ( s.contains(search) )
				return 8;
		return 0;
	}
	
	/**
	 * Returns a new list and leaves the input order alone, but overwrites mSearchRank on every
	 * verb in the input, including those that score 0.
	 */
	public static ArrayList getMatchingList(ArrayList list, String search, boolean matchTranslation) {
		ArrayList  matchingList = new ArrayList();
		for ( EnglishVerb e : (ArrayList<EnglishVerb>) list ) {
			e.mSearchRank = e.matches(search, matchTranslation); 
			if ( e.mSearchRank > 0 )
				matchingList.add(e);
		}
		SortListBySearchOrder(matchingList, SortOrder.SearchRank);
		return matchingList;
	}
	
	public static EnglishVerb getRandomVerb(ArrayList list, Random random, 
			boolean notLearnedOnly, boolean sineFilter, boolean favouritesOnly, 
			DifficultyLevel difficultyLevel, VerbType verbType) {
		// First pass: All in either argument disables that criterion.
		ArrayList difficultyFilteredList = new ArrayList();
		for ( EnglishVerb i : (ArrayList<EnglishVerb>) list ) {
			if ( (difficultyLevel == DifficultyLevel.All || difficultyLevel == i.difficultyLevel) &&
					(verbType == VerbType.All || verbType == i.verbType) ) {
				difficultyFilteredList.add(i);
			}
		}
		ArrayList filteredList;
		// When not-learned verbs are requested but none remain, the fallback below ignores
		// progress and keeps only the favourites filter, so a non-empty pool still yields a verb.
		if ( notLearnedOnly ) {
			filteredList = new ArrayList();
			for ( EnglishVerb i : (ArrayList<EnglishVerb>) difficultyFilteredList ) {
				if ( !(i.learningProgress < 5) || (favouritesOnly && !i.isFavourite) )
					continue;
				filteredList.add(i);
			}
			if ( filteredList.size() == 0 ) {
				for ( EnglishVerb i : (ArrayList<EnglishVerb>) difficultyFilteredList ) {
					if(favouritesOnly && !i.isFavourite)
						continue;
					filteredList.add(i);
				}
			}
		} else
			if ( favouritesOnly ) {
				filteredList = new ArrayList();
				for ( EnglishVerb i : (ArrayList<EnglishVerb>) difficultyFilteredList ) {
					if( i.isFavourite )
						filteredList.add(i);
				}
			} else
				filteredList = difficultyFilteredList;
		if ( filteredList.size() == 0 )
			return null;
		// maxProb is drawn once per call in 0..106 and is the acceptance threshold for every draw.
		int maxProb = random.nextInt(107);
		for (int i=0; i<100; i++) {
			EnglishVerb randomVerb = (EnglishVerb)filteredList.get(random.nextInt(filteredList.size()));
			// On the 100th draw (i==99) both tests pass, so a non-empty list always returns a verb
			// by then.
			if ( !notLearnedOnly || randomVerb.learningProgress < 5 || i==99 ) {
				// Weights draws by progress: for progress 3, sin(3/π)≈0.816, giving 81.6, so the
				// verb is accepted only when maxProb is 82 or more. Progress 0 gives 0 and is
				// always accepted.
				if ( i==99 || !sineFilter || Math.sin(randomVerb.learningProgress/Math.PI) * 100 <= maxProb ) 
					return randomVerb;
			}
		}
		return null;
	}
	
	/*Adds to incorrect the forms from getIncorrectFormsBoth() and, depending on verb type,
	 * from getIncorrectFormsRegular() or getIncorrectFormsIrregular(), skipping duplicates*/
	public void addIncorrectForms() {
		// contains uses IncorrectForm.equals, which ignores case, so repeated calls add no
		// duplicates.
		for (IncorrectForm i : (ArrayList<IncorrectForm>) getIncorrectFormsBoth()) {
			if ( !incorrect.contains(i) )
				incorrect.add(i);
		}
		if ( verbType == VerbType.Regular ) {
			for (IncorrectForm i : (ArrayList<IncorrectForm>) getIncorrectFormsRegular()) {
				if ( !incorrect.contains(i) )
					incorrect.add(i);
			}
		} else {
			for (IncorrectForm i : (ArrayList<IncorrectForm>) getIncorrectFormsIrregular()) {
				if ( !incorrect.contains(i) )
					incorrect.add(i);
			}
		}
	}
	
	/*past = past participle*/
	private ArrayList getIncorrectFormsBoth() {
		ArrayList incorrectList = new ArrayList();
		boolean inPast = Helper.arrayListContains(past, present);
		boolean inPastParticiple = Helper.arrayListContains(pastParticiple, present);
		// For "go" with past "went" and participle "gone", this adds go/go and then went/went. For
		// "cut", present and first past already appear, so nothing is added.
		if ( !inPast && !inPastParticiple )
			incorrectList.add(new IncorrectForm(present, present, false));
		inPastParticiple = Helper.arrayListContains(pastParticiple, past.get(0));
		if ( !inPastParticiple )
			incorrectList.add(new IncorrectForm(past.get(0), past.get(0), false));
		return incorrectList;
	}
	
	/*past = participle = regular form
	(using getPastFormForRegular())*/
	private ArrayList getIncorrectFormsIrregular() {
		ArrayList incorrectList = new ArrayList();
		String regularPast = getPastFormForRegular();
		// For "go" the guessed regular form "goed" is in neither list, so the pair goed/goed is
		// added, flagged as the opposite type.
		boolean inPast = Helper.arrayListContains(past, regularPast);
		boolean inPastParticiple = Helper.arrayListContains(pastParticiple, regularPast);
		if ( !inPast && !inPastParticiple )
			incorrectList.add(new IncorrectForm(regularPast, regularPast, true));
		return incorrectList;
	}
	
	/*past = first past form; participle = first past form with final 'd' replaced by 'n'*/
	private ArrayList getIncorrectFormsRegular() {
		ArrayList incorrectList = new ArrayList();
		// The regex replaces only a trailing d: "played" gives played/playen, while a past ending
		// in another letter yields an identical pair.
		incorrectList.add(new IncorrectForm(past.get(0), past.get(0).replaceAll("d$", "n"), false));
		return incorrectList;
	}
	
	public String getCommaDelimitedTranslations() {
		StringBuffer translations = new StringBuffer("");
		for (String s : translation) {
			// Each translation is preceded by ", ", so [a, b] gives ", a, b" and an empty list
			// gives "".
			translations.append(", ");
			translations.append(s);
		}
		return translations.toString();
	}
	
	public String getAllFormsCommaDelimited() {
		// Present, then all past forms, then all participles, e.g. "go, went, gone".
		StringBuilder sb = new StringBuilder(present);
		for (String s : past) {
			sb.append(", ");
			sb.append(s);
		}
		for (String s : pastParticiple) {
			sb.append(", ");
			sb.append(s);
		}
		return sb.toString();
	}
		
	public String getPastFormForRegular() {
		// Exception words come first, then suffix rules in order, and the first match wins:
		// "enter"→"entered", "argue"→"argued", "try"→"tried", "like"→"liked", "agree"→"agreed",
		// "play"→"played", "stop"→"stopped" (vowel after a consonant doubles the last letter).
		// Needs at least two characters, and three when the second-to-last letter is a vowel.
		return 
				present.equals("prefer") ? "preferred" : 
					present.equals("develop") ? "developed" : 
						present.equals("mess") ? "messed" : 
							present.equals("open") ? "opened" : 
								present.equals("visit") ? "visited" : 
									present.equals("sin") ? "sinned" : 
										present.equals("ban") ? "banned" : 
											present.equals("grin") ? "grinned" : 
												present.equals("plan") ? "planned" : 
													present.equals("tie") ? "tied" : 
																
			present.charAt(present.length()-1)=='r' && present.charAt(present.length()-2)=='e' ? present+"ed" :
			present.charAt(present.length()-1)=='e' && present.charAt(present.length()-2)=='u' ? present+"d" :
			present.charAt(present.length()-1)=='y' && !isVowel(present.charAt(present.length()-2)) ? present.substring(0, present.length()-1)+"ied" :
			present.charAt(present.length()-1)=='e' && !isVowel(present.charAt(present.length()-2)) ? present+"d" :
			present.charAt(present.length()-1)=='e' && present.charAt(present.length()-2)=='e' ? present+"d" :
			present.charAt(present.length()-1)=='w' || present.charAt(present.length()-1)=='y' || present.charAt(present.length()-1)=='x' || present.charAt(present.length()-1)=='n'
			|| isVowel(present.charAt(present.length()-1)) ? present+"ed" :
			isVowel(present.charAt(present.length()-2) ) && !isVowel(present.charAt(present.length()-3)) ? present+present.charAt(present.length()-1)+"ed" :
				present+"ed";
	}
	
	/**
	 * Only lowercase a, e, i, o, u count; 'y' and uppercase letters do not.
	 */
	private boolean isVowel(char a) {
		switch (a) {
			case 'a':
			case 'e':
			case 'i':
			case 'o':
			case 'u':
				return true;
			default: return false;
		}
	}
	
	@Override
	public int compareTo(EnglishVerb another) {
		// Alphabetical order by present form, ignoring case.
		return present.compareToIgnoreCase(another.present);
	}
}
