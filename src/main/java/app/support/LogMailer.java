package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import com.brilatro.android.R;

/**
 * Shares the app's log files, with a short message naming the gateway and build, through
 * whatever app the user picks (e-mail and the like).
 */
public final class LogMailer {

    private LogMailer() {
    }

    /**
     * The message that goes with the logs; a null gateway version or build is left out.
     */
    public static String createMessage(Context context, String gatewayVersion, String buildId) {
        StringBuilder text = new StringBuilder();
        if (gatewayVersion != null) {
            text.append("Gateway: ").append(gatewayVersion).append('\n');
        }
        if (buildId != null) {
            text.append(context.getString(R.string.app_build_id_log, buildId)).append('\n');
        }
        return text.toString();
    }

    /**
     * Offers every file of the log folder, with the message, to the app the user chooses.
     */
    public static void shareLogs(Context context, String logFolder, String message) {
        ArrayList<Uri> files = new ArrayList<>();
        File[] logs = new File(logFolder).listFiles();
        if (logs != null) {
            for (File log : logs) {
                if (log.isFile()) {
                    files.add(AttachmentIcons.getUri(context, log));
                }
            }
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Sends the logs of the folder at logPath; the same as shareLogs.
     */
    public static void send(Context context, String logPath, String message) {
        shareLogs(context, logPath, message);
    }
}
