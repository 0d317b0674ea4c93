package com.sydalor.pqsoft.elemmng.client.helpers;

import com.sydalor.pqsoft.elemmng.client.Element;
import com.sydalor.pqsoft.elemmng.client.LinkDefinition;

import java.io.IOException;
import java.util.List;

/**
 * The Class ElementImpl.
 *
 */
public class ElementImpl extends EntityDefinitionImpl implements Element {

    /** The element uuid. */
    protected String elementUUID;
    
    /** The name. */
    protected String name;
    
    /** The caption. */
    protected String caption;
    
    /** The description. */
    protected String description;
    
    /** The user name. */
    protected String userName;

    /**
     * Gets the instance id. (for compatiblity only, I.e. same name as in REST response)
     *
     * @return the instance id
     */
    @Deprecated
    @Override
    public String getInstanceID() {
        // There is no separate instance id field. This is the same value as getID.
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
    public List<LinkDefinition> getLinks() throws IOException {
        // Each call fetches the links from the server again. ElementImpl declares no constructor,
        // so client stays null until setClient is called; until then this throws
        // NullPointerException.
        return client.getElementLinks(getID());
    }

    /**
     * Gets the element uuid. (I.e. same name as in REST response)
     *
     * @return the element uuid
     */
    @Override
    public String getElementUUID() {
        return elementUUID;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Gets the caption.
     *
     * @return the caption
     */
    @Override
    public String getCaption() {
        return caption;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Gets the user name.
     *
     * @return the user name
     */
    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * Gets the element name. (I.e. same name as in REST response)
     *
     * @return the element name
     */
    @Deprecated
    @Override
    public String getElementName() {
        // This returns getName, so a subclass overriding getName also changes this deprecated
        // alias.
        return getName();
    }

    /**
     * Gets the user element name. (I.e. same name as in REST response)
     *
     * @return the user element name
     */
    @Deprecated
    @Override
    public String getUserElementName() {
        // This returns getUserName, so overriding getUserName also changes this deprecated alias.
        return getUserName();
    }

}
