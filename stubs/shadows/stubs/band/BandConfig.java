/*
 * Part of the stand-in for the SLICE band (see Band): its config protocol, written from the device
 * SDK's Config class. A request written to the config control
 * point is [id u16][payload] (an id alone reads); the band answers by notification with
 * [id u16][status u8][value]. Settings keep what was written; the clock, the PAI read and the
 * alarm list are computed from what was written.
 */
package stubs.band;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * A request shorter than two bytes gets null rather than a reply; any other request gets a 64-byte
 * little-endian buffer holding the id and a success byte. The numeric settings in SETTINGS are
 * looked up first, and the remaining ids go to their own handlers. When a handler returns a
 * failure, the status byte is overwritten in place, and the reply is cut at the buffer's position,
 * so whatever the handler wrote stays in it. Bond erase and disconnect do not act at once: they
 * store a Runnable that takeActionAfterReply hands over once and then clears. Until the clock is
 * written, localNow is host time plus the default zone's offset. After a write, localNow counts on
 * from the written value, and the offset is derived again to the nearest 900 seconds; for example,
 * a written value 3,610 s ahead of host UTC gives round(4.01) × 900 = 3,600. The PAI weekday is
 * taken from that clock.
 */
public class BandConfig {

    static final int SUCCESS = 1;
    static final int INVALID_STATE = 2;
    static final int NOT_SUPPORTED = 3;
    static final int DATA_SIZE = 4;
    static final int OPER_FAILED = 5;
    static final int PARAM_ERROR = 6;
    static final int REJECTED = 7;
    static final int NOT_FOUND = 8;
    static final int NO_MEM = 9;

    private static final int ALARM_ADD = 0;
    private static final int ALARM_EDIT = 1;
    private static final int ALARM_ARM = 2;
    private static final int ALARM_REMOVE = 3;
    private static final int ALARM_GET = 4;
    private static final int MAX_ALARMS = 8;
    private static final int MAX_ALARM_TEXT = 10;

    /** Numeric settings: id, size in bytes, factory value, largest value (-1: any). */
    private static final long[][] SETTINGS = {
            {Band.AGE, 1, 255, -1},                       // 255: not set up
            {Band.WEIGHT, 2, 70, -1},
            {Band.HEIGHT, 2, 170, -1},
            {Band.GENDER, 1, 0, 1},
            {Band.SKIN_COLOR, 1, 0, -1},
            {Band.HR_MAX, 1, 190, -1},
            {Band.HR_REST, 1, 60, -1},
            {Band.TRAINING_LEVEL, 1, 0, -1},
            {Band.WEARING_HAND, 1, 0, 1},
            {Band.DISPLAY_TIMEOUT, 1, 5, -1},
            {Band.VIBRATOR_ENABLED, 1, 1, 1},
            {Band.ANT_ENABLED, 1, 0, 1},
            {Band.HR_SAMPLING_MODE_AUTO, 1, 1, 1},
            {Band.DISPLAY_SCREENS, 4, 0xFF, -1},
            {Band.STREAM_RAW, 1, 0, 1},
            {Band.PHONE_NOTIFICATION_CATEGORIES, 4, 0, -1},
            {Band.DISPLAY_BRIGHTNESS, 1, 2, -1},
            {Band.RAISE_TO_WAKE, 1, 1, 1},
            {Band.STREAM_BATTERY, 1, 0, 1},
            {Band.CLOCK_12_HOURS, 1, 0, 1},
            {Band.IMPERIAL_UNITS, 1, 0, 1},
            {Band.HRV_MODE, 1, 0, 1},
            {Band.APP_IN_FOREGROUND, 1, 0, 1},
            {Band.HRV_PERIOD, 4, 300, -1},
    };

    /** One alarm as the band keeps it. */
    public static final class Alarm {
        final int mId;
        boolean mEnabled;
        long mTime;
        int mWeekdayMask;
        byte[] mText;

        Alarm(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }

        public boolean isEnabled() {
            return mEnabled;
        }

        /** Band-local seconds. */
        public long getTime() {
            return mTime;
        }

        /** Monday = bit 0 .. Sunday = bit 6. */
        public int getWeekdayMask() {
            return mWeekdayMask;
        }

        public String getText() {
            return new String(mText, Charset.forName("UTF-8"));
        }
    }

    private final Band mBand;
    private final Map<Integer, long[]> mSettings = new HashMap<>();
    private final Map<Integer, Long> mValues = new HashMap<>();
    private final TreeMap<Integer, Alarm> mAlarms = new TreeMap<>();
    private final float[] mActivityScores = new float[7];
    private final long[] mDailyCadence = new long[3];
    private Runnable mActionAfterReply;

