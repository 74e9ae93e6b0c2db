/*
 * Stores per-user verb data in a local SQLite database: a set of favourite verb ids, one progress
 * value per verb id, and a log of quiz results. All access goes through static methods that each
 * create a new helper, open the database, run one query or change, and close it again, so callers
 * hold no connection. The first open creates all three tables through onCreate.
 */
package com.lorsano.englishverbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorsano.englishverbs.objects.QuizResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EnglishVerbOpenHelper extends SQLiteOpenHelper {
	/**
	 * Both tables key on the same VerbId column name, which the CREATE strings also spell out
	 * directly.
	 */
	private static final String FAVOURITES_VERB_ID = "VerbId";
	private static final String LEARNINGPROGRESS_VERB_ID = "VerbId";
	private static final String LEARNINGPROGRESS_PROGRESS = "Progress";
	private static final String QUIZRESULT_ID = "Id";
	private static final String QUIZRESULT_DATE = "QuizDate";
	private static final String QUIZRESULT_CORRECTCOUNT = "CorrectCount";
	private static final String QUIZRESULT_ANSWEREDCOUNT = "AnsweredCount";
	private static final String QUIZRESULT_SKIPPEDCOUNT = "SkippedCount";	

	private static final String DATABASE_NAME = "EnglishVerbs";
	private static final int DATABASE_VERSION = 1;
	private static final String FAVOURITES_TABLE_NAME = "Favourites";
	/**
	 * VerbId is the primary key, so each verb can be a favourite at most once; inserting an id
	 * that is already there breaks the key, and insert returns -1 instead of throwing.
	 */
	private static final String FAVOURITES_TABLE_CREATE = "CREATE TABLE " + FAVOURITES_TABLE_NAME +
			" (VerbId INTEGER PRIMARY KEY);";
	private static final String LEARNINGPROGRESS_TABLE_NAME = "LearningProgress";
	private static final String LEARNINGPROGRESS_TABLE_CREATE = "CREATE TABLE " + LEARNINGPROGRESS_TABLE_NAME +
			" (VerbId INTEGER PRIMARY KEY, " + LEARNINGPROGRESS_PROGRESS + " REAL);";
	private static final String QUIZRESULT_TABLE_NAME = "QuizResult";
	/**
	 * QuizDate holds Unix time in whole seconds, written by insertQuizResult and read back by
	 * getLastQuizResult.
	 */
	private static final String QUIZRESULT_TABLE_CREATE = "CREATE TABLE " + QUIZRESULT_TABLE_NAME +
			" (" + QUIZRESULT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			QUIZRESULT_DATE + " INTEGER," +
			QUIZRESULT_CORRECTCOUNT + " INTEGER," +
			QUIZRESULT_ANSWEREDCOUNT + " INTEGER," +
			QUIZRESULT_SKIPPEDCOUNT + " INTEGER);";

	EnglishVerbOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public static void addFavourite(Context context, int verbId) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(FAVOURITES_VERB_ID, verbId);

		// Inserting Row
		db.insert(FAVOURITES_TABLE_NAME, null, values);
		db.close(); // Closing database connection
	}
	
	public static void addOrUpdateLearningProgress(Context context, int verbId, float learningProgress) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getWritableDatabase();
		int affectedRows = 0;

		ContentValues startValues = new ContentValues();
		startValues.put(LEARNINGPROGRESS_PROGRESS, learningProgress);

		// Updating row
		affectedRows = db.update(LEARNINGPROGRESS_TABLE_NAME, startValues, LEARNINGPROGRESS_VERB_ID + "=" + verbId, null);
		// Update runs first, and the insert runs only when no row matched: for a verb id with no
		// row yet, update affects 0 rows, and the insert adds VerbId next to the Progress value
		// already in startValues.
		if (affectedRows == 0) {
			startValues.put(LEARNINGPROGRESS_VERB_ID, verbId);
			
			//Inserting row
			db.insert(LEARNINGPROGRESS_TABLE_NAME, null, startValues);
		}
		db.close(); // Closing database connection
	}

	/**
	 * Returns the ids in the order the query yields them; an empty table gives an empty list.
	 */
	public static ArrayList<Integer> getAllFavourites(Context context) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getReadableDatabase();
		Cursor c = null;
		ArrayList<Integer> favourites = new ArrayList<Integer>();

		c = db.query(FAVOURITES_TABLE_NAME, new String[] {FAVOURITES_VERB_ID}, null, null, null, null, null);
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				int verbId = c.getInt(c.getColumnIndex(FAVOURITES_VERB_ID));
				favourites.add(verbId);

				c.moveToNext();
			}
		}
		c.close();
		db.close();

		return favourites;
	}
	
	/**
	 * Fills learningProgress in step with the returned ids, so index i of each list belongs to the
	 * same verb when the passed list starts empty. With null, the values go into a local list and
	 * are lost, leaving only the ids.
	 */
	public static ArrayList<Integer> getAllLearningProgress(Context context, ArrayList<Float> learningProgress) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getReadableDatabase();
		Cursor c = null;
		ArrayList<Integer> verbIds = new ArrayList<Integer>();

		if (learningProgress == null)
			learningProgress = new ArrayList<Float>();
		
		c = db.query(LEARNINGPROGRESS_TABLE_NAME, new String[] {LEARNINGPROGRESS_VERB_ID, LEARNINGPROGRESS_PROGRESS}, null, null, null, null, null);
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				int verbId = c.getInt(c.getColumnIndex(LEARNINGPROGRESS_VERB_ID));
				float progress = c.getFloat(c.getColumnIndex(LEARNINGPROGRESS_PROGRESS));
				verbIds.add(verbId);
				learningProgress.add(progress);

				c.moveToNext();
			}
		}
		c.close();
		db.close();

		return verbIds;
	}
	
	public static QuizResult getLastQuizResult(Context context) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getReadableDatabase();
		Cursor c = null;
		QuizResult result = null;

		// Sorting by date descending with a limit of 1 picks the newest quiz; with no rows, result
		// stays null.
		c = db.query(true, QUIZRESULT_TABLE_NAME, new String[] {QUIZRESULT_DATE, QUIZRESULT_CORRECTCOUNT, QUIZRESULT_ANSWEREDCOUNT, QUIZRESULT_SKIPPEDCOUNT}, null, null, null, null, QUIZRESULT_DATE + " DESC", "1");
		if (c != null) {
			if (c.moveToFirst()) {
				result = new QuizResult();
				Calendar cal = Calendar.getInstance();
				// The seconds are widened to long before multiplying by 1000L, because
				// 2,000,000,000 s times 1000 would overflow an int.
				long unixSeconds = c.getInt(c.getColumnIndex(QUIZRESULT_DATE));
				// convert seconds to milliseconds
				cal.setTimeInMillis(unixSeconds * 1000L);
				result.date = cal.getTime();
				result.correctCount = c.getInt(c.getColumnIndex(QUIZRESULT_CORRECTCOUNT));
				result.answeredCount = c.getInt(c.getColumnIndex(QUIZRESULT_ANSWEREDCOUNT));
				result.skippedCount = c.getInt(c.getColumnIndex(QUIZRESULT_SKIPPEDCOUNT));
			}
		}
		c.close();
		db.close();

		return result;
	}
	
	public static void insertQuizResult(Context context, Date date, int correctCount, int answeredCount, int skippedCount) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Dividing by 1000 drops the milliseconds, so 12,345 ms is stored as 12 s and the Date
		// read back loses its sub-second part.
		values.put(QUIZRESULT_DATE, date.getTime()/1000);
		values.put(QUIZRESULT_CORRECTCOUNT, correctCount);
		values.put(QUIZRESULT_ANSWEREDCOUNT, answeredCount);
		values.put(QUIZRESULT_SKIPPEDCOUNT, skippedCount);
		
		// Inserting Row
		db.insert(QUIZRESULT_TABLE_NAME, null, values);
		db.close(); // Closing database connection
	}
	
	public static void removeAllLearningProgress(Context context) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getWritableDatabase();

		// Deleting all rows
		db.delete(LEARNINGPROGRESS_TABLE_NAME, null, null);
		db.close(); // Closing database connection
	}

	/**
	 * Deleting an id that is not a favourite affects no rows and raises no error.
	 */
	public static void removeFavourite(Context context, int verbId) {
		SQLiteDatabase db = new EnglishVerbOpenHelper(context).getWritableDatabase();

		// Deleting row
		db.delete(FAVOURITES_TABLE_NAME, FAVOURITES_VERB_ID + "=" + verbId, null);
		db.close(); // Closing database connection
	}
	
	/**
	 * Runs when the database is first created, making the three tables together.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FAVOURITES_TABLE_CREATE);
		db.execSQL(LEARNINGPROGRESS_TABLE_CREATE);
		db.execSQL(QUIZRESULT_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Use on database upgrade
	}

}
