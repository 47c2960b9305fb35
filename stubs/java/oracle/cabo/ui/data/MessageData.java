/* Stand-in for Oracle UIX MessageData: an ordered list of (key, message). */
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;

public class MessageData implements DataObject
{
  private final List<String[]> _messages = new ArrayList<>();

  public MessageData() { }

  public void addError(String key, String message, String detail)
  {
    add(key, message, detail);
  }

  public void addError(String key, String a, String b, String c, String message)
  {
    add(key, a, b, c, message);
  }

  private void add(String key, String... texts)
  {
    String msg = null;
    for (String t : texts)
      if (msg == null) msg = t;
    _messages.add(new String[] { key, msg });
  }

  /** The message of the first entry with this key. */
  public Object selectValue(RenderingContext context, Object key)
  {
    for (String[] m : _messages)
      if (m[0] != null && m[0].equals(key)) return m[1];
    return null;
  }

  /** Stand-in extra for the renderer: {key, message} pairs in order. */
  public List<String[]> getMessages() { return new ArrayList<>(_messages); }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (String[] m : _messages) b.append(m[0]).append(": ").append(m[1]).append('\n');
    return b.toString();
  }
}
