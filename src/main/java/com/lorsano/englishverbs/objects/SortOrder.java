package com.lorsano.englishverbs.objects;

/**
 * Ordering chosen in SortListBySearchOrder; None keeps the list as is.
 */
public enum SortOrder { None, SearchRank }
