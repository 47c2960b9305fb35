/*
 * Runs the create/edit page for a scheduled Workflow database job, where the page type code "B",
 * "L" or "P" selects WfBgEngine, WfAgentListener or WfPurge. Posted form values are copied into a
 * cached name-value Hashtable kept per page container. In edit mode, getFormData loads the
 * existing job into that table once. doSubmitJob builds a job object and prepareBeforeSubmit
 * converts the table's strings into job settings and validates them. On failure the errors go into
 * the container and the page is redisplayed, where getErrorData reads them and removes the message
 * and its data. On success the job is submitted, and the buffer and container are discarded before
 * the information page is shown.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.common.OAMMessages;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.URLUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.servlet.ui.util.Misc;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfAgentListener;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfBgEngine;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfInvalidJobException;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfJob;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfJobException;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfJobInterval;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfJobIntervalException;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfPurge;
import oracle.apps.oam.workflow.bobj.system.WfSystemCheckException;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;

public class WfCreateEditJobHandler extends WfHandler {
 /**
  * When true, destroyNull, maintainFormState, populateNameValueTable and the data providers print
  * extra trace output; the field is not final, so it can be changed at runtime.
  */
 private static boolean DEBUG = true;
 /**
  * Passed to OAMHandler.oamLogCntx to label log contexts and used in debug prints.
  */
 public static final String clNm =
  "oracle.apps.oam.workflow.handlers.WfCreateEditJobHandler";

//Page Properties
 public static final String TYPE = "type";
 /**
  * Holds NEW_JOB or EDIT_JOB; doSubmitJob, getFormData and getHeader each branch on it.
  */
 public static final String MODE = "md";
 public static final String NEW_JOB = "nj";
 public static final String EDIT_JOB = "ej";
 /**
  * Job number property, read with Integer.parseInt only in edit mode, so a non-numeric value
  * raises NumberFormatException there.
  */
 public static final String JOB = "job";

