/*
 * Returns a fresh NotifiContext for every context type requested; initialize and dispose do
 * nothing.
 */
package com.cyredor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NotifiExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new NotifiContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
