/*
 * Difficulty filter for verbs; All matches every level in getRandomVerb.
 */
package com.lorsano.englishverbs.objects;

public enum DifficultyLevel {
	All,
	Basic,
	Advanced,
}