    // The clock: local seconds written with 0xF001 and the host time it was written at.
    private long mClockLocal;
    private long mClockSetAtMillis = -1;
    private long mUtcOffsetSeconds;

    BandConfig(Band band) {
        mBand = band;
        for (long[] setting : SETTINGS) {
            mSettings.put((int) setting[0], setting);
            mValues.put((int) setting[0], setting[2]);
        }
        mUtcOffsetSeconds = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /** Handles one request and returns the reply. */
    byte[] handle(byte[] request) {
        if (request.length < 2) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
        int id = in.getShort() & 0xFFFF;
        byte[] payload = Arrays.copyOfRange(request, 2, request.length);
        ByteBuffer reply = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        reply.putShort((short) id);
        reply.put((byte) SUCCESS);

        int status;
        if (mSettings.containsKey(id)) {
            status = setting(id, payload, reply);
        } else {
            switch (id) {
                case Band.CURRENT_TIME:
                    status = clock(payload, reply);
                    break;
                case Band.BOND_ERASE:
                    status = payload.length == 0 ? SUCCESS : DATA_SIZE;
                    if (status == SUCCESS) {
                        mActionAfterReply = mBand::eraseBond;
                    }
                    break;
                case Band.ALARMS:
                    status = alarm(payload, reply);
                    break;
                case Band.ACTIVITY_SCORES:
                    status = activityScores(payload);
                    break;
                case Band.PAI:
                    status = pai(payload, reply);
                    break;
                case Band.DISCONNECT:
                    status = payload.length == 0 ? SUCCESS : DATA_SIZE;
                    if (status == SUCCESS) {
                        mActionAfterReply = mBand::dropConnection;
                    }
                    break;
                case Band.DAILY_CADENCE:
                    status = dailyCadence(payload, reply);
                    break;
                default:
                    // Debug (0xFE01) and unknown ids
                    status = NOT_SUPPORTED;
                    break;
            }
        }
        if (status != SUCCESS) {
            reply.position(2);
            reply.put((byte) status);
        }
        return Arrays.copyOf(reply.array(), reply.position());
    }

    Runnable takeActionAfterReply() {
        Runnable action = mActionAfterReply;
        mActionAfterReply = null;
        return action;
    }

    private int setting(int id, byte[] payload, ByteBuffer reply) {
        long[] setting = mSettings.get(id);
        int size = (int) setting[1];
        if (payload.length == 0) {
            putUnsigned(reply, mValues.get(id), size);
            return SUCCESS;
        }
        if (payload.length != size) {
            return DATA_SIZE;
        }
        long value = getUnsigned(ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN), size);
        if (setting[3] >= 0 && value > setting[3]) {
            return PARAM_ERROR;
        }
        mValues.put(id, value);
        return SUCCESS;
    }

    private int clock(byte[] payload, ByteBuffer reply) {
        if (payload.length == 0) {
            reply.putInt((int) localNow());
            return SUCCESS;
        }
        if (payload.length != 4) {
            return DATA_SIZE;
        }
        mClockLocal = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
        mClockSetAtMillis = System.currentTimeMillis();
        // The band learns its zone from the phone's local time, to the nearest quarter hour.
        long difference = mClockLocal - mClockSetAtMillis / 1000;
        mUtcOffsetSeconds = Math.round(difference / 900.0) * 900;
        return SUCCESS;
    }

    private int alarm(byte[] payload, ByteBuffer reply) {
        if (payload.length < 1) {
            return DATA_SIZE;
        }
        ByteBuffer in = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        int command = in.get() & 0xFF;
        switch (command) {
            case ALARM_ADD: {
                if (in.remaining() < 5 || in.remaining() > 5 + MAX_ALARM_TEXT) {
                    return DATA_SIZE;
                }
                if (mAlarms.size() >= MAX_ALARMS) {
                    return NO_MEM;
                }
                int id = 0;
                while (mAlarms.containsKey(id)) {
                    id++;
                }
                Alarm alarm = new Alarm(id);
                alarm.mEnabled = true;
                readAlarm(alarm, in);
                mAlarms.put(id, alarm);
                reply.put((byte) id);
                return SUCCESS;
            }
            case ALARM_EDIT: {
                if (in.remaining() < 6 || in.remaining() > 6 + MAX_ALARM_TEXT) {
                    return DATA_SIZE;
                }
                Alarm alarm = mAlarms.get(in.get() & 0xFF);
                if (alarm == null) {
                    return NOT_FOUND;
                }
                readAlarm(alarm, in);
                reply.put((byte) alarm.mId);
                return SUCCESS;
            }
            case ALARM_ARM: {
                if (in.remaining() != 2) {
                    return DATA_SIZE;
                }
                Alarm alarm = mAlarms.get(in.get() & 0xFF);
                if (alarm == null) {
                    return NOT_FOUND;
                }
                alarm.mEnabled = in.get() != 0;
                return SUCCESS;
            }
            case ALARM_REMOVE: {
                if (in.remaining() != 1) {
                    return DATA_SIZE;
                }
                return mAlarms.remove(in.get() & 0xFF) != null ? SUCCESS : NOT_FOUND;
            }
            case ALARM_GET: {
                if (in.remaining() != 1) {
                    return DATA_SIZE;
                }
                int after = in.get() & 0xFF;
                Map.Entry<Integer, Alarm> next = after == 0xFF ? mAlarms.firstEntry() : mAlarms.higherEntry(after);
                if (next == null) {
                    return NOT_FOUND;
                }
                Alarm alarm = next.getValue();
                reply.put((byte) alarm.mId);
                reply.put((byte) (alarm.mEnabled ? 1 : 0));
                reply.putInt((int) alarm.mTime);
                reply.put((byte) alarm.mWeekdayMask);
                reply.put(alarm.mText);
                return SUCCESS;
            }
            default:
                return NOT_SUPPORTED;
        }
    }

