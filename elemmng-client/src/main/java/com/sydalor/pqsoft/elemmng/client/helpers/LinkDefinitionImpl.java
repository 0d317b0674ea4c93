package com.sydalor.pqsoft.elemmng.client.helpers;

import com.sydalor.pqsoft.elemmng.client.ElementManagerClient;
import com.sydalor.pqsoft.elemmng.client.Link;
import com.sydalor.pqsoft.elemmng.client.LinkDefinition;

import java.io.IOException;

/**
 * The Class LinkDefinitionImpl.
 *
 */
public class LinkDefinitionImpl extends EntityDefinitionImpl implements LinkDefinition {

    /**
     * Instantiates a new link definition. For deserialization only.
     */
    public LinkDefinitionImpl() {
        super();
    }

    /**
     * Instantiates a new link definition with the specified REST client context.
     *
     * @param client REST client to be used for communication
     */
    public LinkDefinitionImpl(ElementManagerClient client) {
        super(client);
    }

    /**
     * Gets the link id. (for compatiblity only, I.e. same name as in REST response)
     *
     * @return the link id
     */
    @Deprecated
    @Override
    public String getLinkID() {
        return getID();
    }
    
    /**
     * {@inheritDoc}
     *
     * Make an new request for each call!
     */
    @Override
    public Link getLink() throws IOException {
        // Goes to the server on every call. getLinkID returns getID, so both overloads fetch by
        // the same id. Needs a client set.
        return client.getLink(getLinkID());
    }

    /**
     * {@inheritDoc}
     *
     * Make an new request for each call!
     */
    @Override
    public <T extends Link> T getLink(Class<T> clazz) throws IOException {
        return client.getLink(getLinkID(),clazz);
    }
    
}
