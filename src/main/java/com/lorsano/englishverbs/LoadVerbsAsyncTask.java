/*
 * Loads all verbs through EnglishVerbRepository.getAll on a background thread while a
 * non-cancelable progress dialog covers the activity. When loading finishes it dismisses the
 * dialog and calls useLoadedVerbs if the activity implements LoadVerbResult. When the activity is
 * recreated, dismissProgressDialog on the old activity and setNewActivity with the new one move
 * the dialog and the callback to the live activity.
 */
package com.lorsano.englishverbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class LoadVerbsAsyncTask extends AsyncTask<Void, Void, Void> {

	private ProgressDialog mProgressDialog;
	private Activity mActivity;

	public LoadVerbsAsyncTask(Activity activity) {
		mActivity = activity;
	}

	private void showProgressDialog() {
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setMessage(mActivity.getResources().getString(R.string.pleasewait));
		mProgressDialog.setTitle(R.string.loadingverbs);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Void... params) {
		EnglishVerbRepository.getAll(mActivity);
		return null;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void result) {
		if (mProgressDialog.isShowing())
			mProgressDialog.dismiss();

		if (mActivity instanceof LoadVerbResult)
			((LoadVerbResult)mActivity).useLoadedVerbs();

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		showProgressDialog();
		super.onPreExecute();
	}

	/**
	 * Closes the dialog with the activity it was opened on, before that activity is destroyed.
	 */
	public void dismissProgressDialog() {
		// mProgressDialog is created in onPreExecute, so this only works after execute has been
		// called.
		if (mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	public void setNewActivity(Activity activity) {
		mActivity = activity;
		showProgressDialog();
	}
}
