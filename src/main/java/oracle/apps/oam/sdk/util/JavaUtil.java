package oracle.apps.oam.sdk.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bali.share.collection.ArrayMap;

/**
 * Util class for handling java util operation.
 **/

public class JavaUtil
{
  // Class name
  private static final String clNm = "oracle.apps.oam.sdk.util.JavaUtil";
  private static final boolean DEBUG = false;
  
  // Constants
  public static final boolean ASCENDING = true;
  public static final boolean DESCENDING = false;

  public static final String SQL_ASCENDING = "asc";
  public static final String SQL_DESCENDING = "desc";
  
  // Used for ?
  private static final String QUESTION_MARK = "?";
  private static final String QUESTION_MARK_ENCODED = "Question~Mark";

  /**
   * Takes two objects and compares them to see if they are equal.
   *
   *@param pObject1 First object to compare
   *@param pObject2 Second object to compare
   *@return true if first object is equal to the second object
   */
  public static boolean areEqual(Object pObject1, Object pObject2)
  {
    boolean lReturn = false;
    if (pObject1 == null)
    {
      if ( pObject2 == null )
      {
        lReturn = true;
      }
    }
    else if (!(pObject2 == null) && pObject1.getClass() == pObject2.getClass())
    {
      lReturn = pObject1.equals(pObject2);
    }
    return lReturn;
  }//end areEqual
  
 /**
   * Takes two List objects and compares them to see if they are equal.
   * If both the lists are empty, it will return true.
   *
   *@param pList1 First list object to compare
   *@param pList2 Second list object to compare
   *@return true if first list object is equal to the second list object
   */
  public static boolean areListsEqual(List pList1, List pList2)
  {
    boolean lReturn = false;
    if (pList1 == null)
    {
      if ( pList2 == null )
      {
        lReturn = true;
      }
    }
    else if (!(pList2 == null) && pList1.getClass() == pList2.getClass())
    {
      int lSize = pList1.size();
      
      if( lSize == pList2.size())
      {
        // Initially assume they are equal
        boolean lContinue = true;
        int lPos_i = 0;

        // Positions of the second list that are already matched.
        // There may be dupliates.
        ArrayList lExclude = new ArrayList();

        while( lPos_i < lSize && lContinue == true)
        {
          // Assume this value is not found in the
          // second list.
          boolean lFound = false;
          
          // Get the value
          Object lObject1 = pList1.get(lPos_i);
          
          // Find a match in the second
          for(int lPos2_I = 0; lPos2_I < lSize; ++lPos2_I)
          {
            //wrap the int in an object
            Integer lWrap = new Integer(lPos2_I);
            
            if(lExclude.contains(lWrap) == false)
            {
              // If we match, we can stop.
              Object lObject2 = pList2.get(lPos2_I);
              if(areEqual(lObject1,lObject2) == true)
              {
                // We found a match.  
                lFound = true;
                // Make it as processed.
                lExclude.add(new Integer(lPos2_I));
                // Exit the loop.
                lPos2_I = lSize;
              }//end if
            }//end if
          }//endfor
          
          // If we didn't find the object, then
          // we dont have to go any further
          if(lFound == false)
          {
            lContinue = false;
            lPos_i = lSize;
          }//end if
          ++lPos_i;
        }//end while
        lReturn = lContinue;
      }//end if
    }//end else
    return lReturn;
  }//end areListsEqual
  
  static void areListsEqualTest()
  {
    ArrayList<String> lList1 = new ArrayList<String>();
    lList1.add("a");
    lList1.add("b");
    lList1.add("c");
    ArrayList<String> lList2 = new ArrayList<String>();
    lList2.add("c");
    lList2.add("b");
    lList2.add("d");
    
    System.out.println("are Equal: " + JavaUtil.areListsEqual(lList1, lList2));
    
  }//end areListsEqualTest
  
