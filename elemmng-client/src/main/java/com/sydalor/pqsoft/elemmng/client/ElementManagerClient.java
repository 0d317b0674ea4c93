package com.sydalor.pqsoft.elemmng.client;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Rest client to access the element manager. Allows access to elements, links and to create elements.
 * Provides method template like signatures and convenience tasks.
 * 
 */
public interface ElementManagerClient {

    /**
     * Gets the uRL.
     *
     * @return the configured URL of the element manager
     */
    String getURL();

    /**
     * Check service running.
     *
     * @return true, if the Service is running
     */
    boolean checkService();
    
    /**
     * Creates a element from the specified parameter map which reflects the fields.
     *
     * @param formData the form data, where the key is the name of the field and the value the value of the field
     */
    void createElement(Map<String, String> formData);
    
    /**
     * Gets all elements.
     *
     * @return the elements
     * @throws java.io.IOException if processing the data fails
     */
    List<ElementDefinition> getElements() throws IOException;

    /**
     * Gets all element matching the specific type.
     *
     * @param typeName the element type name
     * @return the elements for type
     * @throws java.io.IOException if processing the data fails
     */
    List<ElementDefinition> getElements(String typeName) throws IOException;

    /**
     * Gets the element specified by id.
     *
     * @param id the id
     * @return the element
     * @throws java.io.IOException if processing the data fails
     */
    Element getElement(String id) throws IOException;

    /**
     * Gets the element specified by id as specific class instance.
     *
     * @param <T> Class that extends Element and has a default constructor
     * @param id the id
     * @param clazz the Class of the returned Element
     * @return the element
     * @throws java.io.IOException if processing the data fails
     * @see #registerElementClass(java.lang.String,java.lang.Class)
     * @see #getLink(java.lang.String,java.lang.Class)
     */
    <T extends Element> T getElement(String id, Class<T> clazz) throws IOException;

    /**
     * Gets the links of the element specified by id.
     *
     * @param elementID the element id
     * @return the element links
     * @throws java.io.IOException if processing the data fails
     */
    List<LinkDefinition> getElementLinks(String elementID) throws IOException;
    
    /**
     * Gets all links.
     *
     * @return the links
     * @throws java.io.IOException if processing the data fails
     */
    List<LinkDefinition> getLinks() throws IOException;
    
    /**
     * Gets all links matching the specified type.
     *
     * @param typeName the type name
     * @return the links matching type
     * @throws java.io.IOException if processing the data fails
     */
    List<LinkDefinition> getLinks(String typeName) throws IOException;
    
    /**
     * Gets the link specified by id.
     *
     * @param linkID the link id
     * @return the link
     * @throws java.io.IOException if processing the data fails
     */
    Link getLink(String linkID) throws IOException;
    
    /**
     * Gets the link specified by id as specific class instance.
     *
     * @param <T> Class that extends Link and has a default constructor
     * @param linkID the link id
     * @param clazz the Class of the returned link
     * @return the link
     * @throws java.io.IOException if processing the data fails
     * @see #registerLinkClass(java.lang.String,java.lang.Class)
     * @see #getElement(java.lang.String,java.lang.Class)
     */
    <T extends Link> T getLink(String linkID, Class<T> clazz) throws IOException;
    
    /**
     * Gets the link elements of the specified link id.
     *
     * @param linkID the link id
     * @return the link elements
     * @throws java.io.IOException if processing the data fails
     */
    List<ElementDefinition> getLinkElements(String linkID) throws IOException;

    /**
     * Register element class for the specified type. 
     * 
     * Allows to instantiate the specified Class on {@link #getElement(java.lang.String,java.lang.Class)}.
     *
     * @param elementType the element type to register
     * @param elementClass the element class for the element type 
     * @see #getElement(java.lang.String,java.lang.Class)
     */
    void registerElementClass(String elementType, Class<? extends Element> elementClass);

    /**
     * Register link class for the specified type.
     * 
     * Allows to instantiate the specified Class on {@link #getLink(java.lang.String,java.lang.Class)}.
     *
     * @param linkType the link type to register
     * @param linkClass the link class for the link type 
     * @see #getLink(java.lang.String,java.lang.Class)
     */
    void registerLinkClass(String linkType, Class<? extends Link> linkClass);
    
}
