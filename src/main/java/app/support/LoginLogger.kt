package app.support

import app.tasks.RefreshAction
import app.tasks.SimpleSubscriber
import java.io.File
import java.security.cert.CertPathValidatorException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLException
import javax.net.ssl.SSLPeerUnverifiedException
import timber.log.Timber

class LoginLogger {


    private class LogFile(logDirectory: String) {
        private val file: File
        private val buffer: StringBuffer

        init {
            file = File(logDirectory, "login-logs.txt")
            buffer = StringBuffer()
            // createNewFile throws IOException if the directory does not exist.
            if (!file.exists()) {
                file.createNewFile()
            }
        }

        /**
         * Buffer the specified message until the next flush.
         *
         *
         * A timestamp is prepended to the specified message.
         *
         * @param message the message to write.
         */
        fun write(message: String) {
            buffer.append(formatEntry(message))
        }

        /**
         * Prefix the message with a date stamp.
         */
        fun formatEntry(message: String): String {
            return StringBuffer()
                    .append(SimpleDateFormat("dd-MM-yyyy hh:mm:ss:SSS", Locale.getDefault()).format(Date()))
                    .append(" - ")
                    .append(message)
                    .append("\n\n")
                    .toString()
        }

        /**
         * Read the contents of the log file into a string.
         *
         * @return the contents of the log file as a string.
         */
        fun readContents(): String {
            return file.readText()
        }

        /**
         * Write the buffered messages to the log file and clear the buffer.
         */
        fun flush() {
            file.appendText(buffer.toString())
            // Clearing after the write means each buffered entry reaches the file once.
            this.buffer.setLength(0)
        }

    }

    companion object {


        /**
         * Until a log path result arrives, every message and throwable is dropped, not buffered.
         */
        private var loggingEnabled: Boolean = false

        private var fileLogger: LogFile? = null

        /**
         * Write the buffered messages to the log file.
         */
        fun flushLog() {
            if (!loggingEnabled) return
            fileLogger?.flush()
        }

        /**
         * Log the message specified and flush it to the log file.
         *
         * @param message The message to log.
         * @see .writeMessage
         * @see .flushLog
         */
        @JvmStatic
        fun logMessage(message: String) {
            writeMessage(message)
            flushLog()
        }

        /**
         * Log the throwable specified and flush it to the log file.
         *
         * @param throwable The throwable to be logged.
         * @see .reportThrowable
         */
        @JvmStatic
        fun logThrowable(throwable: Throwable) {
            reportThrowable(throwable)
            flushLog()
        }

        /**
         * Log a message given in place of a throwable (the Application's browser list) and flush it.
         */
        @JvmStatic
        fun logThrowable(message: String) {
            logMessage(message)
        }

        /**
         * Log the throwable specified. If the throwable indicates an SSL exception, extra information is logged to help the user debug.
         *
         * @param throwable The throwable to be logged.
         */
        @JvmStatic
        fun reportThrowable(throwable: Throwable) {
            if (!loggingEnabled)
                return
            // For SSL failures only the root cause is examined; other throwables log their whole
            // cause chain.
            if (throwable is SSLException) {
                fileLogger?.write("You seem to have received an invalid certificate. Please contact your system Administrator")
                val rootCause = rootCause(throwable)
                if (rootCause != null) {
                    logCertificateError(rootCause)
                }
            } else {
                logCauseChain(throwable)
            }
            // The throwable also goes to the LOGIN log whether or not a file is set.
            Timber.Forest.loginLog().e(throwable)
        }

        fun getLogContents(): String? {
            // Null until a log path has been received.
            return  fileLogger?.readContents()
        }

        /**
         * Log a message string.
         *
         * @param message the string to log.
         */
        @JvmStatic
        fun writeMessage(message: String) {
            if (!loggingEnabled) return
            fileLogger?.write(message)
            Timber.Forest.loginLog().i(message)

        }

        /**
         * Start logging once the log directory is known.
         *
         * @param logPathUseCase provides the log directory
         */
        fun observeLogPath(logPathUseCase: RefreshAction) {
            logPathUseCase.execute(object: SimpleSubscriber<String>() {
                override  fun onNext(logPath: String?) {
                    // Each result replaces the LogFile, so anything still buffered in the previous
                    // one is discarded.
                    logPath?.let { path ->
                        fileLogger = LogFile(path)
                    }
                    // Logging is enabled even for a null path; entries then go only to the LOGIN
                    // log, not to a file.
                    loggingEnabled = true
                }
            })
        }

        /**
         * If the throwable specified is an exception pertaining to the certificate, log a specific message to help the user debug.
         *
         * @param throwable the throwable to be logged
         */
        private fun logCertificateError(throwable: Throwable) {
            when (throwable) {
                is SSLPeerUnverifiedException -> fileLogger?.write("The certificate for this server is invalid. You might be connecting to a server that is pretending to be “${throwable.getLocalizedMessage()}”, which could put your confidential information at risk")
                is CertPathValidatorException -> {
                    fileLogger?.write("Certificate validation failed because of one of the following reason")
                    fileLogger?.write("1. The secure connection failed because the server’s certificate is not trusted.")
                    fileLogger?.write("2. The secure connection failed because the server’s certificate has an unknown root.")
                    fileLogger?.write("The certificate may be a self signed certificate and the CA is missing in the device."
                            + "The server returns a certificate chain that does not contain a root certificate, and the server can't verify the chain to one of the trusted roots."
                            + " The certificate is not trusted because the issuer certificate is unknown. The server might not be sending the appropriate intermediate certificates. An additional root certificate"
                            + " may need to be imported.")
                }
                else -> logCauseChain(throwable)
            }
        }

        /**
         * Log the exception message and recursively log all the causes if they exist.
         *
         * @param throwable the throwable to be logged
         */
        private fun logCauseChain(throwable: Throwable) {
            val nestedThrowable = throwable.cause
            if (nestedThrowable != null) {
                // Recursing first writes the deepest cause first, e.g. A caused by B logs B's
                // message, then A's; causes without a message are skipped.
                logCauseChain(nestedThrowable)
            }
            val throwableMessage = throwable.localizedMessage
            if (throwableMessage != null) {
                fileLogger?.write(throwableMessage)
            }
        }

        private fun rootCause(throwable: Throwable): Throwable {
            var ex = throwable
            while (ex.cause != null) {
                ex = ex.cause!!
            }
            return ex
        }
    }

}
