/*
 * Adds string-based success and failure callbacks to the base view contract.
 */
package com.elratra.trainingroom.baseclass.iview;

public interface CommontInterface extends BaseViewInterface {
	
	
	void seriesCursesSuccess(String... strings);
	
	void seriesCursesFail(String e);
	
}
