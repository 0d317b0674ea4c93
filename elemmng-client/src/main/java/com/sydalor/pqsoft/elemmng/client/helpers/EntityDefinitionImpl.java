package com.sydalor.pqsoft.elemmng.client.helpers;

import com.sydalor.pqsoft.elemmng.client.ElementManagerClient;
import com.sydalor.pqsoft.elemmng.client.EntityDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class EntityDefinitionImpl.
 *
 */
public class EntityDefinitionImpl implements EntityDefinition {

    /** The client REST client, used for get method calls. */
    protected ElementManagerClient client;

    /** The id of the managed element or link, same as instance ID in REST response. */
    protected String ID;
    
    /** The return type of the current item, same as type in REST response.
     * Usually the more specific REST client query call, otherwise a supertype. */
    protected String type;
    
    /** The supported interfaces of the current item. */
    protected List<String> interfaces = new ArrayList<>();
    
    /**
     * Instantiates a new entity definition. For deserialization only.
     */
    public EntityDefinitionImpl() {
        super();
    }

    /**
     * Instantiates a new entity definition with the specified REST client context.
     *
     * @param client REST client to be used for communication
     */
    public EntityDefinitionImpl(ElementManagerClient client) {
        super();
        // Every method that fetches from the server uses this client. The no-arg constructor
        // leaves it null until setClient is called.
        this.client = client;
    }

    /**
     * Gets the REST client.
     *
     * @return the REST client
     */
    public ElementManagerClient getClient() {
        return client;
    }

    /**
     * Sets the REST client to be used.
     *
     * @param client the new client
     */
    public void setClient(ElementManagerClient client) {
        this.client = client;
    }

    /**
     * Gets the {@linkplain ElementBase} id.
     *
     * @return the {@linkplain ElementBase} id
     */
    @Override
    public String getID() {
        // All deprecated id aliases (getInstanceID, getLinkID) delegate here, so this field is the
        // single source of the id.
        return ID;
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
        // This returns the stored list itself, not a copy, so caller changes alter this object. It
        // starts as an empty list, so an item whose list was never set returns empty rather than
        // null.
        return interfaces;
    }
    
}
