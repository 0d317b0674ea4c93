package com.sydalor.pqsoft.elemmng.client.model.logical;

import com.sydalor.pqsoft.elemmng.client.model.core.DependencyLink;

/**
 * The Class Realizes.
 *
 */
public class Realizes extends DependencyLink {

}
