package com.sydalor.pqsoft.elemmng.client.model.physical;

import com.sydalor.pqsoft.elemmng.client.model.core.DependencyLink;

/**
 * Represents ConnectedTo link between physical elements.
 */
public class ConnectedTo extends DependencyLink {}