  /**
   * Takes two List objects and compares them to see if they are equal.
   * These must be sorted list of the same object type.
   *
   *@param pList1 First list object to compare
   *@param pList2 Second list object to compare
   *@return true if first list object is equal to the second list object
   */
  public static boolean areSortedListsEqual(List pList1, List pList2)
  {
    boolean lReturn = false;
    if (pList1 == null)
    {
      if ( pList2 == null )
      {
        lReturn = true;
      }
    }
    else if (!(pList2 == null) && pList1.getClass() == pList2.getClass())
    {
      int lSize = pList1.size();
      
      if( lSize == pList2.size())
      {
        lReturn = true;
        for( int lPos_i = 0; lPos_i < lSize; ++lPos_i)
        {
          lReturn = areEqual(pList1.get(lPos_i),pList2.get(lPos_i));
          if(lReturn == false)
          {
            return lReturn;
          }//end if
        }//end for
      }//end if
    }//end else
    return lReturn;
  }//end areSortedListsEqual
 

  /**
   * Makes a copy of the dictionary and returns it.
   *
   * @param pDictionary Dictionary that I want to copy.
   * @return Dictionary Exact duplicate Dictionary.
   */
  public static Dictionary clone(Dictionary pDictionary)
  {
    ArrayMap lReturnVal = new ArrayMap();
    for (Enumeration e = pDictionary.keys(); e.hasMoreElements(); )
    {
      String lKey = (String) e.nextElement();
      String lValue = (String) pDictionary.get(lKey);
      lReturnVal.put(lKey, lValue);
    }
    
    return lReturnVal;
    
  }//end clone
  
  static void cloneTest()
  {
    ArrayMap lArrayMap = new ArrayMap();
    lArrayMap.put("v1", "V1");
    lArrayMap.put("v2", "V2");
    
    ArrayMap lDuplicate = (ArrayMap)JavaUtil.clone(lArrayMap);
    lDuplicate.put("v3", "V3");
    
    print(lArrayMap);
    print(lDuplicate);

    lDuplicate.remove("v1");
    
    print(lArrayMap);
    print(lDuplicate);
  }//endcloneTest
  
  /**
   * Return 0, 1, or -1, depending on a comparison of the two float values
   */
  public static int compare(float pFirst, float pSecond)
  {
    // Assume equal
    int lReturn = 0;
        
    if( pFirst < pSecond )
    {
      lReturn = -1;
    }
    else if( pFirst == pSecond )
    {
      lReturn = 0;
    }
    else
    {
      lReturn = 1;
    }//end if
    
    return lReturn;
  }//endcompare
  
  

  /**
   * Return 0, 1, or -1, depending on a comparison of the two int values
   */
  public static int compare(int pFirst, int pSecond)
  {
    // Assume equal
    int lReturn = 0;
        
    if( pFirst < pSecond )
    {
      lReturn = -1;
    }
    else if( pFirst == pSecond )
    {
      lReturn = 0;
    }
    else
    {
      lReturn = 1;
    }//end if
    
    return lReturn;
  }//endcompare
  
  /**
   * Return 0, 1, or -1, depending on a comparison of the two long values
   */
  public static int compare(long pFirst, long pSecond)
  {
    // Assume equal
    int lReturn = 0;
        
    if( pFirst < pSecond )
    {
      lReturn = -1;
    }
    else if( pFirst == pSecond )
    {
      lReturn = 0;
    }
    else
    {
      lReturn = 1;
    }//end if
    
    return lReturn;
  }//endcompare
  
  /**
   * Return 0, 1, or -1, depending on a comparison of the two string values
   */
  public static int compare(String pFirst, String pSecond)
  {
    // ignoreCase is set to false
    return compare(pFirst, pSecond, false);
  }
  
  /**
   * Compares the two string values; null sorts before any non-null value
   */
  public static int compare(String pFirst, String pSecond, boolean pIgnoreCase)
  {
    // Assume equal
    int lReturn = 0;
    if( pFirst == null )
    {
      if( pSecond == null )
      {
        lReturn = 0;
      }
      else
      {
        // first is null
        lReturn = -1;  
      }
    }//end if
    else if( pSecond == null )
    {
      // second is null
      lReturn = 1;
    }
    else
    {
      if(pIgnoreCase == true)
      {
        lReturn =  pFirst.compareToIgnoreCase(pSecond);
      }
      else
      {
        lReturn =  pFirst.compareTo(pSecond);
      }
     }//end if
    
    return lReturn;
  }//endcompare
  
