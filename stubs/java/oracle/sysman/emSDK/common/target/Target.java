// Stand-in for Oracle Enterprise Manager: a managed target, known by name and type.
package oracle.sysman.emSDK.common.target;

public class Target
{
  public String name;
  public String type;

  public Target(String name, String type)
  {
    this.name = name;
    this.type = type;
  }
}
