// Stand-in for Oracle Enterprise Manager: the console's image loader, handed to tool plug-ins.
package oracle.sysman.emSDK.client.appContainer;

public interface ImageLoader
{
}
