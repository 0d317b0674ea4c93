package com.sydalor.pqsoft.elemmng.client;

import java.io.IOException;

/**
 * Abstraction for a link like a link to link relation.
 *
 */
public interface LinkDefinition extends LinkBase {

    /**
     * Gets the link. (Calls getById for REST Client)
     * 
     * Make an new request for each call!
     *
     * @return the link
     * @throws java.io.IOException if processing the data fails
     */
    Link getLink() throws IOException;

    /**
     * Gets the link as specific class instance.
     * 
     * (Calls getById for REST Client)
     *
     * Make an new request for each call!
     *
     * @param <T> Class that extends Link and has a default constructor
     * @param clazz the Class of the returned link
     * @return the link
     * @throws java.io.IOException if processing the data fails
     * @see ElementManagerClient#getLink(java.lang.String,java.lang.Class)
     */
    <T extends Link> T getLink(Class<T> clazz) throws IOException;

}
