/*
 * Adds and removes interview reminders in the device calendar through the CalendarContract
 * provider, and keeps a local table that maps each interview id to the event it created. Both
 * public operations first require READ_CALENDAR and WRITE_CALENDAR. They then call
 * ensureCalendarId, which finds or creates one local calendar for the app and caches its id in a
 * static field shared by all instances. addInterviewEvent reuses an identical existing event, or
 * inserts a new event plus an alert reminder and records the mapping. deleteInterviewEvent looks
 * the mapping up and deletes both the event and the mapping row.
 */
package com.mitera.bradelia.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.InterviewCalendarBean;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalendarHelper {
    private Context context;

    public CalendarHelper(Context context) {
        this.context = context;
    }

    /*
    假定不存在multi-calendar的情况，假定每个app只建立一个账户对应的日历, 不会去删除日历
     */
    private static long calendarId;

    /**
     * 查询或创建日历ID
     */
    private void ensureCalendarId() {
        // Once positive, the cached id is reused for the life of the process; 0 means not yet
        // known. A failed query and a failed create both leave 0, so the next call tries again.
        if (calendarId <= 0) {
            calendarId = queryCalendarId();
            if (calendarId <= 0) {
                calendarId = createCalendar();
            }

        }
    }

    private long queryCalendarId() {
        long result = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String[] SELECTION = new String[]{"_id"};
        String selection = "((account_name=?) AND (account_type=?))";
        Cursor cursor = null;
        try {
            // Matches calendars by the same fixed account name and LOCAL account type that
            // createCalendar writes. If several match, moveToLast picks the last row; any
            // exception is swallowed and 0 is returned.
            cursor = cr.query(uri, SELECTION, selection, new String[]{"calendar@app.example", "LOCAL"}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return result;
    }

    /**
     * 创建日历
     */
    private long createCalendar() {
        ContentResolver resolver = context.getContentResolver();
        {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues values = new ContentValues();
            values.put(Calendars.NAME, "Example Jobs");
            values.put(Calendars.ACCOUNT_NAME, "calendar@app.example");
            values.put(Calendars.ACCOUNT_TYPE, "LOCAL");
            values.put(Calendars.CALENDAR_DISPLAY_NAME, "Example Jobs");
            values.put(Calendars.VISIBLE, 1);
            values.put(Calendars.CALENDAR_COLOR, 0xFFFF0000);
            values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
            values.put(Calendars.SYNC_EVENTS, 1);
            values.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            values.put(Calendars.OWNER_ACCOUNT, "calendar@app.example");
            Uri calendarUri = Uri.parse(Calendars.CONTENT_URI.toString());
            // The provider accepts new calendars only from a sync adapter, so the URI carries
            // CALLER_IS_SYNCADAPTER=true together with the same account name and type as the
            // values.
            calendarUri = calendarUri
                    .buildUpon()
                    .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(Calendars.ACCOUNT_NAME, "calendar@app.example")
                    .appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL").build();
            Uri result = resolver.insert(calendarUri, values);
            // The new calendar id is the last path segment of the returned URI. A null result
            // gives 0, which ensureCalendarId treats as not created.
            long checkoutCalendarId = result == null ? 0 : Long.parseLong(result.getLastPathSegment());
            return checkoutCalendarId;
        }
    }

    /**
     * Returns the calendar event id, or 0 when a permission is missing, no calendar id could be
     * obtained or the event insert fails. delayTime becomes the reminder's minutes before start,
     * and the two times are stored as given in DTSTART and DTEND.
     */
    public long addInterviewEvent(String title, String description, long effectiveStartTime, long effectiveEndTime, int delayTime, long interviewid) {

        // check calendar permission
        if (!hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return 0;
        }

        // check calendar permission
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)) {
            return 0;
        }

        ensureCalendarId();
        if (calendarId <= 0) {
            return 0;
        }

        long eventId = 0;

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            // Deduplication: an event in the same calendar with the same title, description, start
            // and end counts as already added, and its id is returned at once. In that case no
            // second event, reminder or mapping row is created. A failed query is only logged, and
            // the method goes on to insert.
            cursor = resolver.query(Events.CONTENT_URI,
                    new String[]{Events._ID},
                    Events.CALENDAR_ID + "=? AND " + Events.TITLE + "=? AND " + Events.DESCRIPTION + "=? AND " + Events.DTSTART + "=? AND " + Events.DTEND + "=?",
                    new String[]{String.valueOf(calendarId), title, description, String.valueOf(effectiveStartTime), String.valueOf(effectiveEndTime)},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    eventId = cursor.getLong(cursor.getColumnIndex(Events._ID));
                    if (eventId > 0) {
                        return eventId;
                    }
                }
            }
        } catch (Exception e) {
            L.e("CalendarCommon", "查询日历事件异常", e);
            eventId = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, description);
        values.put(Events.DTSTART, effectiveStartTime);
        values.put(Events.DTEND, effectiveEndTime);
        values.put(Events.EVENT_TIMEZONE, timeZone.getID());
        // The event is timed, not all-day, and is stored in the device's current default time
        // zone.
        values.put(Events.ALL_DAY, 0);


        Uri eventUri = resolver.insert(Events.CONTENT_URI, values);
        if (null == eventUri) {
            return 0;
        }


        // The new event id is read from the last path segment of the returned URI and is used as
        // the reminder's EVENT_ID.
        eventId = LText.getLong(eventUri.getLastPathSegment());

        ContentValues reminderValues = new ContentValues();
        reminderValues.put(Reminders.EVENT_ID, eventId);
        reminderValues.put(Reminders.MINUTES, delayTime);
        reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);

        // The reminder insert result is not checked; the event id is returned even if no reminder
        // was stored.
        resolver.insert(Reminders.CONTENT_URI,
                reminderValues);

        InterviewCalendarBean calendarBean = new InterviewCalendarBean();
        calendarBean.claendarEventId = eventId;
        calendarBean.interviewid = interviewid;
        // Saves the interview-to-event link that deleteInterviewEvent later uses to find this
        // event.
        App.get().db().save(calendarBean);

        return eventId;
    }

    public void deleteInterviewEvent(long interviewid) {
        if (!hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return;
        }

        // check calendar permission
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)) {
            return;
        }

        ensureCalendarId();
        if (calendarId <= 0) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();

        QueryBuilder builder = new QueryBuilder(InterviewCalendarBean.class);
        // Only the first mapping row found for the interview is used and deleted.
        builder.where("interviewid=" + interviewid, null);
        List<InterviewCalendarBean> list = App.get().db().query(builder);

        if (null != list && list.size() > 0) {
            long eventId = list.get(0).claendarEventId;
            // The mapping row is deleted whatever the provider returns, including 0 rows when the
            // event no longer exists.
            int result = resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
            App.get().db().delete(list.get(0));
            L.d("delete", "===========result:" + result);
        }
    }


    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Reads the interviewid parameter from a protocol string. Returns -1 when that parameter is
     * absent, empty or not a valid long.
     */
    public static long parseInterviewId(String calendar_info) {
        Map<String, String> map = ProtocolHandler.ProtocolUtils.parseParams(calendar_info);
        if (!TextUtils.isEmpty(map.get("interviewid"))) {
            try {
                return Long.valueOf(map.get("interviewid"));
            } catch (Exception e) {
            }
        }
        return -1;
    }

}
