package oracle.apps.oam.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 *  URLUtil.java
 *  This class is a utility class provides some util methods for available
 *  for URLs.
 */

public class URLUtil
{
  public static final String RCS_ID = "$Header: URLUtil.java 21.1 2001/12/08 03:39:50 appldev noship $";
  //****************** Constructors ******************
  //private due to util class
  private URLUtil()
  {
  }

  /**
   *  This method takes a string and checks for %/hex escapes e.g. %20
   *  and tries to convert them to characters.
   *  If the method fails to convert an escape it keeps the '%' and continues on.
   *  It will also attempt to decode the String to a standard unicode.
   *  @param str The String passed in is parsed character by character.
   *  @return The converted String.
   */

  public static final String decode(String str)
  {
    // Decodes one level of "%XX" escapes, and '+' is not turned into a space. A null str gives
    // null.
    StringBuffer sbuf = new StringBuffer();
    if (str == null) return null;
    int l = str.length();
    for (int i = 0; i < l; i++) {
      char c = str.charAt(i);
      switch (c) {
      case '%':
    try {
      // Exactly two hex digits must follow '%'. For "%zz", or a '%' too close to the end, the '%'
      // is kept and the characters after it are read as plain text.
      sbuf.append((char)Integer.parseInt(
                        str.substring(i + 1, i + 3), 16));
      i += 2;
    } catch (NumberFormatException e) {
      // Swallow exception and continue
      // This loses some info in the original string but this is better
      // than blowing up
      sbuf.append(c);
    } catch (IndexOutOfBoundsException e) {
      // Swallow exception and continue
      sbuf.append(c);
    }
    break;
      default:
    sbuf.append(c);
    break;
      }
    }
    // ok, if the URL was encoded from multi-octet string, we need to
    // decode the bytes again so we get the right unicode result
    String s = sbuf.toString();

    // Each escape became one char in 0..255. Reading those back as ISO-8859-1 bytes and decoding
    // them with the platform default charset rejoins multi-byte sequences, e.g. "%C3%A9" becomes
    // "é" when the default is UTF-8. Unescaped characters above U+00FF turn into '?' at this step.
    try {
      // get a byte array from the string
      byte [] bytes = s.getBytes("8859_1");

      // convert it back to a string using the platform default charset
      s = new String(bytes);
    } catch (UnsupportedEncodingException e) {
      // it's ok, just return s
      ;
    }
    return s;
  }

  /**
   *   Converts every character except letters, digits, ';' and '_'
   *   to % hex notation ( e.g. %20).
   *   @param s the String to encode using %/hex notation
   *   @return the encoded String, or null if s is null
   */

  public static String encode(String s)
  {
    // Only ASCII letters, digits, ';' and '_' pass through, so '.', '-' and '*' are encoded too.
    // Bytes come from the platform default charset, e.g. ' ' becomes "%20".
    if(s== null) return null;
    final int      NIO_MAX_CHAR_BYTE_SIZE = 10;
    StringBuffer   r = new StringBuffer(s.length());
    ByteArrayOutputStream   bb = new ByteArrayOutputStream( NIO_MAX_CHAR_BYTE_SIZE );
    OutputStreamWriter      enc = new OutputStreamWriter( bb );
    char c = (char) 0;
    int i = 0;

    // loop through the string to encode
    for (int j=0; j<s.length(); j++) {
      c = s.charAt(j);
      // BitSet.get is false past bit 255, so every non-ASCII char is encoded.
      if (_DONT_ENCODE_SET.get(c)) {
    // if the character does not need to be encoded, just append it
    r.append((char)c);

      } else {
        try
        {
           // Flushing after each character leaves only that character's bytes in bb, which is
           // reset after use.
           enc.write( c );
           enc.flush();
        }
        catch( IOException ioe )
        {
            // skip the character if it cannot be written
            bb.reset();
            continue;
        }
        byte b[] = bb.toByteArray();
        for (i=0; i<b.length; i++) {
          // go to each byte in the buffer and write it out using a
          // %/hex notation.
          r.append('%');

          // high order 4 bits represented by the first hex digit
          int p = (b[i]>>4)&0xf;
          char hex = Character.forDigit(p, 16);
          // forDigit returns lowercase 'a'..'f', and subtracting _CASE_DIFF makes them uppercase,
          // e.g. byte 0xAB gives "%AB".
          if (Character.isLetter(hex))
        // case difference from upper case to lower case in unicode
        hex-=_CASE_DIFF;
          r.append(hex);

          // low order 4 bits represented by the second hex digit
          p = b[i]&0xf;
          hex = Character.forDigit(p, 16);
          if (Character.isLetter(hex))
        // case difference from upper case to lower case in unicode
        hex-=_CASE_DIFF;
          r.append(hex);
        }
        bb.reset();
      }
    }

    return r.toString();
  }

  /**
   *  This is a util method. It will take a String and traslate
   *  a chosen char within that String to its encoded value.
   *  @param str The String to check for chars
   *  @param s The char to replace with its encoded value.
   *  @return The modified String
   */

  public static final String replaceWithEncodedString(String str,char s)
  {
    // Replaces every occurrence of s with its encoding, e.g. with '$', "a$b" becomes "a%24b".
    String charStr = String.valueOf(s);
    return JavaUtil.replace(str, charStr, URLUtil.encode(charStr));
  }

  private static final BitSet _DONT_ENCODE_SET;

  /**
   *  The difference between the lower case and upper case letters in unicode
   */
  private static final int _CASE_DIFF = ('a' - 'A'); // 32


  static {
    // Initialize the BitSet singleton with all the ASCII characters
    // that do not have to be URLEncoded

    int i;
    _DONT_ENCODE_SET = new BitSet(256);

    // letter a..z
    for (i='a'; i<='z'; i++) _DONT_ENCODE_SET.set(i);
    // letter A..Z
    for (i='A'; i<='Z'; i++) _DONT_ENCODE_SET.set(i);
    // numbers
    for (i='0'; i<='9'; i++) _DONT_ENCODE_SET.set(i);

    // other safe characters
    _DONT_ENCODE_SET.set(';');
    _DONT_ENCODE_SET.set('_');
  }
}
