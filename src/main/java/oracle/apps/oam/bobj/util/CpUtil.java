package oracle.apps.oam.bobj.util;

import java.util.ArrayList;

public class CpUtil
{
    public static final String RCS_ID="$Header: CpUtil.java 21.0 2001/12/25 00:52:14 rcsuser noship $";

    //Strings used to build message strings with embedded tokens--
    private static  String ID_MARK      = "^'%`";
    /**
     * The marker is four characters, so this is 4. Both are fixed once the class loads.
     */
    private static  int ID_MARK_LEN = ID_MARK.length();

    /**
     * With a null ID this returns pMsg, or "" if pMsg is null; a blank pMsg is returned as is.
     * With an ID and a null or blank message, it returns just the ID. Otherwise it returns "ID
     * message", e.g. ("1000", "Failed") gives "1000 Failed".
     */
    public static String buildMsg(String pID, String pMsg)
    {
        String msg;
        if (pID == null)
        {
            // Error ID is NULL:
            // If we have a Message String, return it,
            // else return empty string
            msg = (pMsg == null) ? "" : pMsg;
        }
        else if ((pMsg == null) || (pMsg.trim().length() == 0))
        {
            // Msg String is NULL or Empty:
            // Return the Error ID.
            msg = pID;
        }
        else
        {
            // Build the formatted message.
            msg=pID + " "+pMsg;
        }
        return msg;
    }

    /**
     * Decodes a special string from Message String to obtain the MESSAGE ID.
     * @param pID The special string from which to extract the Message ID.
     * @return The Message ID.
     */
    public static String decodeMsgID(String pID)
    {
        // Strips 4 characters from each end without checking that they are markers. Input shorter
        // than 8 characters throws StringIndexOutOfBoundsException. Example:
        // decodeMsgID(encodeMsgID("1000")) gives "1000".
        int id_len = pID.length();

        String key = pID.substring(ID_MARK_LEN, (id_len - ID_MARK_LEN));
        return key;
    }

    /**
     * Pairs markers left to right. The text between an opening marker and the next marker becomes
     * one entry, and the search resumes after the closing marker. Text between pairs is skipped,
     * and an unpaired last marker is ignored. The sample in main yields [1000, 1014].
     */
    public static ArrayList decodeMsgIDs(String pDelID)
    {
        ArrayList lst = new ArrayList();
        int pos = pDelID.indexOf(ID_MARK);
        while (pos >= 0)
        {
            int end = pDelID.indexOf(ID_MARK, pos + ID_MARK_LEN);
            if (end < 0)
                break;
            String tok = pDelID.substring(pos + ID_MARK_LEN, end);
            lst.add(tok);
            pos = pDelID.indexOf(ID_MARK, end + ID_MARK_LEN);
        }
        return lst;
    }

    /**
     * Encodes a special string for a Message String, so that a Message ID can be extracted from it.
     * @param pID The Message ID to embed in the special string.
     * @return The special string.
     */
    public static String encodeMsgID(String pID)
    {
        // decodeMsgID and decodeMsgIDs reverse this.
        String  s = ID_MARK + pID + ID_MARK;
        return s;
    }

    public static void main(String[] args)
    {
        String pDelID = "LLL"
                        + encodeMsgID("1000") + ":" + "AAA"
                        + encodeMsgID("1014")
                        + "LLL";

        System.out.println(CpUtil.buildMsg(null, pDelID));

        String es = encodeMsgID("1000");
        System.out.println(decodeMsgID(es));
    }

}
