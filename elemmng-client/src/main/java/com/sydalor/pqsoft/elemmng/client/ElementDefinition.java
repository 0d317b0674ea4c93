package com.sydalor.pqsoft.elemmng.client;

import java.io.IOException;

/**
 * Abstraction for an element like a link to element.
 *
 */
public interface ElementDefinition extends ElementBase {

    /**
     * Gets the element. (Calls getById for REST Client)
     *
     * Make an new request for each call!
     *
     * @return the element
     * @throws java.io.IOException if processing the data fails
     */
    Element getElement() throws IOException;

    /**
     * Gets the element as specific class instance.
     *
     * (Calls getById for REST Client)
     *
     * Make an new request for each call!
     *
     * @param <T> Class that extends Element and has a default constructor
     * @param clazz the Class of the returned Element
     * @return the element
     * @throws java.io.IOException if processing the data fails
     * @see ElementManagerClient#getElement(java.lang.String,java.lang.Class)
     */
    <T extends Element> T getElement(Class<T> clazz) throws IOException;

}
