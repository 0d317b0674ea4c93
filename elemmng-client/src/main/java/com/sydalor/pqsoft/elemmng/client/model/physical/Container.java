package com.sydalor.pqsoft.elemmng.client.model.physical;

import com.sydalor.pqsoft.elemmng.client.model.core.ComponentLink;

/**
 * Represents Container link between physical elements.
 */
public class Container extends ComponentLink {}
