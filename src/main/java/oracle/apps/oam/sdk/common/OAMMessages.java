/*
 * Holds one block of page messages, a type plus a list of message items and up to three optional
 * button links, and turns it into a dictionary for the UI layer to render. Constructors differ
 * only in which links they set; a null type keeps the INFO_TYPE default. toDataObject reads the
 * current fields on every call, so a setMessages made before it changes the output.
 */
package oracle.apps.oam.sdk.common;

import java.util.ArrayList;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;

public class OAMMessages
{
	public static final String RCS_ID = "$Header: OAMMessages.java 21.1 2001/12/08 03:37:13 builder noship $";
		private String m_type = OAMConstants.INFO_TYPE;
	/**
	 * Held by reference, not copied: later changes the caller makes to the same list show up in
	 * the next toDataObject result.
	 */
	private ArrayList m_messages;
	private String m_okButtonUrl;
	private String m_cancelButtonUrl;
	private String m_moreInfoUrl;

	// Debug flag
	private static final boolean DEBUG = true;

	public static final String clNm = "oaosc.OAMMessage";

	public static final String MESSAGE_TYPE = "type";
	public static final String OK_BUTTON_URL = "okButtonURL";
	public static final String CANCEL_BUTTON_URL = "cancelButtonURL";
	public static final String MORE_INFO_URL = "moreInfoURL";
	public static final String RENDER_OK_BUTTON = "renderOkButton";
	public static final String RENDER_CANCEL_BUTTON = "renderCancelButton";
	public static final String RENDER_MORE_INFO = "renderMoreInfo";
	public static final String MESSAGE = "message";
	public static final String MESSAGES = "messages";

	/**
	 * Sets only the type and list; every button link stays null, so toDataObject flags no button
	 * for rendering.
	 */
	public OAMMessages(String type, ArrayList messages)
	{
		if (type != null)
		{
			m_type = type;
		}
		m_messages = messages;
	}

	public OAMMessages(String type, ArrayList messages, String okButtonUrl)
	{
		if (type != null)
		{
		  m_type = type;
		}
		m_messages = messages;
		m_okButtonUrl = okButtonUrl;
	}

	public OAMMessages(String type, ArrayList messages, String okButtonUrl, String moreInfoUrl)
	{
		if (type != null)
		{
			m_type = type;
		}
		m_messages = messages;
		m_okButtonUrl = okButtonUrl;
		m_moreInfoUrl = moreInfoUrl;
	}

	public OAMMessages(String type, ArrayList messages, String okButtonUrl, String cancelButtonUrl, String moreInfoUrl)
	{
		if (type != null)
		{
			m_type = type;
		}
		m_messages = messages;
		m_okButtonUrl = okButtonUrl;
		m_cancelButtonUrl = cancelButtonUrl;
		m_moreInfoUrl = moreInfoUrl;
	}

	public String getMessageType()
	{
		return m_type;
	}

		public ArrayList getMessages()
	{
		return m_messages;
	}

	public String getMoreInfoUrl()
	{
		return m_moreInfoUrl;
	}

	public String getOkButtonUrl()
	{
		return m_okButtonUrl;
	}

		public void setMessages( ArrayList messages )
	{
		m_messages = messages;
	}

	/**
	 * Builds a fresh dictionary each call. Every message item is wrapped alone under the key
	 * MESSAGE, and a null list gives an empty list. Each link adds its URL and a true render flag
	 * when non-null, or only a false flag otherwise; with only okButtonUrl set, RENDER_OK_BUTTON
	 * is true, the other two flags are false, and OK_BUTTON_URL is the sole URL key.
	 */
	public DataObject toDataObject()
	{
		int size = 0;
		if (m_messages != null)
		{
			size = m_messages.size();
		}

		ListDataObjectList messages = new ListDataObjectList(size);

		for (int i=0; i < size; i++)
		{
			DictionaryData messageData = new DictionaryData(MESSAGE, m_messages.get(i));
			messages.addItem(messageData);
		}

		DictionaryData objMessage = new DictionaryData();

		// Put the message type
		objMessage.put(MESSAGE_TYPE, m_type);
		objMessage.put(MESSAGES, messages);
		// Put the link for the OK button
		if (m_okButtonUrl != null )
		{
			objMessage.put(OK_BUTTON_URL, m_okButtonUrl);
			objMessage.put(RENDER_OK_BUTTON, new Boolean(true));
		}
		else
		{
			objMessage.put(RENDER_OK_BUTTON, new Boolean(false));
		}

		// Put the link for the CANCEL button
		if (m_cancelButtonUrl != null)
		{
			objMessage.put(CANCEL_BUTTON_URL, m_cancelButtonUrl);
			objMessage.put(RENDER_CANCEL_BUTTON, new Boolean(true));
		}
		else
		{
			objMessage.put(RENDER_CANCEL_BUTTON, new Boolean(false));
		}

		// Put the link for the MORE_INFO button
		if (m_moreInfoUrl != null)
		{
			objMessage.put(MORE_INFO_URL, m_moreInfoUrl);
			objMessage.put(RENDER_MORE_INFO, new Boolean(true));
		}
		else
		{
			objMessage.put(RENDER_MORE_INFO, new Boolean(false));
		}

		return objMessage;
	}
}
