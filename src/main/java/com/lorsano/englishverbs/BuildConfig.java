package com.lorsano.englishverbs;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
