package com.sydalor.pqsoft.elemmng.client.model.core;

import com.sydalor.pqsoft.elemmng.client.ElementDefinition;
import com.sydalor.pqsoft.elemmng.client.helpers.ElementDefinitionImpl;
import com.sydalor.pqsoft.elemmng.client.helpers.LinkImpl;

/**
 * The Class DependencyLink.
 *
 */
public class DependencyLink extends LinkImpl {

    /** The antecedent. */
    private ElementDefinitionImpl antecedent;
    
    /** The dependent. */
    private ElementDefinitionImpl dependent;

    /**
     * Gets the antecedent.
     *
     * @return the antecedent
     */
    public ElementDefinition getAntecedent() {
        return antecedent;
    }

    /**
     * Gets the dependent.
     *
     * @return the dependent
     */
    public ElementDefinition getDependent() {
        // There is no setter for this field, so it is null unless populated directly. It has its
        // own client, so getElement on it needs that client set.
        return dependent;
    }
    
}
