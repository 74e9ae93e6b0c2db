/*
 * Tests EnglishVerbProvider through the ContentResolver. It covers search suggestions in English
 * and Polish, text search, fetch by id, MIME types per URI, and refusal of unknown URIs and of
 * writes. Each cursor row is flattened into "id text1 | text2 | intent data" for comparison.
 */
package com.lorsano.englishverbs;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class EnglishVerbProviderTest extends AppTestCase {

	private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Column 0 is read as the id; the cursor is closed after it is used up.
	 */
	private static List<String> rows(Cursor cursor) {
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext())
			rows.add(cursor.getInt(0) + " " + cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
					+ " | " + cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2))
					+ " | " + cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
		cursor.close();
		return rows;
	}

	@Test
	public void suggestionsGivePresentOrPolishTranslation() {
		// "swu" matches the past participle "swum"; text 2 joins the other forms with a backslash.
		assertEquals(Arrays.asList("38 swim | swam\\swum | 38"), rows(SearchResultActivityTest.suggest("swu")));
		setTranslation("pl");
		// With Polish set, text 1 is the translation and text 2 holds all three English forms.
		assertEquals(Arrays.asList("38 pływać | swim\\swam\\swum | 38"), rows(SearchResultActivityTest.suggest("pływ")));
		// An empty query gives a null cursor, not an empty one.
		assertNull(SearchResultActivityTest.suggest(""));
	}

	@Test
	public void verbsAreSearchedAndFetchedById() {
		// The search term travels as the first selection argument; "wen" finds "go" through
		// "went".
		assertEquals(Arrays.asList("18 go | went\\gone | 18"),
				rows(mResolver.query(EnglishVerbProvider.CONTENT_URI, null, null, new String[] {"wen"}, null)));
		assertNull(mResolver.query(EnglishVerbProvider.CONTENT_URI, null, null, new String[] {""}, null));
		// An id appended to the content URI fetches that one verb; id 50 is "bear", which has two
		// participle forms.
		assertEquals(Arrays.asList("50 bear | bore\\born, borne | 50"),
				rows(mResolver.query(Uri.withAppendedPath(EnglishVerbProvider.CONTENT_URI, "50"), null, null, null, null)));
	}

	@Test
	public void typesAreGivenAndChangesRefused() {
		Uri suggest = Uri.parse("content://" + EnglishVerbProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
		assertEquals(SearchManager.SUGGEST_MIME_TYPE, mResolver.getType(suggest));
		assertEquals(EnglishVerbProvider.WORDS_MIME_TYPE, mResolver.getType(EnglishVerbProvider.CONTENT_URI));
		assertEquals(EnglishVerbProvider.DEFINITION_MIME_TYPE, mResolver.getType(Uri.withAppendedPath(EnglishVerbProvider.CONTENT_URI, "18")));
		Uri unknown = Uri.parse("content://" + EnglishVerbProvider.AUTHORITY + "/nouns");
		try {
			// An unknown path is refused with IllegalArgumentException, both for type and for
			// query.
			mResolver.getType(unknown);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			mResolver.query(unknown, null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Insert, update and delete all throw UnsupportedOperationException.
			mResolver.insert(EnglishVerbProvider.CONTENT_URI, new ContentValues());
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		try {
			mResolver.update(EnglishVerbProvider.CONTENT_URI, new ContentValues(), null, null);
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		try {
			mResolver.delete(EnglishVerbProvider.CONTENT_URI, null, null);
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}
}
