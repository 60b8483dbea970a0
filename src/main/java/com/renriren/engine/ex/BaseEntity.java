/*
 * A ViewClickHelper carrying two AdSessionHolder fields, firstBody and secondBody, each created
 * with the entity.
 */
package com.renriren.engine.ex;

import base.ViewClickHelper;
import base.AdSessionHolder;

public class BaseEntity extends ViewClickHelper {
	
	public AdSessionHolder firstBody = new AdSessionHolder();
	public AdSessionHolder secondBody = new AdSessionHolder();
	
}
