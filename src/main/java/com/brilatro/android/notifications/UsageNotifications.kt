/*
 * Schedules a chain of up to three usage reminder notifications and shows each one when its alarm
 * fires. The companion holds one repo, set by init, which computes each reminder's time and sets
 * an AlarmManager alarm aimed at Receiver. The repo also stores the id and time in preferences so
 * the alarm can be restored or cancelled. When Receiver fires, it posts a notification that opens
 * ReplyWithGoActivity, then schedules the next reminder from the alarm's planned time. So 101
 * leads to 102, 102 leads to 103, and 103 ends the chain, while a triggered flag in preferences
 * marks a chain in progress.
 */
package com.brilatro.android.notifications

import alarms.AlarmNotificationRepo
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brilatro.android.R
import com.brilatro.android.view.activity.ReplyWithGoActivity
import app.support.LocaleHelper
import scheduling.OffsetDate
import scheduling.Scheduler
import app.prefs.Preferences

class UsageNotifications {

    companion object UsageNotificationsHelper {
        /**
         * Holds the context given to init, and every companion call that uses the repo needs init
         * to have run first.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var usageNotificationRepo: UsageNotificationRepo

        /**
         * Set through setNotificationId and held only in memory, so it is lost when the process
         * ends.
         */
        private var notificationId: Int? = null

        @JvmStatic
        fun dismissReminder(optOut: Boolean) {
            // cancelAlarm alone also resets the triggered flag, stops the stored alarm and deletes
            // its record.
            if (optOut) {
                usageNotificationRepo.optOut()
            }
            usageNotificationRepo.cancelAlarm()
        }

        @JvmStatic
        fun isReminderTriggered(): Boolean {
            return usageNotificationRepo.isTriggered()
        }

        @JvmStatic
        fun getNotificationId(): Int? {
            return notificationId
        }

        fun getRepo(): Scheduler {
            return usageNotificationRepo
        }

        /** getRepo, as the Application reads it (a Kotlin property). */
        val repo: Scheduler
            @JvmName("repo") get() = getRepo()

        fun init(context: Context, sharedPreferences: Preferences) {
            val repo = UsageNotificationRepo(context, sharedPreferences)
            usageNotificationRepo = repo
        }

        @JvmStatic
        fun scheduleFirstReminder() {
            // Unlike the repo's own scheduleFirstReminder, this does not check the triggered flag.
            // Because alarms use the id as request code, a second call updates the pending alarm
            // for 101 rather than adding another.
            val from = OffsetDate()
            usageNotificationRepo.computeNextDate(101, from)
            usageNotificationRepo.scheduleAt(101, from)
        }

        @JvmStatic
        fun setNotificationId(notificationId: Int?) {
            this.notificationId = notificationId
        }
    }

    class Receiver: BroadcastReceiver() {
        private fun showNotification(context: Context, intent: Intent) {
            // A missing extra reads as 0, an id for which rescheduleNext schedules nothing
            // further.
            val notificationId = intent.getIntExtra(UsageNotificationRepo.EXTRA_NOTIFICATION_ID, 0)
            val text = context.createConfigurationContext(
                LocaleHelper.createConfiguration(context.applicationContext)
            ).resources.getString(R.string.usage_reminder_text)
            // This is the planned alarm time, not the delivery time, so the next delay counts from
            // the schedule even when an alarm fires late.
            val alarmTime = intent.getLongExtra(UsageNotificationRepo.EXTRA_TRY_FORM_ALARM_TIME, 0)
            // Check if notifications are enabled
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ) {
                // Check if notifications are enabled
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                // Below Android 12 (S) this check is skipped and the notification is always
                // posted.
                if (!notificationManager.areNotificationsEnabled()) {
                    // notifications are disabled for the app: show nothing, but still schedule the next reminder
                    usageNotificationRepo.rescheduleNext(notificationId, alarmTime)
                    return
                }
            }