  /**
   * Compares the two date values; null sorts before any non-null value
   */
  public static int compare(Date pFirst, Date pSecond)
  {
    // Assume equal
    int lReturn = 0;
    if( pFirst == null )
    {
      if( pSecond == null )
      {
        lReturn = 0;
      }
      else
      {
        // first is null
        lReturn = -1;  
      }
    }//end if
    else if( pSecond == null )
    {
      // second is null
      lReturn = 1;
    }
    else
    {
      lReturn =  pFirst.compareTo(pSecond);
    }//end if
    
    return lReturn;
  }//endcompare

  
  /**
   * Decodes a string encoded by encodeForQuestionMark
   *
   *@param pValue String to decode
   *@return String
   */
  public static String decodeForQuestionMark(String pValue)
  {
    // Replace the encoded marker with ? in string 
    return JavaUtil.replace(pValue,QUESTION_MARK_ENCODED,QUESTION_MARK);
  }//end decodeForQuestionMark(String pValue)

  
  /**
   * Gets java string encoded to support ? mark
   *
   *@param pValue String to encode
   *@return String
   */
  public static String encodeForQuestionMark(String pValue)
  {
    // Replace the ? character in string 
    return JavaUtil.replace(pValue,QUESTION_MARK,QUESTION_MARK_ENCODED);
  }//end encodeForQuestionMark(String pValue)

  /**
   * Check to see if the passed in argument is null or just consists of white
   * space.
   *
   *@param pString The String to check
   *@return true if pString is null or just whitespace
   */
  public static boolean isNullOrEmpty(String pString)
  {
    boolean lReturn = false;
    if(pString == null || pString.trim().length() < 1)
    {
      lReturn = true;
    }
    return lReturn;
  }//end isNullOrEmpty(String)

  /**
   * Compares two dotted versions component by component, numerically.
   *
   *@param pVersion The version to compare
   *@param pMin The version to compare it with
   *@return negative, zero or positive as pVersion is before, equal to or after pMin
   */
  public static int compareVersion(String pVersion, String pMin)
  {
    String[] lParts = pVersion.trim().split("\\.");
    String[] lMinParts = pMin.split("\\.");
    for (int i = 0; i < Math.max(lParts.length, lMinParts.length); i++)
    {
      int lPart = versionPart(lParts, i);
      int lMinPart = versionPart(lMinParts, i);
      if (lPart != lMinPart)
        return lPart < lMinPart ? -1 : 1;
    }
    return 0;
  }//end compareVersion(String, String)

  /**
   * Leading number of the i-th version component, 0 if absent
   */
  private static int versionPart(String[] pParts, int i)
  {
    if (i >= pParts.length)
      return 0;
    String lPart = pParts[i].trim();
    int lEnd = 0;
    while (lEnd < lPart.length() && lEnd < 9 && Character.isDigit(lPart.charAt(lEnd)))
      lEnd++;
    return lEnd == 0 ? 0 : Integer.parseInt(lPart.substring(0, lEnd));
  }//end versionPart(String[], int)

  static void isNullOrEmptyTest()
  {
    System.out.println("Should return true. actual -  " + isNullOrEmpty(null));
    System.out.println("Should return true. actual -  " + isNullOrEmpty("   "));
    System.out.println("Should return false. actual -  " + isNullOrEmpty("abcd"));
  }//end isNullOrEmptyTest
  
  
  
  /**
   * Returns true if the operating system name starts with "Windows"
   */
  public static boolean isWindowsPlatform()
  {
     boolean lReturn = false;
     
     String lOsName = System.getProperty("os.name");
     
     if( lOsName != null &&
        lOsName.startsWith("Windows") )
     {
       lReturn = true;
     }//end if
     
     return lReturn;
     
  }//end 

  public static void main(String[] args)
  {
    replaceTest();
  }
  
