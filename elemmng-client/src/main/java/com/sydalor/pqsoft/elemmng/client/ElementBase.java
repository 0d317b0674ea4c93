package com.sydalor.pqsoft.elemmng.client;

/**
 * Abstraction for an element.
 *
 */
public interface ElementBase extends EntityDefinition {
    
    /**
     * Gets the instance id. (for compatiblity only, I.e. same name as in REST response)
     *
     * @return the instance id
     */
    @Deprecated
    String getInstanceID();
    
    
}
