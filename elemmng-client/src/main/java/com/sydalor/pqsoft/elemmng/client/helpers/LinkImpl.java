package com.sydalor.pqsoft.elemmng.client.helpers;

import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.ElementManagerClient;
import com.sydalor.pqsoft.elemmng.client.Link;

import java.io.IOException;
import java.util.List;

/**
 * The Class LinkImpl.
 *
 */
public class LinkImpl extends EntityDefinitionImpl implements Link {

    /**
     * Instantiates a new link. For deserialization only.
     */
    public LinkImpl() {
        super();
    }

    /**
     * Instantiates a new link with the specified REST client context.
     *
     * @param client REST client to be used for communication
     */
    public LinkImpl(ElementManagerClient client) {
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
    public List<ElementDefinition> getElements() throws IOException {
        // Each call fetches the connected elements from the server by getID. With no client set,
        // this throws NullPointerException.
        return client.getLinkElements(getID());
    }
    
}
