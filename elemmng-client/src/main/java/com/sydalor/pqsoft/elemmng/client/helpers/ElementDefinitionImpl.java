package com.sydalor.pqsoft.elemmng.client.helpers;

import com.sydalor.pqsoft.elemmng.client.Element;
import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.ElementManagerClient;

import java.io.IOException;
import java.util.List;

/**
 * The implementation of an element definition.
 * 
 * 
 */
public class ElementDefinitionImpl extends EntityDefinitionImpl implements ElementDefinition {

    /**
     * Instantiates a new element definition. For deserialization only.
     */
    public ElementDefinitionImpl() {
        // The client stays null here, so getElement fails until setClient is called.
        super();
    }

    /**
     * Instantiates a new element definition with the specified REST client context.
     *
     * @param client REST client to be used for communication
     */
    public ElementDefinitionImpl(ElementManagerClient client) {
        super(client);
    }

    /**
     * Gets the instance id. (for compatiblity only, I.e. same name as in REST response)
     *
     * @return the instance id
     */
    @Deprecated
    @Override
    public String getInstanceID() {
        return getID();
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * Gets the interfaces.
     *
     * @return the interfaces
     */
    @Override
    public List<String> getInterfaces() {
        return interfaces;
    }

    /**
     * {@inheritDoc}
     *
     * Make an new request for each call!
     */
    @Override
    public Element getElement() throws IOException {
        // Goes to the server on every call, with no caching. getInstanceID returns getID, so both
        // overloads fetch by the same id.
        return client.getElement(getInstanceID());
    }

    /**
     * {@inheritDoc}
     *
     * Make an new request for each call!
     */
    @Override
    public <T extends Element> T getElement(Class<T> clazz) throws IOException {
        // Needs a client set. Without one, this call throws NullPointerException.
        return client.getElement(getID(),clazz);
    }
    
}