//Blueprint Names
 private static final String NEXT_DATE = "nextdate";
 private static final String NEXT_HOURS = "nrhours";
 private static final String NEXT_MINUTES = "nrminutes";
 private static final String NEXT_SECONDS = "nrseconds";
 private static final String INTERVAL_DAYS = "days";
 private static final String INTERVAL_HOURS = "hours";
 private static final String INTERVAL_MINUTES = "minutes";
 private static final String INTERVAL_SECONDS = "seconds";
 private static final String AGENT = "agent";
 private static final String WAIT = "wait";
 private static final String WORK_ITEM_TYPE = "workitemtype";
 private static final String WORK_ITEM_KEY = "workitemkey";
 private static final String END_DATE = "enddate";
 private static final String END_HOURS = "endhours";
 private static final String END_MINUTES = "endminutes";
 private static final String END_SECONDS = "endseconds";
 private static final String COMMIT = "commit";
 private static final String PERS_TYPE = "ptype";
 private static final String MIN_THRESHOLD = "minthreshold";
 private static final String MAX_THRESHOLD = "maxthreshold";
 private static final String PR_DEFERRED = "prdeferred";
 private static final String PR_TIMEOUT = "prtimeout";
 private static final String PR_STUCK = "prstuck";
 /**
  * Key in the render-data table built by getRenderData, not in the form buffer.
  */
 private static final String RENDER_WAIT = "render_wait";

 /**
  * Appended to the container's "key" entry to form the session cache key of the form buffer;
  * getNameValueTable and goToInformationPage must build it the same way.
  */
 private static final String D_FORM_BUFFER_KEY =
  "3254sdf24543";
 /**
  * Container key for the common validation message set by doSubmitJob; getErrorData uses its
  * presence to decide whether errors exist.
  */
 private static final String VAL_ERR_KEY = "VAL_ERR_KEY";
 /**
  * Container key for the MessageData that prepareBeforeSubmit filled with per-field errors.
  */
 private static final String VAL_ERR_DATA_KEY = "VAL_ERR_DATA_KEY";
 /**
  * Container key for the ArrayList of field labels that prepareBeforeSubmit stores only when
  * validation fails.
  */
 private static final String ERR_FIELDS_KEY = "ERR_FIELDS_KEY";
 /**
  * Container key for a Boolean that stops getFormData from reloading an edited job over the user's
  * changes after the first render.
  */
 private static final String IS_FIRST_CALL = "IS_FIRST_CALL";

 public static final String pgNm = "oam.wfm.CreateEditJob";

 /**
  * prepareBeforeSubmit treats only the exact string "Y" as true, so the job's booleans survive a
  * trip through the form unchanged.
  */
 private static String convertToYN(boolean pBoolean) {
  if (pBoolean)
   return "Y";
  else
   return "N";
 }

 /**
  * Returns an unsaved job for a new submission; an unknown code returns null, and the first call
  * on it in doSubmitJob raises the NullPointerException handled there as a NULL_VALUE message
  * page.
  */
 protected static WfJob createJobObject(String pType) {
  WfJob lJob = null;

  // Instantiate job object based on the type of job.
  if (pType.equals("B"))
   lJob = new WfBgEngine();
  else if (pType.equals("L"))
   lJob = new WfAgentListener();
  else if (pType.equals("P"))
   lJob = new WfPurge();
  return lJob;
 }

 /**
  * Builds the job for the given number and then calls initForEdit with the connection; only the
  * agent listener also receives the Workflow version. An unknown code returns null.
  */
 protected static WfJob createJobObjectForEdit(String pType, int pJobNum,
                                               Connection pDBC, String pWFVers) throws WfJobException {
  WfJob job = null;

  // Instantiate job object based on the type of job.
  if (pType.equals("B")) {
   job = new WfBgEngine(pJobNum, null);
   ((WfBgEngine)job).initForEdit(pDBC);
  }
  else if (pType.equals("L")) {
   job = new WfAgentListener(pJobNum, null);
   ((WfAgentListener)job).initForEdit(pDBC, pWFVers);
  }
  else if (pType.equals("P")) {
   job = new WfPurge(pJobNum, null);
   ((WfPurge)job).initForEdit(pDBC);

  }

  return job;
 }

 /**
  * Maps null or empty input to "" and copies anything else. This matters because Hashtable rejects
  * null values and the "Y" checks in prepareBeforeSubmit call equals on what is stored.
  */
 private static String destroyNull(String pParam) {
  String lRetVal = null;

  if(DEBUG)
   Logger.println("destryNull: ", "pParam: " +pParam, 0);

  if(JavaUtil.isNullOrEmpty(pParam))
   lRetVal = new String("");
  else
   lRetVal = new String(pParam);

  return lRetVal;
 }


 /**
  * Event handler for the submit action. It stores the posted values, builds a new or loaded job,
  * validates it, then either redisplays the page with errors or submits the job and shows a
  * success page. The database connection is always handed back in the finally block.
  */
 public static EventResult doSubmitJob(BajaContext lBC,
                                       Page lPage, PageEvent lPE) throws
  Throwable {
  String lLC = OAMHandler.oamLogCntx(clNm, "doSubmitJob", lBC);

  Logger.println(lLC, "In", 1);
  PageUtil.decodePageProperties(lPage);

  EventResult lResult = null;
  String lJobType = null;
  String lJobMode = null;

  Connection lDBC = null;

  MessageData lValError = null;
  Locale lLocale = lBC.getLocaleContext().getLocale();
  ResourceBundle lRes =
   ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                            lLocale);
  // Any throwable left over from the handling below is ignored.
  try {
   try {
    // Must run before the table is read, so that values just posted replace any stale ones cached
    // from an earlier render.
    maintainFormState(lBC, lPage, lPE);
    lJobType = lPage.getProperty(WfCreateEditJobHandler.TYPE);
    lJobMode = lPage.getProperty(WfCreateEditJobHandler.MODE);
    Hashtable lNvTable = getNameValueTable(lBC, lPage);

    lValError = new MessageData();
    lDBC = WfHandler.getAppsDatabaseConnection(lBC,
                                               lPage.getProperty("target"));
    WfJob lJob = null;
    // Fetched once and reused for both the listener's initForEdit and its submitJob.
    String lWFVers = WfHandler.getWFVersion(lBC, lDBC);
    // A mode other than NEW_JOB or EDIT_JOB leaves lJob null, so setLocale below throws and the
    // NullPointerException handler builds the result.
    if (lJobMode.equals(WfCreateEditJobHandler.NEW_JOB)) {
     lJob = createJobObject(lJobType);
    }
    else if (lJobMode.equals(WfCreateEditJobHandler.EDIT_JOB)) {
     lJob =
             createJobObjectForEdit(lJobType,
                                    Integer.parseInt(lPage.getProperty(JOB)),
                                    lDBC, lWFVers);
    }
    lJob.setLocale(lLocale);

    // If this returns false nothing is submitted. The common message and the MessageData are left
    // in the container for getErrorData to show when the page is redisplayed.
    if (!prepareBeforeSubmit(lJob, lValError, lNvTable, lDBC, lBC, lPage,
                             lJobType, lRes)) {
     String lErrMsg = lRes.getString("WF_DBMS_VAL_ERR"); //common validation error msg.
     Hashtable lContainer = OAMHandler.getContainer(lBC, lPage);
     lContainer.put(VAL_ERR_KEY, lErrMsg);
     lContainer.put(VAL_ERR_DATA_KEY, lValError);
     // Rebuilds the same page, so the form is shown again from the cached table with the user's
     // input intact.
     lResult = samePage(lBC, lPage);
    }
    else {
     // These casts match the object created above, because both use the same type code.
     if (lJobType.equals("B")) {
      ((WfBgEngine)lJob).submitJob(lDBC);
     }
     else if (lJobType.equals("L")) {
      ((WfAgentListener)lJob).submitJob(lDBC, lWFVers);
     }
     else if (lJobType.equals("P")) {
      ((WfPurge)lJob).submitJob(lDBC);
     }
     lResult = goToInformationPage(lBC, lPage, lJobType, lJob.getJobNum());
    }
   }
   catch (NullPointerException npe) {
    Logger.println(npe, 1);
    ArrayList lErrMsgs = new ArrayList();
    lErrMsgs.add("NULL_VALUE");
    lErrMsgs = Misc.getResourceBundleMessages(lErrMsgs, "oracle.apps.oam.resources.OAMResourceBundle",
                                              lBC);
    OAMMessages lErrors =
     new OAMMessages("error", lErrMsgs);
    lResult = OAMHandler.createMessagePage(lBC, lErrors);
   }
   catch (Exception e) {
    Logger.println(e, 1);
    ArrayList lErrMsgs = new ArrayList();
    lErrMsgs.add(e.getMessage());
    OAMMessages lErrors =
     new OAMMessages("error", lErrMsgs);
    lResult = OAMHandler.createMessagePage(lBC, lErrors);
   }
   finally {
    if (lDBC != null)
     WfHandler.returnAppsDatabaseConnection(lBC, lDBC);
   }
  }
  catch (Throwable t) {
  }

  // lResult is still null here if a non-Exception Throwable escaped the inner handlers and was
  // swallowed by the outer catch.
  Logger.println(lLC, "Out", 1);
  return lResult;
 }

 /**
  * Data provider for the error region. It always returns VAL_ERR_DATA, an empty MessageData when
  * there are no errors. When a validation message exists, it also returns node "errNode", the
  * message, and a dataset of errored field labels.
  */
 public static DataObject getErrorData(RenderingContext rc, String cellID,
                                       String dataID) {
  BajaContext lBC = BajaRenderingContext.getBajaContext(rc);
  Hashtable lContainer =
   OAMHandler.getContainer(lBC,
                                            PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc)));
  String lErrMsg = (String)lContainer.get(VAL_ERR_KEY);
  DictionaryData lVal = new DictionaryData();
  MessageData lValError = new MessageData();
  if (lErrMsg != null) {
   if (DEBUG)
    System.out.println("Found val err string");
   //Error Message object was stored in the session when this page was processed the last time.
   lValError = (MessageData)lContainer.get(VAL_ERR_DATA_KEY);
   ArrayList lErrFiels = (ArrayList)lContainer.get(ERR_FIELDS_KEY);

   if (lErrFiels != null) {
    int lListSize = lErrFiels.size();
    // Each field label is wrapped as a DictionaryData whose single key is "message", giving one
    // row per label.
    DataObject lData[] = new DataObject[lListSize];

    for (int i = 0; i < lListSize; i++) {
     String lField = (String)lErrFiels.get(i);
     DictionaryData lErrType = new DictionaryData("message", lField);
     lData[i] = lErrType;
    }
    ArrayDataSet lArr = new ArrayDataSet(lData);
    lVal.put(ERR_FIELDS_KEY, lArr);
   }
   //Even if there is not errored input fields we need a valid node so here is the last one
   lVal.put("node", "errNode");
   lVal.put("VAL_ERR_MSG", lErrMsg);
  }
  else {
   if (DEBUG)
    System.out.println("Did not find val err string");
  }
  //Delete the validation error message string and data from the session.
  lContainer.remove(VAL_ERR_KEY);
  lContainer.remove(VAL_ERR_DATA_KEY);
  lVal.put("VAL_ERR_DATA", lValError);

  return lVal;
 }

 /**
  * Data provider for the form. In edit mode it loads the job from the database and copies its
  * values into the form buffer on the first call only. It returns node "okNode" with formData and
  * renderData, or "errNode" with the message of any exception.
  */
 public static DataObject getFormData(RenderingContext rc, String cellID,
                                      String dataID) {
  final String lFuncName = "getFormData";
  if (DEBUG)
   System.out.println("In:" + clNm + "." + lFuncName);
  Throwable lErr = null;
  ArrayMap lDataMap = new ArrayMap();
  Hashtable lNVTable = null;
  Hashtable lRenderData = null;

  try {
   // Access Baja objects
   BajaContext lBCtx = BajaRenderingContext.getBajaContext(rc);
   Locale lLocale = lBCtx.getLocaleContext().getLocale();
   Page lDePg =
    PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
   String lMode = lDePg.getProperty(MODE);

   String lJobType = lDePg.getProperty(TYPE);
   Hashtable lContainer = OAMHandler.getContainer(lBCtx);
   // Null before the first edit render; it is set to FALSE once the job has been copied into the
   // buffer.
   Boolean lIsFirstCall = (Boolean)lContainer.get(IS_FIRST_CALL);
   if (lMode.equals(EDIT_JOB)) {
    // The connection is used only to build the job and is returned in the finally block, even when
    // loading fails.
    Connection lDBC = null;
    lDBC =
            WfHandler.getAppsDatabaseConnection(rc, lDePg.getProperty("target"));
    try {
    String lWFVersion = WfHandler.getWFVersion(lBCtx, lDBC);
    WfJob lJob =
     createJobObjectForEdit(lJobType, Integer.parseInt(lDePg.getProperty(JOB)),
                            lDBC, lWFVersion);
    lJob.setLocale(lLocale);

    /* Page can be reloaded during execution of no-wait lov.
       Consequently populateNameValueTable will be called multiple times.
       That case values set by user will be always overriten. So it is necessary to
       control how many times that table is initialized */
    if (lIsFirstCall == null || lIsFirstCall) {
     populateNameValueTable(lJob, lJobType, rc);
     lContainer.put(IS_FIRST_CALL, Boolean.FALSE);
    }
    }
    finally {
     WfHandler.returnAppsDatabaseConnection(rc, lDBC);
    }
   }
   lNVTable = getNameValueTable(lBCtx, lDePg);
   lRenderData = getRenderData(lBCtx, lDePg);
  }
  catch (Exception e) {
   Logger.println(e, 2);
   lErr = e;
  }
  // Any exception above, including a NullPointerException from a missing mode property, makes the
  // page render the error node instead of the form.
  if (lErr != null) {
   lDataMap.put("node", "errNode");
   lDataMap.put("errMsg", lErr.getMessage());
  }
  else {
   lDataMap.put("node", "okNode");
   lDataMap.put("formData", new DictionaryData(lNVTable));
   lDataMap.put("renderData",
                             new DictionaryData(lRenderData));
  }

  return new DictionaryData(lDataMap);
 }

 /**
  * Builds the page title as "<submit or edit label> <job type label>: ", adds "<job number>: " in
  * edit mode, then fills the target into a trailing {0} placeholder. For example, edit mode with
  * type "L" and job 42 yields the edit label, the listener label, then ": 42: " followed by the
  * target.
  */
 public static DataObject getHeader(RenderingContext rc, String cellID,
                                    String dataID) {
  final String lFuncName = "getHeader";
  if (DEBUG)
   System.out.println("In:" + clNm + "." + lFuncName);
  BajaContext lBCtx = BajaRenderingContext.getBajaContext(rc);
  Page lDePg =
   PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
  String lTarget = lDePg.getProperty("target");
  String lJobType = lDePg.getProperty(TYPE);
  String lMode = lDePg.getProperty(MODE);
  String lJobNum = lDePg.getProperty(JOB);

  Locale lLoc = lBCtx.getLocaleContext().getLocale();
  String lHdr = "";
  ResourceBundle lRes =
   ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                            lLoc);
  // The key is derived from the type code, so type "P" looks up WF_DBMS_P; a code with no resource
  // entry throws MissingResourceException.
  String lJobTypeString = lRes.getString("WF_DBMS_" + lJobType);
  String lStartHdr = null;
  if (lMode.equals(NEW_JOB))
   lStartHdr = lRes.getString("WF_DBMS_SUBMIT");
  else if (lMode.equals(EDIT_JOB))
   lStartHdr = lRes.getString("WF_DBMS_EDIT");

  lHdr += lStartHdr + " " + lJobTypeString + ": ";
  if (lMode.equals(EDIT_JOB))
   lHdr += lJobNum + ": ";
  Object[] lParams = { lTarget };
  MessageFormat lHdrFormat = new MessageFormat(lHdr + "{0}");
  lHdr = lHdrFormat.format(lParams);
  ArrayMap pageData = new ArrayMap(1);
  pageData.put("header", lHdr);
  return new DictionaryData(pageData);
 }


 /**
  * Builds the launch URI for the work item type list of values, with the target escaped by
  * escapeJS before it is embedded in the path, and returns it under the WORK_ITEM_TYPE key.
  */
 public static DataObject getLaunchString(RenderingContext rc, String cellID,
                                          String dataID) {
  DictionaryData lVal = new DictionaryData();
  BajaContext lBC = BajaRenderingContext.getBajaContext(rc);
  Page lPg =
   PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
  String lTarget = lPg.getProperty("target");
  String lLaunchString = "oam/wfm/workitemtypeLov$target=" + escapeJS(lTarget);
  String lLOVButton = "form1";
  String lLOVField = "dummy";
  lLaunchString =
          OAMHandler.getLaunchLovURI(rc, lLaunchString, lLOVButton, WORK_ITEM_TYPE,
                                     lLOVButton, lLOVField);
  lVal.put(WORK_ITEM_TYPE, lLaunchString);

  return lVal;
 }

 /**
  * Returns the form buffer for the current page container, creating an empty one and caching it on
  * first use. maintainFormState and populateNameValueTable only put values into the returned table
  * and never store it back, so their changes reach later calls through this cached object.
  */
 protected static Hashtable getNameValueTable(BajaContext pBCtx,
                                              Page pPg) throws Exception {
  String lLC =
   OAMHandler.oamLogCntx(clNm, "getNameValueTable", pBCtx);
  Logger.println(lLC, "In", 1);

  Hashtable lContainer = OAMHandler.getContainer(pBCtx, pPg);
  String lContainerKey = (String)lContainer.get("key");
  String lSessionKey =
   OAMHandler.append(lContainerKey, D_FORM_BUFFER_KEY);
  Hashtable lBObj = (Hashtable)OAMHandler.getCachedObject(pBCtx, lSessionKey);

  if (lBObj == null) {
   Logger.println(lLC, "lBObj == null", 1);
   // Retrieve the post data hashtable
   lBObj = new Hashtable();
   // Setup initial populate
   OAMHandler.setCachedObject(pBCtx, lSessionKey, lBObj,
                              LONG_LIFE); // 10 min session timeout
  }
  Logger.println(lLC, "Out", 1);

  return lBObj;
 }

 /**
  * Returns flags that control which fields are rendered. Only listener jobs get RENDER_WAIT; it
  * stays FALSE if the version lookup throws or yields nothing. Other job types get an empty table.
  */
 protected static Hashtable getRenderData(BajaContext pBC, Page pPg) {
  Hashtable lNTable = new Hashtable();
  String lJobType = pPg.getProperty(TYPE);
  String lTarget = pPg.getProperty("target");

  // The wait field is only rendered for agent listeners on Workflow 2.6.2 or later
  if (lJobType.equals("L")) {
   Boolean lRet = Boolean.FALSE;
   try {
    Connection lDBC = WfHandler.getAppsDatabaseConnection(pBC, lTarget);
    String lWFVers = WfHandler.getWFVersion(pBC, lDBC);
    WfHandler.returnAppsDatabaseConnection(pBC, lDBC);
    if (!JavaUtil.isNullOrEmpty(lWFVers)) {
     if (JavaUtil.compareVersion(lWFVers, "2.6.2") >= 0)
      lRet = Boolean.TRUE; 
    }
   }
   catch (Exception e) {
    Logger.println(e, 1);
   }
   lNTable.put(RENDER_WAIT, lRet);
  }
  return lNTable;
 }

 /**
  * Event handler that just delegates to OAMHandler.goToPreviousPage. The success page built by
  * goToInformationPage carries the event name gotToPreviousPage in its page data.
  */
 public static EventResult getToPreviousPage(BajaContext pBCtx, Page pPg,
                                             PageEvent pEvt) throws Throwable {
  String lLC =
   OAMHandler.oamLogCntx(clNm, "gotToPreviousPage", pBCtx);
  Logger.println(lLC, "In", 1);

  EventResult lVal = OAMHandler.goToPreviousPage(pBCtx, pPg, pEvt);
  Logger.println(lLC, "In", 1);
  return lVal;
 }


 /**
  * Called only after a successful submit. It drops the form buffer and the container so the next
  * visit starts with an empty form, then shows a success message built from the type label and the
  * job number.
  */
 private static EventResult goToInformationPage(BajaContext pBC,
                                                Page pPage, String pJobType,
                                                int pJobNum) throws Exception {

  // Must run before removeContainer, because the buffer's session key is built from the
  // container's "key" entry.
  OAMHandler.removeSessionObject(pBC,
                                 OAMHandler.append(((String)OAMHandler.getContainer(pBC,
                                                                                    pPage).get("key")),
                                                   D_FORM_BUFFER_KEY));
  OAMHandler.removeContainer(pBC);


  ArrayMap pageData = new ArrayMap();
  pageData.put("event", "gotToPreviousPage");
  Locale lLoc = pBC.getLocaleContext().getLocale();
  ResourceBundle lRes =
   ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                            lLoc);
  String lPattern = lRes.getString("WF_DBMS_SUBMIT_JOB_SUCCESS");
  String lType = lRes.getString("WF_DBMS_" + pJobType);
  // String.valueOf keeps the number free of locale grouping; passing the int straight to
  // MessageFormat would render 12345 as "12,345" in many locales.
  String lJobNum = String.valueOf(pJobNum);
  EventResult lVal =
   OAMHandler.createInformationPage(pBC, pPage,
                                    MessageFormat.format(lPattern, lType, lJobNum),
                                    pageData);
  return lVal;
 }

 /**
  * Copies every request parameter, not only form fields, into the buffer, turning null or empty
  * values into "". Keys that were not posted keep their earlier values, such as those loaded by
  * populateNameValueTable.
  */
 protected static void maintainFormState(BajaContext pBCtx, Page pPg,
                                         PageEvent pEvt) throws Throwable {
  String lLC =
   OAMHandler.oamLogCntx(clNm, "maintainFormState", pBCtx);
  Logger.println(lLC, "In", 1);
  Hashtable lNvTable = getNameValueTable(pBCtx, pPg);
  Enumeration lEnum = pEvt.getParameterNames();

  while (lEnum.hasMoreElements()) {
   String lParam = (String)lEnum.nextElement();
   lNvTable.put(lParam, destroyNull(pEvt.getParameter(lParam)));
   if(DEBUG)
    System.out.println(lParam+"\t"+pEvt.getParameter(lParam));
  }
  Logger.println(lLC, "Out", 1);
 }

 /**
  * Converts a loaded job into the form's string values, the reverse of prepareBeforeSubmit. Dates
  * are split into a date string and separate hour, minute and second fields, and intervals into
  * four count fields.
  */
 private static void populateNameValueTable(WfJob pJob,
                                            String pType,
                                            RenderingContext rc) throws Exception {
  Hashtable lNvTable = getNameValueTable(BajaRenderingContext.getBajaContext(rc),

                                         PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc)));
  String lRunTime = "";
  String lDate = null;
  String lNextHr = "00";
  String lNextMin = "00";
  String lNextSec = "00";

  java.util.Date lDateTime = pJob.getNextDate();
  if (lDateTime != null) {
   lDate = WfJob.getStrDate(lDateTime, pJob.getLocale());
   lRunTime = WfJob.getStrTime(lDateTime, pJob.getLocale());
   // Assumes getStrTime returns "HH:mm:ss": "14:05:09" splits into "14", "05" and "09". A job with
   // no next date keeps "" for the date and "00" for each time part.
   lNextHr = lRunTime.substring(0, 2);
   lNextMin = lRunTime.substring(3, 5);
   lNextSec = lRunTime.substring(6);
  }
  else
   lDate = "";

  lNvTable.put(NEXT_DATE, lDate);

  if(DEBUG) {
   Logger.println("lRunTime: "+lRunTime, 0);   
   Logger.println("lNextHr: "+lNextHr, 0);
   Logger.println("lNextMin: "+lNextMin, 0);
   Logger.println("lNextSec: "+lNextSec, 0);
  }

 
  lNextHr = destroyNull(lNextHr);
  lNextMin = destroyNull(lNextMin);
  lNextSec = destroyNull(lNextSec);
 
  lNvTable.put(NEXT_HOURS, lNextHr);
  lNvTable.put(NEXT_MINUTES, lNextMin);
  lNvTable.put(NEXT_SECONDS, lNextSec);

  WfJobInterval lInterval = pJob.getJobInterval();
  int lDays = 0;
  int lHours = 0;
  int lMinutes = 0;
  int lSeconds = 0;
  // A job with no interval shows "0" in all four interval fields.
  if (lInterval != null) {
   lDays = lInterval.getDays();
   lHours = lInterval.getHours();
   lMinutes = lInterval.getMinutes();
   lSeconds = lInterval.getSeconds();
  }

  lNvTable.put(INTERVAL_DAYS, String.valueOf(lDays));
  lNvTable.put(INTERVAL_HOURS, String.valueOf(lHours));
  lNvTable.put(INTERVAL_MINUTES, String.valueOf(lMinutes));
  lNvTable.put(INTERVAL_SECONDS, String.valueOf(lSeconds));

  if (pType.equals("B")) {
   String lItemType = destroyNull(((WfBgEngine)pJob).getItemType());
   lNvTable.put(WORK_ITEM_TYPE, lItemType);
   int lMinThreshold = ((WfBgEngine)pJob).getMinThreshold();

   String lMinThStr = null;
   // A negative threshold is shown as an empty field, and prepareBeforeSubmit turns an empty field
   // back into -1, so an unset threshold survives the round trip.
   if (lMinThreshold < 0) {
    lMinThStr = "";
   }
   else {
    lMinThStr = String.valueOf(lMinThreshold);
   }
   lNvTable.put(MIN_THRESHOLD, lMinThStr);
   int lMaxThreshold = ((WfBgEngine)pJob).getMaxThreshold();
   String lMaxThStr = null;
   if (lMaxThreshold < 0) {
    lMaxThStr = "";
   }
   else {
    lMaxThStr = String.valueOf(lMaxThreshold);
   }
   lNvTable.put(MAX_THRESHOLD, lMaxThStr);
   lNvTable.put(PR_DEFERRED,
                                  convertToYN(((WfBgEngine)pJob).getPrDeferred()));
   lNvTable.put(PR_TIMEOUT,
                                  convertToYN(((WfBgEngine)pJob).getPrTimeout()));
   lNvTable.put(PR_STUCK, convertToYN(((WfBgEngine)pJob).getPrStuck()));
  }
  else if (pType.equals("L")) {
   String lAgent = destroyNull(((WfAgentListener)pJob).getAgent());
   lNvTable.put(AGENT, lAgent);
   int lWt = ((WfAgentListener)pJob).getWait();
   // A negative wait is shown as "0", unlike thresholds, which become empty.
   if (lWt < 0) { 
    lWt= 0;
   }
   lNvTable.put(WAIT, String.valueOf(lWt));
  }
  else if (pType.equals("P")) {
   String lItemType = destroyNull(((WfPurge)pJob).getItemType());
   lNvTable.put(WORK_ITEM_TYPE, lItemType);
   Logger.println("lItemType: "+lItemType, 0);

   String lItemKey = destroyNull(((WfPurge)pJob).getItemKey());
   lNvTable.put(WORK_ITEM_KEY, lItemKey);
   Logger.println("lItemKey: "+lItemKey, 0);

   java.util.Date lEDateTime = ((WfPurge)pJob).getEndDate();
   String lRunTime1 = "";
   String lDate1 = "";
   String lEndHr = "00";
   String lEndMin = "00";
   String lEndSec = "00";

   // The purge end date is split the same way as the next date; with no end date the date stays ""
   // and each time part stays "00".
   if (lEDateTime != null) {
    Logger.println("lEDate: "+lEDateTime.toString(), 0);   
    lDate1 = WfJob.getStrDate(lEDateTime, pJob.getLocale());
    lRunTime1 = WfJob.getStrTime(lEDateTime, pJob.getLocale());
    lEndHr = lRunTime1.substring(0, 2);
    lEndMin = lRunTime1.substring(3, 5);
    lEndSec = lRunTime1.substring(6);
   }

   Logger.println("lEndDate: "+lDate1, 0);   
   lNvTable.put(END_DATE, lDate1);
  
   if(DEBUG) {
    Logger.println("lETime: "+lRunTime1, 0);   
    Logger.println("lEHr: "+lEndHr, 0);
    Logger.println("lEMin: "+lEndMin, 0);
    Logger.println("lESec: "+lEndSec, 0);
   }
 
   lEndHr = destroyNull(lEndHr);
   lEndMin = destroyNull(lEndMin);
   lEndSec = destroyNull(lEndSec);
 
   lNvTable.put(END_HOURS, lEndHr);
   lNvTable.put(END_MINUTES, lEndMin);
   lNvTable.put(END_SECONDS, lEndSec);

   lNvTable.put(COMMIT, convertToYN(((WfPurge)pJob).getCommit()));
   lNvTable.put(PERS_TYPE, destroyNull(((WfPurge)pJob).getPersType()));
  }
 }

 /**
  * Copies the buffer's strings onto the job and validates them. Each failure adds a keyed entry to
  * pErrMsg and a field label to lErrFields, and makes the method return false. A field that fails
  * to parse skips its setter, so the job keeps its previous value for it.
  */
 protected static boolean prepareBeforeSubmit(WfJob pJob,
                                              MessageData pErrMsg,
                                              Hashtable lNvTable,
                                              Connection pDBC,
                                              BajaContext pBC,
                                              Page pPage,
                                              String pJobType,
                                              ResourceBundle pRB) throws Throwable {
  boolean lRet = true;
  boolean lFieldNotValid = false;
  ArrayList lErrFields = new ArrayList();

  String lDate = (String)lNvTable.get(NEXT_DATE);
  String lHours = (String)lNvTable.get(NEXT_HOURS);
  String lMinutes = (String)lNvTable.get(NEXT_MINUTES);
  String lSeconds = (String)lNvTable.get(NEXT_SECONDS);

  String lDays = (String)lNvTable.get(INTERVAL_DAYS);
  String lIHours = (String)lNvTable.get(INTERVAL_HOURS);
  String lIMinutes = (String)lNvTable.get(INTERVAL_MINUTES);
  String lISeconds = (String)lNvTable.get(INTERVAL_SECONDS);

  String lAgent = (String)lNvTable.get(AGENT);
  String lWait = (String)lNvTable.get(WAIT);
  String lItemType = (String)lNvTable.get(WORK_ITEM_TYPE);

  String lMinThreshold = (String)lNvTable.get(MIN_THRESHOLD);
  String lMaxThreshold = (String)lNvTable.get(MAX_THRESHOLD);
  String lPrDefStr = (String)lNvTable.get(PR_DEFERRED);
  String lPrTimeOutStr = (String)lNvTable.get(PR_TIMEOUT);
  String lPrStuckStr = (String)lNvTable.get(PR_STUCK);

  String lItemKey = (String)lNvTable.get(WORK_ITEM_KEY);
  String lEndDate = (String)lNvTable.get(END_DATE);
  String lEndHr = (String)lNvTable.get(END_HOURS);
  String lEndMin = (String)lNvTable.get(END_MINUTES);
  String lEndSec = (String)lNvTable.get(END_SECONDS);
  String lCommitStr = (String)lNvTable.get(COMMIT);
  String lPersType = (String)lNvTable.get(PERS_TYPE);


  java.util.Date lJobDate = null;
  WfJobInterval lInt = null;
  String lWFVers = null;

  // A version lookup failure is only logged; lWFVers then stays null, which skips the validateWait
  // check further down.
  try {
   lWFVers = WfHandler.getWFVersion(pBC, pDBC);
  }
  catch (WfSystemCheckException wsce) {
   Logger.println("ERROR while retrieving version: "+wsce.getMessage(), 2);
   Logger.println(wsce, 2);
  } 

  //first get the user given date.
  lJobDate = prepareDate(lDate, lHours, lMinutes, lSeconds);

  //recurring interval
  try {
   lInt =
           WfJobInterval.prepareJobInterval(lDays, lIHours, lIMinutes, lISeconds,
                                            pJob.getLocale());
  }
  catch (WfJobIntervalException wjie) {
   // lInt stays null and is still set on the job below; lFieldNotValid then stops
   // validateJobInterval from adding a second "run every" entry.
   lRet = false;
   Logger.println(wjie,  1);
   pErrMsg.addError("run_interval_error", wjie.getMessage(), null);
   if (!lFieldNotValid) {
    lFieldNotValid = true;
    lErrFields.add(pRB.getString("WF_DBMS_RUN_EVERY") + ": " +
                     wjie.getMessage());
   }

  }
  // A blank date field gives a null next date, which is set as is.
  pJob.setNextDate(lJobDate);
  pJob.setJobInterval(lInt);

  if (pJobType.equals("B")) {
   ((WfBgEngine)pJob).setItemType(lItemType);
   // -1 stands for a blank field. For example, "" keeps -1, "5" sets 5, and "abc" throws before
   // the setter runs, adding the INVALID_MIN error.
   int lMinTh = -1;
   try {
    if (!JavaUtil.isNullOrEmpty(lMinThreshold))
     lMinTh = Integer.parseInt(lMinThreshold);
    ((WfBgEngine)pJob).setMinThreshold(lMinTh);
   }
   catch (NumberFormatException npe) {
    lRet = false;
    Logger.println(npe, 1);
    pErrMsg.addError("minthreshold_err", pRB.getString("INVALID_MIN"),
                         null);
    lErrFields.add(pRB.getString("WF_DBMS_MIN_THRESHOLD"));
   }

   int lMaxTh = -1;
   try {
    if (!JavaUtil.isNullOrEmpty(lMaxThreshold))
     lMaxTh = Integer.parseInt(lMaxThreshold);
    ((WfBgEngine)pJob).setMaxThreshold(lMaxTh);
   }
   catch (NumberFormatException npe) {
    lRet = false;
    Logger.println(npe, 1);
    pErrMsg.addError("maxthreshold_err", pRB.getString("INVALID_MAX"),
                         null);
    lErrFields.add(pRB.getString("WF_DBMS_MAX_THRESHOLD"));
   }

   // Any value other than "Y" clears the flag.
   if (lPrDefStr.equals("Y"))
    ((WfBgEngine)pJob).setPrDeferred(true);
   else
    ((WfBgEngine)pJob).setPrDeferred(false);

   if (lPrTimeOutStr.equals("Y"))
    ((WfBgEngine)pJob).setPrTimeout(true);
   else
    ((WfBgEngine)pJob).setPrTimeout(false);

   if (lPrStuckStr.equals("Y"))
    ((WfBgEngine)pJob).setPrStuck(true);
   else
    ((WfBgEngine)pJob).setPrStuck(false);
  }
  else if (pJobType.equals("L")) {
   ((WfAgentListener)pJob).setAgent(lAgent);
   // As with thresholds, a blank wait becomes -1, and a non-numeric wait adds the INVALID_WAIT
   // error without calling setWait.
   int lWt = -1;
   try {
    if (!JavaUtil.isNullOrEmpty(lWait))
     lWt = Integer.parseInt(lWait);
    ((WfAgentListener)pJob).setWait(lWt);
   }
   catch (NumberFormatException npe) {
    lRet = false;
    Logger.println(npe, 1);
    pErrMsg.addError("wait_err", pRB.getString("INVALID_WAIT"), null);
    lErrFields.add(pRB.getString("WF_DBMS_WAIT"));
   }
  }
  else if (pJobType.equals("P")) {
   ((WfPurge)pJob).setItemType(lItemType);
   ((WfPurge)pJob).setItemKey(lItemKey);
   // The purge end date uses the same parsing as the next date, so a blank end date field gives
   // null.
   java.util.Date lEDate =
    prepareDate(lEndDate, lEndHr, lEndMin, lEndSec);
   ((WfPurge)pJob).setEndDate(lEDate);
   if (lCommitStr.equals("Y"))
    ((WfPurge)pJob).setCommit(true);
   else
    ((WfPurge)pJob).setCommit(false);
   ((WfPurge)pJob).setPersType(lPersType);
  }

  try {
   // Skipped when the interval already failed to parse, so at most one "run every" label is added
   // to the field list.
   if (!lFieldNotValid)
    pJob.validateJobInterval();
  }
  catch (WfInvalidJobException wije) {
   lRet = false;
   Logger.println(wije,  1);
   if(!lFieldNotValid) {
    lFieldNotValid = true;
    lErrFields.add(pRB.getString("WF_DBMS_RUN_EVERY") + ": " +
                     wije.getMessage());
   } 
   pErrMsg.addError("job_interval_error", wije.getMessage(), null);
  }
  // The item type checks receive the database connection, unlike the interval, agent and wait
  // checks.
  if (pJobType.equals("B")) {
   try {
    ((WfBgEngine)pJob).validateItemType(pDBC);
   }
   catch (WfInvalidJobException wije) {
    lRet = false;
    Logger.println(wije, 1);
    pErrMsg.addError("wit_err", wije.getMessage(), null);
    lErrFields.add(pRB.getString("WF_CWI_WIT"));
   }
  }
  else if (pJobType.equals("L")) {
   try {
    ((WfAgentListener)pJob).validateAgent();
   }
   catch (WfInvalidJobException wije) {
    lRet = false;
    Logger.println(wije,  1);
    pErrMsg.addError("job_interval_error", wije.getMessage(), null);
    lErrFields.add(pRB.getString("WF_DBMS_AGENT"));
   }

   try {
    // The wait is checked only for Workflow 2.6.2 or later, the same rule getRenderData uses to
    // show the wait field.
    if(!JavaUtil.isNullOrEmpty(lWFVers) && JavaUtil.compareVersion(lWFVers, "2.6.2") >= 0)
     ((WfAgentListener)pJob).validateWait();
   }
   catch (WfInvalidJobException wije) {
    lRet = false;
    Logger.println(wije,  1);
    pErrMsg.addError("wait_err", wije.getMessage(), null);
    lErrFields.add(pRB.getString("WF_DBMS_WAIT"));
   }
  }
  else if (pJobType.equals("P")) {
   try {
    ((WfPurge)pJob).validateItemType(pDBC);
   }
   catch (WfInvalidJobException wije) {
    lRet = false;
    Logger.println(wije, 1);
    pErrMsg.addError("wit_err", wije.getMessage(), null);
    lErrFields.add(pRB.getString("WF_CWI_WIT"));
   }
  }
  
  // The field list is stored only on failure; getErrorData turns it into the list of errored
  // fields.
  if(!lRet) {
   Hashtable lContainer = OAMHandler.getContainer(pBC, pPage);
   lContainer.put(ERR_FIELDS_KEY, lErrFields);
  }
  return lRet;
 }


 /**
  * Returns null when the date is blank, meaning no date is set. Otherwise it parses date, hours,
  * minutes and seconds joined as "MM/dd/yyyy HH:mm:ss" in the default time zone. Parsing is
  * lenient by default, so an out-of-range part such as minute 75 rolls into the next hour, while
  * an empty part fails with ParseException.
  */
 protected static java.util.Date prepareDate(String pDate, String pHours,
                                             String pMinutes,
                                             String pSeconds) throws Throwable {
  java.util.Date lDateTime = null;
  if(!JavaUtil.isNullOrEmpty(pDate))
   lDateTime =
       new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(pDate + " " + pHours +
                                                         ":" + pMinutes + ":" +
                                                         pSeconds);
  return lDateTime;
 }


 /**
  * Rebuilds a page with the same name and every property passed through URLUtil.decode, so the
  * redisplayed form keeps its type, mode, job number and target.
  */
 protected static EventResult samePage(BajaContext pBC, Page pPg) {
  Dictionary lHash = pPg.getProperties();
  String lPgNm = pPg.getName();
  Enumeration lProps = lHash.keys();
  Page lRVal = new Page(lPgNm);
  while (lProps.hasMoreElements()) {
   String lKey = (String)lProps.nextElement();
   lRVal.setProperty(lKey, URLUtil.decode(pPg.getProperty(lKey)));
  }
  return new EventResult(lRVal);
 }          
}
