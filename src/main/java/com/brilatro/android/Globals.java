/*
 * Constants shared across the app: preference keys, intent actions and extras, request and
 * notification ids, network and storage limits, task attribute names and a
 * file-extension-to-MIME-type lookup. The lookup is built once in the static initialiser from
 * MIME_TYPE_MAP, whose first column is the type and whose remaining columns are its extensions.
 * Several fields are non-final statics, so any class can change them at runtime for the whole
 * process.
 */
package com.brilatro.android;

import java.util.ArrayList;
import java.util.HashMap;

public class Globals {

    public static final String PREFS_NAME = "BrilaTroPreferences";

    public static final String PREF_FILEBROWSER_DIR = "filebrowser.currentdir";

    /**
     * Brilatro tests for this key to decide whether an install is already configured.
     */
    public static final String PREF_COMM_HOST = "commHost";
    public static final String PREF_COMM_SECURE = "commSecure";
    public static final String PREF_COMM_PORT = "commPort";
    public static final String PREF_COMM_USER = "commEmail";
    public static final String PREF_COMM_PASS = "commPassword";
    public static final String PREF_GWVERSION = "gwVersion";
    public static final String PREF_INIT = "initialised";
    public static final String PREF_LANG_UPDATE_SHOWN = "langUpdateShown";
    public static final String PREF_ABOUT = "about";
    public static final String PREF_WORKFLOW = "workflow";
    public static final String PREF_WORKFLOW_NUM = "workflowNumber";
    public static final String PREF_WORKFLOW_UPD = "workflowUpdated";
    public static final String PREF_WORKFLOW_DEF_GUID = "workflowDefault";
    public static final String PREF_WHITELIST = "whitelist";
    public static final String PREF_WHITELIST_UPD = "whitelist.updated";
    /**
     * Brilatro resets this to false on every app start.
     */
    public static final String PREF_LOCALE_CHANGED = "isLocaleChanged";

    public static final String PREF_OPT_ONECLICK = "optOneClick";
    public static final String PREF_OPT_DELAY_RECORDING = "optDelayRecording";
    public static final String PREF_OPT_VIBRATE_ON_RECORD = "optVibrateOnRecord";
    public static final String PREF_OPT_AUTO_SYNC_INTERVAL = "optAutoSync";
    public static final String PREF_OPT_USE_HIGHER_QUALITY_AUDIO = "optUseHigherQualityAudio";
    public static final String PREF_OPT_ENABLE_HIGHER_QUALITY_AUDIO = "optEnableHigherQualityAudio";
    public static final String PREF_OPT_USER_ACTION_ON_USE_HIGHER_QUALITY_AUDIO = "optUserActionOnUseHigherQualityAudio";
    
    public static final String PREF_OPT_VIEWALL = "optShowAll";
    
    public static final String TMP_IMG_FILE = "tmpCaptureFile";

    /**
     * CommunicationService dispatches on these; upload and sync each check their own running flag,
     * and the combined action runs both.
     */
    public static final String ACTION_UPLOAD = "com.brilatro.android.ACTION_UPLOAD";
    public static final String ACTION_SYNC = "com.brilatro.android.ACTION_SYNC";
    public static final String ACTION_UPLOAD_AND_SYNC = "com.brilatro.android.ACTION_UPLOAD_AND_SYNC";
    public static final String ACTION_ONECLICK = "com.brilatro.android.ACTION_ONECLICK";
    public static final String ACTION_ONECLICK_AFTER = "com.brilatro.android.ACTION_ONECLICK_AFTER";

    public static String LOG_TAG = "BrilaTroRecorder";

    public static final int DICTATION_SOURCE_ALL = -1;
    public static final int DICTATION_SOURCE_BLACKBERRY = 7;

