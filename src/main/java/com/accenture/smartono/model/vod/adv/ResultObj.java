/*
 * Holds the advertisement result as an array of ADVList entries, stored and returned by reference.
 */
package com.accenture.smartono.model.vod.adv;

public class ResultObj {
	
	private ADVList[] ADVList;

    public ADVList[] getADVList() {
        return ADVList;
    }

    /**
     * The parameter shares the field's name, so only this.ADVList reaches the field.
     */
    public void setADVList(ADVList[] ADVList) {
        this.ADVList = ADVList;
    }

}
