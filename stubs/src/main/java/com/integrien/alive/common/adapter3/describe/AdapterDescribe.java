package com.integrien.alive.common.adapter3.describe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in of the monitoring host's adapter SDK, which no registry here serves: only what the
 * adapters call, and what the host example prints. It reads an adapter's describe.xml: a root
 * AdapterKind element whose ResourceKind elements each have a key attribute.
 */
public class AdapterDescribe {

    private final Element adapterKind;

    private AdapterDescribe(Element adapterKind) {
        this.adapterKind = adapterKind;
    }

    /** The describe read from the file, or null when it is missing or not valid XML. */
    public static AdapterDescribe make(String path) {
        try {
            return new AdapterDescribe(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(path)).getDocumentElement());
        } catch (Exception e) {
            return null;
        }
    }

    public String getAdapterKind() {
        return adapterKind.getAttribute("key");
    }

    public List<String> getResourceKinds() {
        List<String> kinds = new ArrayList<>();
        NodeList nodes = adapterKind.getElementsByTagName("ResourceKind");
        for (int i = 0; i < nodes.getLength(); i++) {
            kinds.add(((Element) nodes.item(i)).getAttribute("key"));
        }
        return kinds;
    }
}
