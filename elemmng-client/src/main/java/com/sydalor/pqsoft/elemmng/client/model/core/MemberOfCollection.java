package com.sydalor.pqsoft.elemmng.client.model.core;

import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.helpers.ElementDefinitionImpl;
import com.sydalor.pqsoft.elemmng.client.helpers.LinkImpl;

/**
 * The Class MemberOfCollection.
 *
 */
public class MemberOfCollection extends LinkImpl {

    /** The collection. */
    private ElementDefinitionImpl collection;
    
    /** The instance. */
    private ElementDefinitionImpl instance;

    /**
     * Gets the collection.
     *
     * @return the collection
     */
    public ElementDefinition getCollection() {
        // There is no setter for this field, so it is null unless populated directly. It has its
        // own client, so getElement on it needs that client set.
        return collection;
    }

    /**
     * Gets the instance.
     *
     * @return the instance
     */
    public ElementDefinition getInstance() {
        return instance;
    }
    
}
