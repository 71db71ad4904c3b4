/*
 * View contract: receives loaded data as varargs and supplies its Context.
 */
package com.elratra.trainingroom.baseclass.iview;

import android.content.Context;

public interface BaseViewInterface {
	
	void updateNetworkData(Object... data);
	
	Context getCurrentContext();
}
