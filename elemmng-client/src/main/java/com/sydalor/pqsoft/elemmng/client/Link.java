package com.sydalor.pqsoft.elemmng.client;

import java.io.IOException;
import java.util.List;

/**
 * Abstraction for a link.
 *
 */
public interface Link extends LinkBase {

    /**
     * Gets the elements connected by this link.
     *
     * @return the list of elements
     * @throws java.io.IOException if processing the data fails
     */
    List<ElementDefinition> getElements() throws IOException;

}
