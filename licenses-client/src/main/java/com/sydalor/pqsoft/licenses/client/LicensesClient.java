package com.sydalor.pqsoft.licenses.client;

import java.io.IOException;

/**
 * Client for the licenses service.
 */
public interface LicensesClient {

  /**
   * Get BASE service URL of client.
   * 
   * @return String URL
   */
  String getBaseURL();

  /**
   * Get license resource service URL of client.
   * 
   * @return String URL
   */
  String getLicensesURL();

  /**
   * Check if service is alive.
   * 
   * @return boolean
   */
  boolean checkService();

  /**
   * Get the vROps licensing state.
   * 
   * @param name name to look up.
   * @return JSON string
   * @throws IOException .
   */
  String getVROpsLicensingState(String name) throws IOException;
}
