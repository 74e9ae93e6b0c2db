/*
 * Kinds of verb list: all verbs, irregular, regular, or favourites only.
 */
package com.lorsano.englishverbs;

public enum VerbListType {All, Irregular, Regular, Favourites}
