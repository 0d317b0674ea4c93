package com.sydalor.pqsoft.elemmng.client;

import java.io.IOException;
import java.util.List;

/**
 * Abstraction for an element.
 *
 */
public interface Element extends ElementBase {
    
    /**
     * Gets the links of the element.
     * 
     * Make an new request for each call!
     *
     * @return the link definitions
     * @throws java.io.IOException if processing the data fails
     */
    List<LinkDefinition> getLinks() throws IOException;
    
    /**
     * Gets the element uuid. (I.e. same name as in REST response)
     *
     * @return the element uuid
     */
    String getElementUUID();
    
    /**
     * Gets the name. (I.e. same name as in REST response)
     *
     * @return the name
     */
    String getName();
    
    /**
     * Gets the element name. (I.e. same name as in REST response)
     *
     * @return the element name
     */
    @Deprecated
    String getElementName();
    
    /**
     * Gets the caption of the element.
     *
     * @return the caption
     */
    String getCaption();
    
    /**
     * Gets the description of the element.
     *
     * @return the description
     */
    String getDescription();
    
    /**
     * Gets the user name of the element.
     *
     * @return the user name
     */
    String getUserName();
    
    /**
     * Gets the user element name. (I.e. same name as in REST response)
     *
     * @return the user element name
     */
    @Deprecated
    String getUserElementName();
    
    
}