            val notificationIntent = Intent(context, ReplyWithGoActivity::class.java)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            notificationIntent.action = "TRY_FORM_BASED_NOTIFICATION_ACTION"
            notificationIntent.putExtra(UsageNotificationRepo.EXTRA_NOTIFICATION_ID, notificationId)
            // Request code 0 with FLAG_UPDATE_CURRENT means every reminder shares one activity
            // PendingIntent whose extras are replaced by the latest id.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(
                context,
                UsageNotificationRepo.CHANNEL_ID
            )
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(text)
                )
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)


            with(NotificationManagerCompat.from(context)) {
                // notificationId is a unique int for each notification that you must define.
                notify(notificationId, builder.build())
            }
            // The disabled branch above makes the same call, so the chain continues whether or not
            // a notification is shown.
            usageNotificationRepo.rescheduleNext(notificationId, alarmTime)
        }

        override fun onReceive(context: Context, intent: Intent) {
            showNotification(context, intent)
        }
    }

    private class UsageNotificationRepo(context: Context, private val sharedPrefs: Preferences):
        AlarmNotificationRepo(context) {
        override fun getChannelId(): String {
            return CHANNEL_ID
        }

        override fun getChannelName(): String {
            return context.getString(R.string.enable_usage_reminders)
        }

        /**
         * The stored record is cleared first, so once 103 fires nothing is left to restore or
         * cancel. For example, when 101 fires, 102 is scheduled 7 days after 101's planned time,
         * adjusted by computeNextDate.
         */
        fun rescheduleNext(notificationId: Int, alarmTimeMs: Long) {
            clearRecord()
            if (notificationId == 101 || notificationId == 102) {
                scheduleAt(notificationId + 1, OffsetDate.fromMillis(alarmTimeMs))
            }
        }

        fun scheduleAt(notificationId: Int, from: OffsetDate) {
            val next = computeNextDate(notificationId, from)

            val alarmTimeMs = next.toMillis()
            scheduleAlarm(notificationId, alarmTimeMs)
            saveRecord(notificationId, alarmTimeMs)
            // The flag is set after the alarm, so isTriggered stays true for the whole chain until
            // cancelAlarm resets it.
            sharedPrefs.putBoolean(TRIGGERED_KEY, true)
        }

        fun isTriggered(): Boolean {
            return sharedPrefs.getBoolean(TRIGGERED_KEY, false)
        }

        override fun scheduleFirstReminder() {
            // Once scheduled, the reminders run their course until cancelled; a start does not
            // begin them again.
            if (!isTriggered()) {
                scheduleAt(101, OffsetDate())
            }
        }

        override fun dismissReminder() {
            // The user turned the reminders off in the settings (default on): none stays
            // scheduled, and the channel this start created goes again.
            if (!sharedPrefs.getBoolean("nowUsageReminder", true)) {
                optOut()
                cancelAlarm()
            }
        }

        fun computeNextDate(notificationId: Int, from: OffsetDate): OffsetDate {
            // Get a copy of the base date to avoid modifying the original
            val current = OffsetDate.fromMillis(from.toMillis())
            // Add the delay for this reminder: 3 days for the first, 7 days for the second
            // and 10 days for the third.
            when (notificationId) {
                // Ids outside 101 to 103 get no delay, only the time and day adjustments below.
                101 -> current.addSeconds(INITIAL_DELAY_SECONDS)
                102 -> current.addSeconds(REPEAT_INTERVAL_SECONDS)
                103 -> current.addSeconds(REPEAT_INTERVAL_SECONDS_2)
            }

            // The time of day must be between 9:00 and 17:30: before 9:00 it is moved to 9:00,
            // after 17:30 it is moved to 9:00 on the next day.
            val sinceMidnight = current.secondsSinceMidnight()
            // Worked example: 18:00 plus 3 days is still 18:00, which is 64800 seconds and beyond
            // 63000, so it becomes 9:00 the next day. Exactly 17:30 stays unchanged, because the
            // test is strict.
            if (sinceMidnight < NINE_AM_SECONDS) {
                current.setTime(9, 0)
            } else if (sinceMidnight > LATEST_TIME_OF_DAY_SECONDS) {
                current.addSeconds(SECONDS_IN_24H)
                current.setTime(9, 0)
            }

            // Push the date forward a day at a time until it falls on an allowed day.
            while (!current.isAllowedDay()) {
                // Move to the next day and reset to 9:00
                current.addSeconds(SECONDS_IN_24H)
                // Every skipped day lands at 9:00, so the result still falls inside the allowed
                // time window.
                current.setTime(9,0)
            }

            return current
        }

        override fun restoreAlarm() {
            val content = sharedPrefs.getString(CONTENT_KEY, "")
            // runCatching drops a record that does not split into an int and a long, which leaves
            // no alarm set and the record untouched.
            if (content.isNotEmpty()) {
                runCatching {
                    val (notificationId, alarmTime) = content.split(",")
                        .let {
                            it.get(0).toInt() to it.get(1).toLong()
                        }
                    // The saved time already has its delay: the alarm is set again at it.
                    scheduleAlarm(notificationId, alarmTime)
                }
            }
        }

        private fun saveRecord(notificationId: Int, alarmTimeMs: Long) {
            val content = "${notificationId},${alarmTimeMs}"
            sharedPrefs.putString(CONTENT_KEY, content)
        }

        private fun clearRecord() {
            sharedPrefs.remove(CONTENT_KEY)
        }

        private fun createPendingIntent(notificationId: Int, alarmTimeMs: Long): PendingIntent {
            val alarmIntent = Intent(this.context, Receiver::class.java)
            alarmIntent.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            alarmIntent.putExtra(EXTRA_TRY_FORM_ALARM_TIME, alarmTimeMs)
            // The request code is the notification id, so 101, 102 and 103 each get their own
            // broadcast PendingIntent, and rescheduling the same id replaces its alarm.
            return PendingIntent.getBroadcast(
                this.context,
                notificationId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        private fun scheduleAlarm(notificationId: Int, alarmTimeMs: Long) {
            val pendingIntent = createPendingIntent(notificationId, alarmTimeMs)
            if (canScheduleExactAlarms()) {
                this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTimeMs, pendingIntent)
            } else {
                // An inexact set lets the system defer delivery, which is why Receiver reads the
                // planned time from its extras.
                this.alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeMs, pendingIntent)
            }
        }


        override fun cancelAlarm() {
            // The flag is reset first, so scheduleFirstReminder can start a new chain even when
            // the stored record cannot be read.
            sharedPrefs.putBoolean(TRIGGERED_KEY, false)
            val content = sharedPrefs.getString(CONTENT_KEY, "")
            if (content.isNotEmpty()) {
                runCatching {
                    val (notificationId, alarmTimeMs) = content.split(",")
                        .let {
                            it.get(0).toInt() to it.get(1).toLong()
                        }
                    // This is rebuilt from the stored id so it matches the scheduled one, since
                    // PendingIntent matching uses the request code and intent, not the extras. The
                    // alarm and the PendingIntent itself are then both cancelled.
                    val pendingIntent = createPendingIntent(notificationId, alarmTimeMs)
                    alarmManager.cancel(pendingIntent)
                    pendingIntent.cancel()
                }
            }
            // This runs even when parsing failed, so a malformed record is discarded here.
            clearRecord()
        }

        companion object {
            const val CHANNEL_ID = "usage_reminders_channel"
            const val SECONDS_IN_24H = 24 * 3600L
            /**
             * This has the same string as EXTRA_TRY_FORM_ALARM_TIME, but one is a preferences key
             * and the other an intent extra, so they never meet.
             */
            const val CONTENT_KEY = "TRY_FORM_ALARM_TIME"
            const val TRIGGERED_KEY = "USAGE_NOTIFICATION_TRIGGERED"
            const val EXTRA_TRY_FORM_ALARM_TIME = "TRY_FORM_ALARM_TIME"
            const val EXTRA_NOTIFICATION_ID = "NOTIFICATION_ID"
            const val INITIAL_DELAY_SECONDS = 3 * SECONDS_IN_24H
            const val REPEAT_INTERVAL_SECONDS = 7 * SECONDS_IN_24H
            const val REPEAT_INTERVAL_SECONDS_2 = 10 * SECONDS_IN_24H
            const val NINE_AM_SECONDS = 9 * 3600L
            /**
             * 17:30 is 63000 seconds after midnight, and NINE_AM_SECONDS is 32400.
             */
            const val LATEST_TIME_OF_DAY_SECONDS = 17 * 3600L + 1800L

        }
    }
}
