/*
 * Six level flags plus mClear. clear and set keep mClear true exactly when every flag is false.
 */
package com.lorsano.englishverbs.objects;

import java.io.Serializable;

public class LearningProgress implements Serializable {
	private static final long serialVersionUID = 7699191535341515640L;
	public boolean level0;
	public boolean level1;
	public boolean level2;
	public boolean level3;
	public boolean level4;
	public boolean level5;
	/**
	 * Writing the public flags directly does not update this.
	 */
	private boolean mClear;
	
	public LearningProgress() {
		mClear=true;
	}
	
	public void clear() {
		level0 = false;
		level1 = false;
		level2 = false;
		level3 = false;
		level4 = false;
		level5 = false;
		mClear=true;
	}
	
	public boolean isClear() {
		return mClear;
	}
	
	public void set(boolean level0, boolean level1, boolean level2, boolean level3, boolean level4, boolean level5) {
		this.level0 = level0;
		this.level1 = level1;
		this.level2 = level2;
		this.level3 = level3;
		this.level4 = level4;
		this.level5 = level5;
		// For example, set with only level2 true leaves mClear false.
		mClear = !(level0 || level1 || level2 || level3 || level4 || level5);
	}
}
