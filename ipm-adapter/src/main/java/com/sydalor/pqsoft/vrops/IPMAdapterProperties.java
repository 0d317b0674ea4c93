/*
 * Loads ipm_adapter.properties from the conf folder of the adapter directory under ADAPTER_HOME
 * once, when the class first builds its singleton. After that, the file is reloaded when it
 * changes, checked at most once every 60 seconds. The adapter uses it for the event safeguard
 * limit, and the static path helpers also locate describe.xml.
 */
package com.sydalor.pqsoft.vrops;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;

public class IPMAdapterProperties {
	
	private static final String ADAPTER_FOLDER_NAME = "ipm_adapter";
	private static final String IPM_ADAPTER_PROPERTIES_FILE_NAME = "ipm_adapter.properties";
	
	private static final PropertiesConfiguration props = new PropertiesConfiguration();
    private static final FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
    
	/**
	 * Declared after props and strategy because static fields initialize in textual order, so the
	 * constructor sees both set. A load failure surfaces as an ExceptionInInitializerError on
	 * first use of the class.
	 */
	private static final IPMAdapterProperties INSTANCE = new IPMAdapterProperties();
	
	public static synchronized IPMAdapterProperties getInstance() {
        return INSTANCE;
    }
	
	
	private IPMAdapterProperties(){
		final Path propFile = getAdapterDirectory().resolve("conf").resolve(IPM_ADAPTER_PROPERTIES_FILE_NAME);

        props.setFileName(propFile.toString());
        
        try {
            props.load();
        } catch (ConfigurationException e) {
            throw new IllegalArgumentException("Unable to load Properties from " + propFile, e);
        }
        
        strategy.setRefreshDelay(60000);
        props.setReloadingStrategy(strategy);

	}
	
	public Integer getMaxEvents() {
        // Returns 110 when the key is absent.
        return props.getInteger("IPM_SAFEGUARD_MAX_EVENTS", 110);
    }

	public static String getAdapterFolderName() {
        return ADAPTER_FOLDER_NAME;
    }

    /**
     * Throws a NullPointerException when the ADAPTER_HOME system property is unset and an
     * IllegalArgumentException when ADAPTER_HOME/ipm_adapter is not a directory.
     */
    public static Path getAdapterDirectory() {
        String adapterHome = System.getProperty("ADAPTER_HOME");
        if(adapterHome == null) {
            throw new NullPointerException("ADAPTER_HOME is null");
        }

        final Path result = Paths.get(adapterHome, ADAPTER_FOLDER_NAME);

        if(!Files.isDirectory(result)) {
            throw new IllegalArgumentException("ADAPTER_HOME = " + result + " is not a directory");
        }
        return result;
    }

}