    private static void readAlarm(Alarm alarm, ByteBuffer in) {
        alarm.mTime = in.getInt() & 0xFFFFFFFFL;
        alarm.mWeekdayMask = in.get() & 0x7F;
        byte[] text = new byte[in.remaining()];
        in.get(text);
        int length = text.length;
        while (length > 0 && text[length - 1] == 0) {
            length--;
        }
        alarm.mText = Arrays.copyOf(text, length);
    }

    /** Up to three [day id u8][score float32]; day id bits 0-5 = weekday, Monday = 0. */
    private int activityScores(byte[] payload) {
        if (payload.length == 0 || payload.length % 5 != 0 || payload.length / 5 > 3) {
            return DATA_SIZE;
        }
        ByteBuffer in = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        float[] scores = mActivityScores.clone();
        while (in.hasRemaining()) {
            int weekday = in.get() & 0x3F;
            if (weekday > 6) {
                return PARAM_ERROR;
            }
            scores[weekday] = in.getFloat();
        }
        System.arraycopy(scores, 0, mActivityScores, 0, scores.length);
        return SUCCESS;
    }

    /** Today's score (by the band's clock) and the sum of the week's. */
    private int pai(byte[] payload, ByteBuffer reply) {
        if (payload.length != 0) {
            return REJECTED;
        }
        // 1970-01-01 was a Thursday: weekday 3 with Monday = 0.
        int today = (int) ((Math.floorDiv(localNow(), 86400L) + 3) % 7);
        float total = 0;
        for (float score : mActivityScores) {
            total += score;
        }
        reply.putFloat(mActivityScores[today]);
        reply.putFloat(total);
        return SUCCESS;
    }

    private int dailyCadence(byte[] payload, ByteBuffer reply) {
        if (payload.length == 0) {
            for (long value : mDailyCadence) {
                reply.putInt((int) value);
            }
            return SUCCESS;
        }
        if (payload.length != 12) {
            return DATA_SIZE;
        }
        ByteBuffer in = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < mDailyCadence.length; i++) {
            mDailyCadence[i] = in.getInt() & 0xFFFFFFFFL;
        }
        return SUCCESS;
    }

    long localNow() {
        if (mClockSetAtMillis < 0) {
            return System.currentTimeMillis() / 1000 + mUtcOffsetSeconds;
        }
        return mClockLocal + (System.currentTimeMillis() - mClockSetAtMillis) / 1000;
    }

    long getUtcOffsetSeconds() {
        return mUtcOffsetSeconds;
    }

    long getValue(int id) {
        Long value = mValues.get(id);
        if (value == null) {
            throw new IllegalArgumentException("not a numeric setting: 0x" + Integer.toHexString(id));
        }
        return value;
    }

    void setValue(int id, long value) {
        getValue(id);
        mValues.put(id, value);
    }

    float[] getActivityScores() {
        return mActivityScores.clone();
    }

    long[] getDailyCadence() {
        return mDailyCadence.clone();
    }

    List<Alarm> getAlarms() {
        return new ArrayList<>(mAlarms.values());
    }

    private static void putUnsigned(ByteBuffer buffer, long value, int size) {
        switch (size) {
            case 1:
                buffer.put((byte) value);
                break;
            case 2:
                buffer.putShort((short) value);
                break;
            default:
                buffer.putInt((int) value);
                break;
        }
    }

    private static long getUnsigned(ByteBuffer buffer, int size) {
        switch (size) {
            case 1:
                return buffer.get() & 0xFFL;
            case 2:
                return buffer.getShort() & 0xFFFFL;
            default:
                return buffer.getInt() & 0xFFFFFFFFL;
        }
    }
}
