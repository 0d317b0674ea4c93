package com.sydalor.pqsoft.elemmng.client;

/**
 * Abstraction for a link.
 *
 */
public interface LinkBase extends EntityDefinition {

    /**
     * Gets the link id. (for compatiblity only, I.e. same name as in REST response)
     *
     * @return the link id
     */
    @Deprecated
    String getLinkID();

}
