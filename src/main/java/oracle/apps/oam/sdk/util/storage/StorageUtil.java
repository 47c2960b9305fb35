package oracle.apps.oam.sdk.util.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.server.UID;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.util.FileDownloadRenderer;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;

/**
 * StorageUtil.java
 * 
 * Utility Class to store Storage object at the client side
 */

public class StorageUtil 
{
    public static final String RCS_ID = "$Header: StorageUtil.java 21.2 2001/12/17 22:45:42 devuser noship $";

    public static final String FILE_DOWNLOAD_ID = "_fid";
    public static final String FILE_DOWNLOAD_EVENT_NAME = "_downloadFile";
    public static final String DOWNLOAD_FOR_SAVING = "_downloadForSaving";

    public static final String VIEW_TXT_FILE_ID = "_vtfid";
    public static final String VIEW_TXT_FILE = "_viewTxtFile";
    public static final String VIEW_TXT_FILE_PROPERTY = "_viewTxtFileProperty";



    /**
     * Stores the Object in the system properties and returns 
     * an EventResult redirecting to the download event of the page.
     */
    public static EventResult doDownloadFile(BajaContext bcontext, Page page,Object obj)
    {
         String id = ((new UID()).toString());
         String fidName = FILE_DOWNLOAD_ID;
         String foldername = FILE_DOWNLOAD_EVENT_NAME;
         page.setProperty ( fidName, id);   // the spec of the obj download link
         System.getProperties().put(id,obj); // store the obj at global storage for later usage 

         //
         // Get the page encoder from the context, and call it -
         // passing it the page and the event name to encode.
         //
         String realURL = bcontext.getPageEncoder().encodePageAndEvent ( true, page, foldername, null);
         //
         // Return a redirect page to the new URL
         //
         Page result = RedirectUtils.getRedirectPage(realURL);
         return new EventResult ( result);

    }

    /**
     * Outputs a stream of the stored object whose key is 
     * in the page's file download id property
     *
     */
    public static FileDownloadRenderer getFileDownloadRenderer(Page page)
    {

       String fid = page.getProperty(FILE_DOWNLOAD_ID);
       if(fid!=null)
       {
           ClientStorage clientStorage = (ClientStorage)System.getProperties().get(fid);
           if(clientStorage!=null)
           {
               ClientStorage sobj = (ClientStorage)clientStorage.clone();
               System.getProperties().remove(fid);
               // Create the ObjectOutputStream 
               try 
               {
                   ByteArrayOutputStream byteout = new ByteArrayOutputStream();             
                   ObjectOutputStream   objectOut = new ObjectOutputStream(byteout);
                   // Write Java object as a one output stream
                   objectOut.writeObject(sobj);   /// write the object as serialization 
                   // Convert to a byte array 
                   byte [] bytes = byteout.toByteArray();
                                                         
                   String fname = sobj.getFileName();
                   ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
                   //
                   // Create a file download renderer for this.
                   //
                   FileDownloadRenderer renderer = new FileDownloadRenderer( fname, byteIn,"abcdefghijklmnopqrstuvwxyz");
                   return renderer;
               }
               catch(IOException ex)
               {
                   System.out.println("SOMETHING IS WRONG");
               }

           }

       }

       return null;

    }

    /**
     * Uploads a file from the client side
     * The file should be serializabled with Java OutputStream 
     * writeObject(Object)
     * 
     */
    public static Object getStoredObjectFromUploadFile(BajaContext bcontext, Page page, String fileName)
    {
          try
          {
             MultipartFormHandler multipart = new MultipartFormHandler(bcontext.getServletRequest());
              // Loop through each part returned in the form....
             MultipartFormItem file;
             while ((file = multipart.getNextPart()) != null) 
             {
                if (fileName.equals(file.getName())) 
                {
                    if (file.getFilename() != null && file.getFilename().length() > 0) 
                    {
                       ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                       file.writeFile(byteout);
                       byte [] stream = byteout.toByteArray();
                       ByteArrayInputStream byteIn = new ByteArrayInputStream(stream);


                        //  Create the ObjectInputStream 
                       ObjectInputStream  objectIn = new ObjectInputStream(byteIn);
                       // Only the JDK's classes and this product's (a ClientStorage) may be read
                       objectIn.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.base/*;oracle.apps.oam.**;!*"));
                                                      
                       Object obj = null;
                       try
                       {
                           // Read Java object from the input stream
                           obj=(Object)objectIn.readObject();      
                       }
                       catch(ClassNotFoundException ce)
                       {
                           System.out.println("SOMETHING IS WRONG no calss.....");
                       }
                       return obj; 
                    }
                }
            }
          }
          catch(IOException iex)
          {   System.out.println("SOMETHING IS WRONG. ioex...."); }

          return null; 
    }


    /**
     * Views a txt file down on the client  
     * The full path name of the file is looked up by the 
     * page's view txt file id property. 
     * 
     */


    public static FileDownloadRenderer getTxtFileViewerRenderer(Page page,String pathmark )
    {

       String fid = page.getProperty(VIEW_TXT_FILE_ID);
       if(fid!=null)
       {
           String txtfile = (String)System.getProperties().get(fid);
           if(txtfile!=null)
           {
                  String tempfile = new String(txtfile); 

                  System.getProperties().remove(fid);

                  int index = txtfile.indexOf(pathmark);
                  if(index<0)  return null;

                   try
                   {
                       File f = new File(tempfile);
                       FileInputStream  byteIn = new FileInputStream(f);
                       FileDownloadRenderer renderer = new FileDownloadRenderer( null, byteIn,"text/plain",(int)f.length());
                       return renderer;
                   }
                   catch(Exception ex)
                   {
                       System.out.println("SOMETHING IS WRONG");
                   }

           }

       }

       return null;

    }
    
       /**
        *  Called when want to view a text file on the client 
        *  The file full name is passed in as a String 
        *  As there are cases that we will have to view this txt 
        *  file after a long run. We dont want to have open a file and keep 
        *  it open. We just store the txt Path and attach its id to the page.
        */    
    public static EventResult prepareTxtFile(BajaContext bcontext, Page page,String txtFullPathName)
    {
         String id = ((new UID()).toString());
         String fidName = VIEW_TXT_FILE_ID;
         String foldername = VIEW_TXT_FILE;
         page.setProperty ( fidName, id);   // the spec of the obj download link
         System.getProperties().put(id,txtFullPathName); // store the txt file name for later usage 

         //
         // Get the page encoder from the context, and call it -
         // passing it the page and the event name to encode.
         //
         String realURL = bcontext.getPageEncoder().encodePageAndEvent ( true, page, foldername, null);
         //
         // Return a redirect page to the new URL
         //
         Page result = RedirectUtils.getRedirectPage(realURL);
         return new EventResult ( result);

    }

}
