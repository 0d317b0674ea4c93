package com.sydalor.pqsoft.elemmng.client.model.logical;

import com.sydalor.pqsoft.elemmng.client.model.core.SystemElement;

/**
 * The Class EnabledLogicalElement.
 *
 */
public class EnabledLogicalElement extends SystemElement {

}
