/*
 * Wrong past and participle pair shown as an incorrect answer. Equality ignores case and
 * oppositeVerbType, which lets addIncorrectForms skip duplicates.
 */
package com.lorsano.englishverbs.objects;

import java.io.Serializable;

public class IncorrectForm implements Serializable{
	private static final long serialVersionUID = 6404833013772230794L;
	public String past;
	public String pastParticiple;
	/**
	 * True when the pair follows the other conjugation pattern, as the regular guess built by
	 * getIncorrectFormsIrregular does.
	 */
	public boolean oppositeVerbType;
	
	public IncorrectForm() {};
	
	public IncorrectForm(String past, String pastParticiple, boolean oppositeVerbType) {
		this.past = past;
		this.pastParticiple = pastParticiple;
		this.oppositeVerbType = oppositeVerbType;
	}
	
	@Override
	public boolean equals(Object obj) {
		if ( obj instanceof IncorrectForm ) 
			return past.compareToIgnoreCase(((IncorrectForm) obj).past)==0 && 
				pastParticiple.compareToIgnoreCase(((IncorrectForm) obj).pastParticiple)==0;
		// Objects of other types fall back to identity comparison.
		return super.equals(obj);
	}
}
