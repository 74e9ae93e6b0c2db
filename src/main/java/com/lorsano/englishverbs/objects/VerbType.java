package com.lorsano.englishverbs.objects;

/**
 * Verb type filter; All matches both types in getRandomVerb.
 */
public enum VerbType {
	All,
	Irregular,
	Regular,
}
