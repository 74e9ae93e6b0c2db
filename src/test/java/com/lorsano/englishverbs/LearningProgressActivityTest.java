/*
 * Tests LearningProgressActivity's table. It counts verbs per star level (0–5) and difficulty for
 * the type chosen in the action bar dropdown. Deleting progress asks first and then clears every
 * stored value.
 */
package com.lorsano.englishverbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearningProgressActivityTest extends AppTestCase {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** The table as shown: a line per level 0-5, then the totals; each line Basic, Advanced, all. */
	private static List<String> table(LearningProgressActivity activity) {
		TableLayout table = (TableLayout) activity.findViewById(R.id.tlProgress);
		List<String> lines = new ArrayList<String>();
		// Children 3 to 8 are levels 0 to 5 and child 10 holds the totals; no other child is read.
		for (int child : new int[] {3, 4, 5, 6, 7, 8, 10}) {
			TableRow row = (TableRow) table.getChildAt(child);
			StringBuilder line = new StringBuilder(((TextView) row.getChildAt(0)).getText());
			for (int i = 1; i < row.getChildCount(); i++)
				line.append(' ').append(((TextView) row.getChildAt(i)).getText());
			lines.add(line.toString());
		}
		return lines;
	}

	@Test
	public void tableCountsVerbsPerLevelAndDifficultyForTheChosenType() {
		// "go" (Basic, Irregular) gets 5, "lie" (Advanced, Irregular) gets 2.5, and id 101,
		// "play", gets 1.
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 18, 5f);
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 23, 2.5f);
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 101, 1f);
		ActivityController<LearningProgressActivity> controller = Robolectric.buildActivity(LearningProgressActivity.class).setup();
		settle();
		// 2.5 is counted under 2 stars. The totals are 52 Basic plus 22 Advanced, 74 in all, of
		// which 71 are at 0 stars.
		assertEquals(Arrays.asList("0 stars 50 21 71", "1 star 1 0 1", "2 stars 0 1 1", "3 stars 0 0 0",
				"4 stars 0 0 0", "5 stars 1 0 1", "Total 52 22 74"), table(controller.get()));

		controller.get().getSupportActionBar().setSelectedNavigationItem(1);
		settle();
		// Irregular is index 1. "play" drops out, so the totals fall to 37 + 13 = 50.
		assertEquals(Arrays.asList("0 stars 36 12 48", "1 star 0 0 0", "2 stars 0 1 1", "3 stars 0 0 0",
				"4 stars 0 0 0", "5 stars 1 0 1", "Total 37 13 50"), table(controller.get()));

		controller.recreate();
		settle();
		// The chosen type survives recreation, and the table is rebuilt for it.
		assertEquals(1, controller.get().getSupportActionBar().getSelectedNavigationIndex());
		assertEquals("Total 37 13 50", table(controller.get()).get(6));
	}

	@Test
	public void typeDropdownShowsTheTypesInWhite() {
		LearningProgressActivity activity = Robolectric.buildActivity(LearningProgressActivity.class).setup().get();
		// There are three types, with Regular at index 2.
		assertEquals(3, activity.getSupportActionBar().getNavigationItemCount());
		WhiteTextArrayAdapter adapter = WhiteTextArrayAdapter.createFromResource(activity, R.array.verbtypes,
				android.R.layout.simple_spinner_dropdown_item);
		TextView item = (TextView) adapter.getDropDownView(2, null, new FrameLayout(activity));
		assertEquals("Regular", item.getText().toString());
		assertEquals(Color.WHITE, item.getCurrentTextColor());
	}

	@Test
	public void deleteProgressAsksFirstThenClearsEveryVerb() {
		EnglishVerbOpenHelper.addOrUpdateLearningProgress(mContext, 18, 5f);
		LearningProgressActivity activity = Robolectric.buildActivity(LearningProgressActivity.class).setup().get();
		settle();

		shadowOf(activity).clickMenuItem(R.id.action_delete_progress);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancel keeps the stored progress.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(5f, verb("go").learningProgress, 0f);
		assertEquals("5 stars 1 0 1", table(activity).get(5));

		shadowOf(activity).clickMenuItem(R.id.action_delete_progress);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0f, verb("go").learningProgress, 0f);
		// After confirming, nothing is stored, and every verb counts at 0 stars.
		assertTrue(EnglishVerbOpenHelper.getAllLearningProgress(mContext, null).isEmpty());
		assertEquals("0 stars 52 22 74", table(activity).get(0));
		assertEquals("5 stars 0 0 0", table(activity).get(5));
	}
}
