package oracle.apps.oam.sdk.connection;

/**
 * Cache of the active (in use) connections of a session: like the idle
 * cache, it runs no monitor and closes the connections it destroys.
 */
public class Cache extends IdleCache
{
}