  /**
   * Takes a delimited list in this format:
   *     value/Comma/value/Comma/value/Comma
   * and returns a comma delimited lost formatted for use in a sql query:
   *     'value', 'value', 'value'
   *@param pInputString Delimited string in format of value/Comma/value/Comma.
   *@param pDelimeter Delimiter; if null the whole string is one value.
   *@return sql query string.
   */
  public static String makeSQLString(String pInputString, String pDelimeter)
  {
    String lOutputString = null;

    // single quotes inside values are doubled so they stay within the literal
    if((pDelimeter==null) && (pInputString!=null))
    {
      lOutputString = "'" + replace(pInputString, "'", "''") + "'";
    }
    else if(pInputString!=null)
    {
      // Set the string enumerator and delimeter.
      java.util.StringTokenizer st = new java.util.StringTokenizer(pInputString, pDelimeter);

      // Get the first element in the list (none: an empty value) and wrap in quotes.
      lOutputString = "'" + replace(st.hasMoreTokens() ? st.nextToken() : "", "'", "''") + "'";
      
      while (st.hasMoreTokens())
      { 
        lOutputString = lOutputString + ", '" + replace(st.nextToken(), "'", "''") + "'";
      }//end while
      
      return lOutputString;
    }//end if                       

    return lOutputString;
    
  }//end makeSQLString


  /**
   *****
   *  prefixes the pString with pFill to fill up to pLength
   *@param pString string to be prefixed
   *@param pFill filler
   *@param pLength proposed length of string including prefix
   *@return pString prefixed with pFill to fill pLength
   *****
   */
   public static String prefix(String pString, char pFill, int pLength)
   {
     // Get the number of prefixes
     int lNumPrefix = pLength - pString.length();

     String lReturnString = "";

     // Put the prefixes on the beginning of the string
     for( int i = 0; i < lNumPrefix ; ++i )
     {
       lReturnString += String.valueOf(pFill);
     }//end for

     // Put the string at the end
     lReturnString += pString;

     // Return the info
     return lReturnString;
   }//end prefix(String, char, int)
   
   static void prefixTest()
   {
     String lPrefixString = prefix("1",'0',5);
     System.out.println("prefix(1, 0, 5/): " + lPrefixString);
   }//end prefixTest
  
  public static void print(Dictionary pDictionary)
  {
    System.out.println("Printing Event: Start");
    for (Enumeration e = pDictionary.keys(); e.hasMoreElements(); )
    {
      String lKey = (String) e.nextElement();
      String lValue = (String) pDictionary.get(lKey);
      System.out.println(lKey + ":" + lValue);
    }//end for
    System.out.println("Printing Event: End");

    
  }//end print()
  
