package com.lorsano.englishverbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: README's start command. Starts MainActivity as the launcher does and prints what
 * the main screen shows.
 */
public class StartApp extends AppTestCase {

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		System.out.println("[" + activity.getTitle() + "]");
		print(activity.findViewById(android.R.id.content));
	}
}
