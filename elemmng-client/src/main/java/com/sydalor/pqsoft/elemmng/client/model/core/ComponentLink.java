package com.sydalor.pqsoft.elemmng.client.model.core;

import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.helpers.ElementDefinitionImpl;
import com.sydalor.pqsoft.elemmng.client.helpers.LinkImpl;

/**
 * The Class ComponentLink.
 *
 */
public class ComponentLink extends LinkImpl {

    /** The group. */
    private ElementDefinitionImpl group;
    
    /** The part. */
    private ElementDefinitionImpl part;

    /**
     * Gets the group.
     *
     * @return the group
     */
    public ElementDefinition getGroup() {
        // There is no setter for this field, so it is null unless populated directly. It has its
        // own client field, so getElement on it needs that client set.
        return group;
    }

    /**
     * Gets the part.
     *
     * @return the part
     */
    public ElementDefinition getPart() {
        return part;
    }
    
}
