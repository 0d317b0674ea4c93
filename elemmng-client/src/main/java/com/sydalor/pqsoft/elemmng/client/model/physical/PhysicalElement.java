package com.sydalor.pqsoft.elemmng.client.model.physical;

import com.sydalor.pqsoft.elemmng.client.model.core.SystemElement;

/**
 * The Class PhysicalElement.
 *
 */
public class PhysicalElement extends SystemElement {

}