  /**
   * Returns a version of this string where all occurrences of 
   * <code>pTargetSequence</code> have been replaced by
   * <code>pReplacement</code>.
   *
   *@param pInputString String to check for replacements
   *@param pTargetSequence String to look for to replace
   *@param pReplacement to replace with pTargetSequence
   *@return String
   */
  public static String replace(String pInputString, String pTargetSequence, String pReplacement)
  {
    String lReturnVal = pInputString;
    boolean lEndLoop = false;
    int lReplaceCharIndex = 0;

    if (pReplacement == null)
    {
      pReplacement = "";
    }
    
    if (pInputString == null || pTargetSequence == null
        || pTargetSequence.equals("") || JavaUtil.areEqual(pTargetSequence,pReplacement))
    { 
      //we have nothing to do there.  thus leaving it blank
    }
    else
    {
      int lInputStringLength = pInputString.length();
      int lShiftValue;
      int lTargetSequenceLength = pTargetSequence.length();

      //first I need to take the difference between these 2 length
      lShiftValue = pReplacement.length() - pTargetSequence.length();

      //now lets do the trick of replacing
      while (lEndLoop != true)
      {
        //find the index value
        int lIndex = lReturnVal.indexOf(pTargetSequence, lReplaceCharIndex);

        //we have an index value if the indexOf > - 1
        if ( lIndex > -1 )
        {
          //continue the search right after the inserted replacement
          lReplaceCharIndex = lIndex + lShiftValue + lTargetSequenceLength;

          //lets add the Comparison to the end of the string so that the rest of
          //the string can be appended to it.
          if (lIndex == 0)
          {
            lReturnVal = pReplacement + lReturnVal.substring(lTargetSequenceLength);
          }
          else
          {
            lReturnVal = lReturnVal.substring(0, lIndex) +
              pReplacement + lReturnVal.substring(lIndex + lTargetSequenceLength);
          }//end if

        }//end if
        else
        {
          //indexOf returned -1 so there is no index value
          lEndLoop = true;
        }//end if

      }//end while

    }//end if

    return lReturnVal;

  }//end replace

  
  static void replaceTest()
  {
    //ABC111ABC11ABC replace(ABC, P);    
    String lTest1 = replace("ABC111ABC11ABC", "ABC", "P");
    System.out.println("Test1");
    String lTest1Comp = "P111P11P";
    
    if( lTest1Comp.equals(lTest1) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest1);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //111ABC11 replace(ABC, P);    
    String lTest2 = replace("111ABC11", "ABC", "P");
    System.out.println("Test2");
    lTest1Comp = "111P11";
    
    if( lTest1Comp.equals(lTest2) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest2);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //ABC111ABC11ABC replace(ABC, null);    
    String lTest3 = replace("ABC111ABC11ABC", "ABC", null);
    System.out.println("Test3");
    lTest1Comp = "11111";
    
    if( lTest1Comp.equals(lTest3) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest3);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //AA111A11A replace(A, P);    
    String lTest4 = replace("AA111A11A", "A", "P");
    lTest1Comp = "PP111P11P";
    System.out.println("Test4");
    
    if( lTest1Comp.equals(lTest4) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest4);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //AA111A11A replace(A, "");    
    String lTest5String = "AA111A11A";
    String lTest5 = replace(lTest5String, "A", "");
    System.out.println("Test5");
    lTest1Comp = "11111";
    
    System.out.println("Test5");
    if( lTest1Comp.equals(lTest5) == false)
    {
      System.out.println("Failed:");
      System.out.println("Index: " + lTest5String.lastIndexOf("ABC"));
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest5);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //TT111T11T replace(A, P);    
    String lTest6 = replace("TT111T11T", "A", "P");
    lTest1Comp = "TT111T11T";
    System.out.println("Test6");
    if( lTest1Comp.equals(lTest6) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest6);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //TT111T11T replace(T, T);    
    String lTest7 = replace("TT111T11T", "T", "T");
    lTest1Comp = "TT111T11T";
    System.out.println("Test7");
    if( lTest1Comp.equals(lTest7) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest7);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //T111T11T replace(T, ATA);    
    String lTest8 = replace("T111T11T", "T", "ATA");
    lTest1Comp = "ATA111ATA11ATA";
    System.out.println("Test8");
    if( lTest1Comp.equals(lTest8) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest8);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //ATA111ATA11ATA replace(ATA, T);    
    String lTest9String = "T111T11T";
    String lTest9 = replace("ATA111ATA11ATA", "ATA", "T");
    lTest1Comp = "T111T11T";
    System.out.println("Test9");
    if( lTest1Comp.equals(lTest9) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest9);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //T1T1T replace(T, TTT);    
    lTest1 = replace("T1T1T", "T", "TTT");
    lTest1Comp = "TTT1TTT1TTT";
    System.out.println("Test10");
    if( lTest1Comp.equals(lTest1) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest1);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
    //TTT1TTT1TTT replace(TTT, T);    
    lTest1 = replace("TTT1TTT1TTT", "TTT", "T");
    lTest1Comp = "T1T1T";
    System.out.println("Test11");
    if( lTest1Comp.equals(lTest1) == false)
    {
      System.out.println("Failed:");
      System.out.println("return should be " +  lTest1Comp + " Actual: " + lTest1);
    }
    else
    {
      System.out.println("Passed:");
    }//end if
    
 }//end replaceTest
  
  /**
   * Returns a new array with the elements in reverse order
   *
   *@param pArray array to reverse
   *@return the reversed array
   *
   */
  public static Object[] reverseArray(Object[] pArray)
  {
    String lMethod = "reverseArray";
    int lSize = pArray.length;
    Object[] lReturn = new Object[lSize];
    
    for(int lPos_i = 0; lPos_i < lSize; ++lPos_i)
    {
      lReturn[lPos_i] = (Object)pArray[(lSize - lPos_i - 1)];
    }//end for
    return lReturn;
  }//reverseArray
    
