/*
 * Sends each message to Android logcat and, when the matching save flag on ObveRioApplication is
 * set, appends it through writeLogFile to a text file under logDirName. writeLogFile prefixes a
 * timestamp, a level tag and the TAG. It opens an L_ file lazily on the first write and switches
 * to a Log_ file once the current file passes 1 MB. Send, receive and button lines also go to an
 * in-memory list that addRecentLog caps and getRecentLogs exposes. The file path, the enable flag,
 * the date format and the list are static shared state, and every use of them happens under the
 * AppLogger class lock.
 */
package com.obverio.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.obverio.application.ObveRioApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppLogger {
    @SuppressLint({"SimpleDateFormat"})
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Path of the file being appended to; it stays null until the first file write picks a name.
     */
    private static String currentLogFile = null;
    /**
     * Stays false until the first file write; while it is false, the next write starts a fresh L_
     * file instead of checking the size.
     */
    private static boolean fileLogEnabled = false;
    /**
     * Tail of recent send, receive and button lines, oldest first, bounded by addRecentLog.
     */
    private static List<String> recentLogs = new ArrayList();

    public static synchronized List<String> getRecentLogs() {
        List<String> list;
        synchronized (AppLogger.class) {
            // Hands back the live list that addRecentLog keeps changing, not a snapshot of it.
            list = recentLogs;
        }
        return list;
    }

    public static void recordButtonClick(Context context, String TAG, String btnName, String sourceVal) {
        // A null TAG or button name returns before the analytics event and before any logging.
        if (TAG == null || btnName == null) {
            logError(TAG, "btn record error: null TAG/button name");
            return;
        }
        // The MobclickAgent event "click"/"button" fires for every accepted click, whatever the
        // file logging flags are.
        MobclickAgent.onEvent(context, "click", "button");
        String log = "[" + btnName + "] click. Remark: " + sourceVal;
        logDebug(TAG, log);
        // Type 11 writes the line with a [BTN] tag and also copies it into the recent-log list.
        if (ObveRioApplication.saveButtonLog) {
            writeLogFile(TAG, log, 11);
        }
    }

    public static synchronized void addRecentLog(String log) {
        synchronized (AppLogger.class) {
            // 4 + 46 is 50, so trimming starts once the list holds 51 entries. At 50 entries an
            // add gives 51; at 51 the oldest is removed first and the add brings it back to 51, so
            // the list never exceeds 51.
            if (4 + 46 < recentLogs.size()) {
                recentLogs.remove(0);
            }
            recentLogs.add(new String(log));
        }
    }

    public static void logDebug(String TAG, String log) {
        // A null TAG or message drops the call completely, logcat included; every log method below
        // uses the same guard.
        if (TAG != null && log != null) {
            Log.d(TAG, log);
            if (ObveRioApplication.saveDebugLog) {
                writeLogFile(TAG, log, 3);
            }
        }
    }

    /**
     * Builds "[yyyy-MM-dd-HH-mm-ss][level]\t [TAG] message" ending in CRLF and appends it. Both
     * the synchronized modifier and the inner block take the same reentrant AppLogger class
     * monitor.
     */
    private static synchronized void writeLogFile(String TAG, String log, int type) {
        synchronized (AppLogger.class) {
            String logline = "";
            String curDate = dateFormat.format(new Date());
            logline = new StringBuilder(String.valueOf(logline)).append("[" + curDate + "]").toString();
            // Codes 2 to 6 match the android.util.Log priorities VERBOSE, DEBUG, INFO, WARN and
            // ERROR. Codes 8 to 11 are this class's send, receive, SQL and button categories, and
            // any other code adds no level tag.
            switch (type) {
                case 2:
                    logline = String.valueOf(logline) + "[V]\t";
                    break;
                case 3:
                    logline = String.valueOf(logline) + "[D]\t";
                    break;
                case 4:
                    logline = String.valueOf(logline) + "[I]\t";
                    break;
                case 5:
                    logline = String.valueOf(logline) + "[W]\t";
                    break;
                case 6:
                    logline = String.valueOf(logline) + "[E]\t";
                    break;
                case 8:
                    logline = String.valueOf(logline) + "[SEND]\t";
                    break;
                case 9:
                    logline = String.valueOf(logline) + "[RECV]\t";
                    break;
                case 10:
                    logline = String.valueOf(logline) + "[SQL]\t";
                    break;
                case 11:
                    logline = String.valueOf(logline) + "[BTN]\t";
                    break;
            }
            logline = String.valueOf(logline) + " [" + TAG + "] ";
            RandomAccessFile rFile = null;
            try {
                if (fileLogEnabled && currentLogFile != null) {
                    // Start a new file once the current one exceeds 1 MB
                    File file = new File(currentLogFile);
                    if (file.exists() && file.length() > 1048576) {
                        // The replacement file gets the Log_ prefix and the current timestamp; the
                        // full file is left where it is.
                        currentLogFile = ObveRioApplication.logDirName + File.separator + "Log_" + curDate;
                        File tempFile = new File(currentLogFile);
                        if (!tempFile.exists()) {
                            tempFile.createNewFile();
                        }
                    }
                } else {
                    // The first write in the process always starts a new L_ file named from the
                    // current timestamp rather than continuing an earlier one.
                    fileLogEnabled = true;
                    currentLogFile = ObveRioApplication.logDirName + File.separator + "L_" + curDate;
                    File tempFile1 = new File(currentLogFile);
                    if (!tempFile1.exists()) {
                        tempFile1.createNewFile();
                    }
                }
                // Mode "rw" creates the file if it is missing, so a deleted log file is recreated
                // here. Seeking to the length makes each write an append.
                rFile = new RandomAccessFile(currentLogFile, "rw");
                rFile.seek(rFile.length());
                // RandomAccessFile.writeBytes keeps only the low byte of each char, so the file
                // holds one byte per character.
                rFile.writeBytes(new StringBuilder(String.valueOf(logline)).append(log).append("\r\n").toString());
                // Only send, receive and button lines go to the recent list, with exactly the text
                // written to the file.
                if (type == 8 || type == 9 || type == 11) {
                    addRecentLog(new StringBuilder(String.valueOf(logline)).append(log).append("\r\n").toString());
                }
                if (rFile != null) {
                    try {
                        rFile.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e1) {
                // I/O failures are printed and swallowed, so a logging call never throws
                // IOException to its caller.
                e1.printStackTrace();
                if (rFile != null) {
                    try {
                        rFile.close();
                    } catch (IOException e2) {
                    }
                }
            } catch (Throwable th2) {
                if (rFile != null) {
                    try {
                        rFile.close();
                    } catch (IOException e3) {
                    }
                }
                // Any other throwable is rethrown only after the file handle has been closed.
                throw th2;
            }
        }
    }

    public static void logInfo(String TAG, String log) {
        if (TAG != null && log != null) {
            Log.i(TAG, log);
            if (ObveRioApplication.saveInfoLog) {
                writeLogFile(TAG, log, 4);
            }
        }
    }

    public static void logInfoToFile(String TAG, String log) {
        if (TAG != null && log != null) {
            Log.i(TAG, log);
            // Same as logInfo but gated by saveExtraInfoLog; the file line is still tagged [I].
            if (ObveRioApplication.saveExtraInfoLog) {
                writeLogFile(TAG, log, 4);
            }
        }
    }

    public static void logSend(String TAG, String source, String log) {
        if (TAG != null && log != null) {
            Log.i(TAG, new StringBuilder("[Send] ").append(log).toString());
            if (ObveRioApplication.saveSendLog) {
                String sendLog = log;
                // Strings longer than 10 chars lose 4 chars at each end. For example
                // AAAA{"k":1}BBBB becomes {"k":1}; quotes then become spaces, "}" becomes " |" and
                // "{" becomes "| ", giving "|  k :1 |".
                if (sendLog.length() > 10) {
                    sendLog = sendLog.substring(4, log.length() - 4);
                }
                sendLog = sendLog.replace("\"", " ");
                String writeData = sendLog.replace("}", " |").replace("{", "| ");
                if (source != null) {
                    // A non-null source is put in front with a colon, so the entry stays on one
                    // file line.
                    writeData = new StringBuilder(String.valueOf(source)).append(":").append(writeData).toString();
                }
                writeLogFile(TAG, writeData, 8);
            }
        }
    }

    public static void logRecv(String TAG, String source, String log) {
        if (TAG != null && log != null) {
            Log.i(TAG, new StringBuilder("[Recv] ").append(log).toString());
            if (ObveRioApplication.saveRecvLog) {
                String execLog = log;
                if (execLog.length() > 10) {
                    // Trimmed and rewritten the same way as in logSend.
                    execLog = execLog.substring(4, log.length() - 4);
                }
                execLog = execLog.replace("\"", " ");
                String logFile = execLog.replace("}", " |").replace("{", "| ");
                if (source != null) {
                    // Here the source is joined with a newline, so one received entry spans two
                    // lines in the file.
                    logFile = new StringBuilder(String.valueOf(source)).append("\n").append(logFile).toString();
                }
                writeLogFile(TAG, logFile, 9);
            }
        }
    }

    public static void logWarn(String TAG, String log) {
        if (TAG != null && log != null) {
            Log.w(TAG, log);
            if (ObveRioApplication.saveWarnLog) {
                writeLogFile(TAG, log, 5);
            }
        }
    }

    public static void logSql(String TAG, String log) {
        if (TAG != null && log != null) {
            // logcat gets a "[SQL] " prefix, while the file line gets its [SQL] tag from type 10.
            Log.i(TAG, new StringBuilder("[SQL] ").append(log).toString());
            if (ObveRioApplication.saveSqlLog) {
                writeLogFile(TAG, log, 10);
            }
        }
    }

    public static void logError(String TAG, String log) {
        if (TAG != null && log != null) {
            Log.e(TAG, log);
            if (ObveRioApplication.saveErrorLog) {
                writeLogFile(TAG, log, 6);
            }
        }
    }
}
