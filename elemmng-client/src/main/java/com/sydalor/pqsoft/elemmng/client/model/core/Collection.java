package com.sydalor.pqsoft.elemmng.client.model.core;

import com.sydalor.pqsoft.elemmng.client.helpers.ElementImpl;

/**
 * The Class Collection.
 *
 */
public class Collection extends ElementImpl {

}
