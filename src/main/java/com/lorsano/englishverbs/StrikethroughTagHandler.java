package com.lorsano.englishverbs;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Html passes tags it does not handle itself to this handler, which turns strike and s into
 * strikethrough spans.
 */
public class StrikethroughTagHandler implements Html.TagHandler {

	/**
	 * Gets last strike span
	 * @param text
	 * @param kind
	 * @return last span of the given kind still marked as open, or null
	 */
    @SuppressWarnings("rawtypes")
	private Object getLast(Editable text, Class kind) {
        /*
         * This knows that the last returned object from getSpans()
         * will be the most recently added.
         */
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            // Walks backwards, so the most recently opened mark wins and nested tags close
            // innermost first.
            for(int i = objs.length;i>0;i--) {
                if(text.getSpanFlags(objs[i-1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i-1];
                }
            }
            return null;
        }
    }
    
    /**
     * Adds strike tag
     * 
     * @param opening
     * @param output
     */
    private void processStrike(boolean opening, Editable output) {
        int len = output.length();
        if (opening) {
        	// A zero-length MARK_MARK span records where the tag opened until its closing tag is
        	// seen.
        	output.setSpan(new StrikethroughSpan(), len, len, Spannable.SPAN_MARK_MARK);
        } else {
            Object obj = getLast(output, StrikethroughSpan.class);
            int where = output.getSpanStart(obj);

            // The placeholder is always removed, even when no span replaces it.
            output.removeSpan(obj);

            // An empty element (opened and closed at the same position) gets no span.
            if (where != len) {
                output.setSpan(new StrikethroughSpan(), where, len,
                               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
	    // "strike" matches in any case, but "s" matches only in lowercase.
	    if (tag.equalsIgnoreCase("strike") || tag.equals("s")) {
            processStrike(opening, output);
        } 
	}
}
