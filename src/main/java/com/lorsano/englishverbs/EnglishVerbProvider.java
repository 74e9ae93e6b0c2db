/*
 * Exposes the in-memory verb list through a read-only content provider for search suggestions,
 * search results and lookup of a single verb. A static UriMatcher maps each incoming URI to one of
 * three codes, which getType turns into a MIME type and query turns into a cursor. Searches and
 * suggestions filter the repository's list with EnglishVerb.getMatchingList, while a lookup by id
 * scans the whole list. Every path builds the same four-column MatrixCursor through
 * addVerbToCursor. Insert, update and delete all throw UnsupportedOperationException.
 */
package com.lorsano.englishverbs;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.lorsano.englishverbs.objects.EnglishVerb;

import java.util.ArrayList;

public class EnglishVerbProvider extends ContentProvider {
    private static final int SEARCH_WORDS = 0;
    private static final int GET_WORD = 1;
    private static final int SEARCH_SUGGEST = 2;
    public static final String WORDS_MIME_TYPE = "vnd.android.cursor.dir/vnd.lorsano.englishverbs";
    public static final String DEFINITION_MIME_TYPE = "vnd.android.cursor.item/vnd.lorsano.englishverbs";
    public static String AUTHORITY = "com.lorsano.englishverbs.EnglishVerbProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/verbs");
    /**
     * Built once when the class loads, and it reads AUTHORITY. AUTHORITY is not a compile-time
     * constant, so it must stay declared above this field or it would still be null when the
     * matcher is built.
     */
    private static final UriMatcher mURIMatcher = buildUriMatcher();
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        switch (mURIMatcher.match(uri)) {
            case SEARCH_WORDS:
                return WORDS_MIME_TYPE;
            case GET_WORD:
                return DEFINITION_MIME_TYPE;
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static UriMatcher buildUriMatcher() {
        // With NO_MATCH as the root code, any path not registered below makes match return -1,
        // which getType and query reject in their default branch.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // To get suggestions...
        matcher.addURI(AUTHORITY, "search_suggest_query", SEARCH_SUGGEST);
        // The wildcard form accepts a trailing segment after search_suggest_query, and both forms
        // map to SEARCH_SUGGEST. The query text is taken from selectionArgs, not from the path.
        matcher.addURI(AUTHORITY, "search_suggest_query/*", SEARCH_SUGGEST);
        matcher.addURI(AUTHORITY, "verbs", SEARCH_WORDS);
        matcher.addURI(AUTHORITY, "verbs/#", GET_WORD);

        return matcher;
    }
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String rowQuery = null;
        Cursor cursor = null;
        switch (mURIMatcher.match(uri)) {
            case SEARCH_SUGGEST: {
                // Both search codes need a non-empty first selection argument. Without one the
                // switch breaks and query returns null rather than an empty cursor.
                if (selectionArgs == null || selectionArgs[0].equals(""))
                    break;
                rowQuery = selectionArgs[0];
                cursor = getSuggestions(rowQuery);
                break;
            }
            case GET_WORD:
                cursor = getWord(uri);
                break;

            case SEARCH_WORDS:
                if (selectionArgs == null || selectionArgs[0].equals(""))
                    break;
                rowQuery = selectionArgs[0];
                cursor = search(rowQuery);
                break;

            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        return cursor;
    }

    private Cursor search(String query) {
        // Filters all verbs. The boolean tells getMatchingList whether the translation setting is
        // "pl".
        ArrayList<EnglishVerb> arrayList = (ArrayList<EnglishVerb>) EnglishVerb.getMatchingList(EnglishVerbRepository.getAll(this.getContext()), query, Helper.getTranslationSetting(getContext()).equals("pl"));
        // The columns are the SearchManager suggestion columns, so the same cursor shape serves
        // the search UI. The intent data column carries the verb id.
        MatrixCursor cursor = new MatrixCursor(new String [] {"_ID", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
        for(EnglishVerb englishVerb : arrayList){
            addVerbToCursor(cursor, englishVerb);
        }
        return cursor;
    }

    private Cursor getWord(Uri uri) {
        String rawString = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String [] {"_ID", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
        // Adds every verb whose id equals the parsed segment, so an unknown id yields an empty
        // cursor. A numeric segment too large for an int makes Integer.parseInt throw
        // NumberFormatException.
        for(EnglishVerb englishVerb : EnglishVerbRepository.getAll(this.getContext()))
            if (englishVerb.id == Integer.parseInt(rawString))
                addVerbToCursor(cursor, englishVerb);
        return cursor;
    }

    private Cursor getSuggestions(String query) {
        ArrayList<EnglishVerb> arrayList = (ArrayList<EnglishVerb>) EnglishVerb.getMatchingList(EnglishVerbRepository.getAll(this.getContext()), query, Helper.getTranslationSetting(getContext()).equals("pl"));
        MatrixCursor cursor = new MatrixCursor(new String [] {"_ID", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
        for(EnglishVerb englishVerb : arrayList){
            addVerbToCursor(cursor, englishVerb);
        }
        return cursor;
    }

    private void addVerbToCursor(MatrixCursor cursor, EnglishVerb englishVerb) {
        // In "pl" mode, text 1 holds the translations and text 2 holds present, past and past
        // participle separated by single backslashes. Otherwise text 1 is the present form and
        // text 2 holds only past and past participle. Each list goes through
        // Helper.getCommaDelimited with ", ".
        if (Helper.getTranslationSetting(getContext()).equals("pl"))
            cursor.addRow(new Object[]{englishVerb.id, Helper.getCommaDelimited(englishVerb.translation, ", "), englishVerb.present + "\\" + Helper.getCommaDelimited(englishVerb.past, ", ") + "\\" + Helper.getCommaDelimited(englishVerb.pastParticiple, ", "), englishVerb.id});
        else
            cursor.addRow(new Object[]{englishVerb.id, englishVerb.present, Helper.getCommaDelimited(englishVerb.past, ", ") + "\\" + Helper.getCommaDelimited(englishVerb.pastParticiple, ", "), englishVerb.id});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
