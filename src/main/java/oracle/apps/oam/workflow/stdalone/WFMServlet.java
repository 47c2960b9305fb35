/*
 * Servlet that adds no members of its own, so it relies entirely on the behaviour it inherits from
 * BajaServlet.
 */
package oracle.apps.oam.workflow.stdalone;

public class WFMServlet extends oracle.cabo.servlet.BajaServlet
{
}