 /**
  * Converts a list into an sorted list.
  *
  * @param pList List to convert
  * @param pComparator the comparable to use for the sorting
  * @param pAscending  true is ascending, false is descending
  * @return sorted list
  * @throws ClassCastException if the args cannot be compared
  */
  public static List sortList( List pList, Comparator pComparator,
                               boolean pAscending)
    throws ClassCastException
  {
    //Convert to an array
    Object[] lArray = pList.toArray();
    
    Arrays.sort(lArray, pComparator);
    
    if(pAscending == JavaUtil.DESCENDING)
    {
      lArray = JavaUtil.reverseArray(lArray);
    }//endif
    
    //Convert back to list and return
    return Arrays.asList(lArray);   
  }//end sortList

  
  /**
   * Gets a String constant for the sort order
   */
  public static String sortOrder(boolean pAscending)
  {
    String lReturn = "ascending";
    if(pAscending == false)
    {
      lReturn = "descending";
    }
    return lReturn;
  }//end sortOrder()
    
  
  /**
   * Gets pAscending as a String value that can be used in a sql string.
   * @param pAscending  true means ascending.  false means descending
   */
  public static String sortOrderForSQL(boolean pAscending)
  {
    String lReturn = JavaUtil.SQL_ASCENDING;
    if(pAscending == false)
    {
      lReturn = JavaUtil.SQL_DESCENDING;
    }
    return lReturn;
  }//end sortOrderForSQL()
    
     

  /**
   * Gets ArrayMap with key=value pairs for pString using pDelimiter.
   *
   *@param String text e.g. key1=value1;key2=value2
   *@param String pair delimiteter
   *@return ArrayMap
   */
  public static ArrayMap toArrayMap(String pString, String pDelimiter)
  {
    ArrayMap lReturn = null;
    
    if ( JavaUtil.isNullOrEmpty(pString) == false && pDelimiter != null)
    {
      StringTokenizer lStringTokenizer = null;
      lReturn = new ArrayMap();
    
      lStringTokenizer = new StringTokenizer(pString, pDelimiter);
      String lKeyValuePairStr;
      while ( lStringTokenizer.hasMoreTokens() )
      {
        lKeyValuePairStr = lStringTokenizer.nextToken();
        StringTokenizer lStringTokenizerKeyValuePair = new StringTokenizer(lKeyValuePairStr, "=");
        String lKey = lStringTokenizerKeyValuePair.nextToken();
        String lValue = "";
        if ( lStringTokenizerKeyValuePair.hasMoreTokens() == true )
        {
          lValue = lStringTokenizerKeyValuePair.nextToken();
        }//end if
        
        lReturn.put(lKey, lValue);
      }//end while
    } // End if ( JavaUtil.isNullOrEmpty(pString) == false && pDelimiter != null)
    
    return lReturn;
  }

 
  /**
   * Gets pList's elements using pDelimiter.
   *
   *@param List any List
   *@param String pair delimiteter
   *@return delimintied string
   */
  public static String toDelimitedString(List pList, String pDelimiter)
  {
    String lReturn = null;
 
    //make sure all inputs are good
    if ( pList != null && pList.size() > 0 )
    {
      //default flag 
      boolean lFirstKeyIsDone = true;
      
      //sizel
      int lSize = pList.size();

      //check for a delimiter
      String lDelimiter = pDelimiter == null ? ";" : pDelimiter;
      
      //lets now go through the arraylist
      for (int i = 0; i < lSize; ++i)
      {
        Object lObject = pList.get(i);
        if( lObject == null )
        {
          lObject = "";
        }//end if
        
        if ( lFirstKeyIsDone == true )
        {
          lReturn = lObject.toString();
          lFirstKeyIsDone = false;
        } 
        else
        {
          lReturn += lDelimiter + lObject.toString();
        }//end if
      } // End for ( int i = 0; i < lSize; ++i )
    } // End if ( pList != null && pList.size() > 0 )
    
    return lReturn;
  } // End toDelimitedString(List pList, String pDelimiter)

 
}//end class JavaUtil