    public static final int REQUESTCODE_MAIL = 1;
    public static final int REQUESTCODE_PREFS = 2;
    public static final int REQUEST_CODE_CAPTURE = 3;
    /**
     * Not final, so changing it moves the foreground notification id CommunicationService uses.
     */
    public static int NOTIFICATION_ID_UPLOAD = 1;
    public static int SYNC_REQUEST_CODE = 1;
    
    

   
    public static int UPLOAD_CHUNK_SIZE = 64000;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    public static int MAX_ATTACH_SIZE = (1024 * 1024 * 50); // 50 megabytes
    public static final long STORAGE_LIMIT_WARN = 12;
    public static final long STORAGE_LIMIT_DISABLE = 10;

    public static final int STORAGE_CHECK_TIMER_INTVL = 10000;
    public static final int STORAGE_CHECK_DIALOG_INTVL = 30000;

    public static final String INTENT_PARAM_SHOWERRORS = "showErrors";
    public static final String INTENT_PARAM_TASKID = "taskID";

    public static final String TASK_ATT_GUID = "guid";
    public static final String TASK_ATT_STATUS_GUID = "statusGuid";
    public static final String TASK_ATT_PRIORITY_GUID = "priorityGuid";
    public static final String TASK_ATT_PRIORITY_DUE_BY = "priorityEscalate";
    public static final String TASK_ATT_SOURCE = "source";
    public static final String TASK_ATT_CREATION_DATE = "creationDate";
    public static final String TASK_ATT_LOCKEDBYUSER = "lockedbyuser";
    public static final String TASK_ATT_PRIORITY = "priority";
    public static final String TASK_ATT_TITLE = "title";
    public static final String TASK_ATT_LENGTH = "length";
    public static final Object TASK_ATT_ACTION = "action";

    public static final int CONNECTION_TIMEOUT = 20000;

    public static final int SOCKET_TIMEOUT = 10000;
    /**
     * 60 × 1000 − 1000 = 59,000, one second short of 60,000.
     */
    public static final int DEFAULT_RETRY_UPLOAD_INTERVAL = ((60 * 1000) - 1000);

    public static final int MAX_PREV_REQ = 15;

    /**
     * Extensions are written in lowercase, and HashMap lookup is case-sensitive, so "PDF" would
     * not match the "pdf" key.
     */
    static String[][] MIME_TYPE_MAP = new String[][] {
        {"application/pdf",            "pdf"},
        {"text/plain",                 "txt", "log", "debug"},
        {"text/html",                  "html"},
        {"text/xml",                   "xml"},
        {"application/msword",         "doc", "docx"},
        {"application/vnd.ms-excel",   "xls", "xlsx"},
        {"application/vnd.ms-powerpoint", "ppt", "pptx"},
        {"image/*",                    "jpg", "jpeg", "png", "gif", "tiff", "bmp", "tif"},
        {"image/svg+xml",              "svg"},
        {"application/rtf",            "rtf"},
        {"audio/*",                    "wav", "mp3", "amr", "bhf"},
        {"message/rfc822",             "eml"},
    };

    /**
     * Each row pairs a preference key with a type letter: "s" for host, port, user, password and
     * sync interval, "b" for the secure and view-all flags.
     */
    public static final String[][] PREFS_LIST = {
        {Globals.PREF_COMM_HOST, "s"},
        {Globals.PREF_COMM_PORT, "s"},
        {Globals.PREF_COMM_SECURE, "b"},
        {Globals.PREF_COMM_USER, "s"},
        {Globals.PREF_COMM_PASS, "s"},
        {Globals.PREF_OPT_AUTO_SYNC_INTERVAL, "s"},
        {Globals.PREF_OPT_VIEWALL, "b"},
    };

    static HashMap<String, String> _mimeLookup = new HashMap<String, String>();
    static {
        for (String[] row : Globals.MIME_TYPE_MAP) {
            // Rows holding only a type add nothing; an extension listed in two rows would keep the
            // later row's type.
            if (row.length > 1) {
                for (int i = 1; i < row.length; i++) {
                    Globals._mimeLookup.put(row[i], row[0]);
                }
            }
        }
    }

    /**
     * One mutable list shared by every caller in the process.
     */
    public static ArrayList<String> _logRequests = new ArrayList<String>();
}
