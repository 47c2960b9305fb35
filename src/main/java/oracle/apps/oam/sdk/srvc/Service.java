package oracle.apps.oam.sdk.srvc;

import javax.servlet.ServletConfig;

/**
 * Service is an interface for services. Subobjects which provide a service
 * implement the service interface.
 */
public interface Service
{
  /**
   * Lifecycle contract only; CacheManager implements initialize as a no-op and does all its
   * teardown in cleanup.
   */
  public static final String RCS_ID = "$Header: Service.java 21.1 2001/12/08 03:39:01 appldev noship $";

  /**
   * This method gets called when the model is deconfigured.
   */
  public void cleanup();

  /**
   * This method gets called when the model is initialized.
   */
  public void initialize(ServletConfig config) throws Exception;
}
