package com.renvolix.devicesdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.primitives.UnsignedInteger;
import com.renvolix.devicesdk.characteristics.SliceConfigControlCharacteristic;
import com.renvolix.devicesdk.data_structures.Alarm;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.data_structures.DailyCadence;
import com.renvolix.devicesdk.data_structures.DisplayScreens;
import com.renvolix.devicesdk.data_structures.Gender;
import com.renvolix.devicesdk.data_structures.NotificationCategories;
import com.renvolix.devicesdk.data_structures.PAI;
import com.renvolix.devicesdk.data_structures.WearingHand;
import com.renvolix.devicesdk.data_structures.debug.OperationModes;
import com.renvolix.devicesdk.data_structures.debug.ResetEntry;
import com.renvolix.devicesdk.data_structures.debug.ScmState;
import com.renvolix.devicesdk.listeners.OnConfigDataListener;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSliceDataListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;
import com.renvolix.devicesdk.utils.BleUtils;
import com.renvolix.devicesdk.utils.Scanner;
import com.renvolix.devicesdk.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * Reads and writes the configuration parameters of the Slice device through its config control
 * characteristic, such as the {@link WearingHand}, the {@link DisplayScreens} and the alarms.
 * <p/>
 * Tasks are queued and sent to the device one at a time.
 *
 * @see SliceConfigControlCharacteristic
 */
public class Config implements OnSliceDataListener {

    /**
     * Holds the tasks not yet sent. At most one task is in flight, held in currentConfigTask, and
     * every reply, error or timeout clears it before the next task is polled.
     */
    private ConcurrentLinkedQueue<ConfigTask> configQueue;
    private ConfigTask currentConfigTask;
    private SliceDevice sliceDevice;
    private SliceConfigControlCharacteristic configControlCharacteristic;
    private OnConfigDataListener<ArrayList<Alarm>> listAlarmSuccessListener;
    private OnErrorListener<ConfigError> listAlarmErrorListener;
    private AtomicInteger numActScores;

    /**
     * Status codes carried in the third byte of each reply. 1 means success, and 4 is handled
     * through DATA_SIZE.
     */
    private static final int INVALID_STATE = 2;
    private static final int NOT_SUPPORTED = 3;
    private static final int OPER_FAILED = 5;
    private static final int PARAM_ERROR = 6;
    private static final int REJECTED = 7;
    private static final int NOT_FOUND = 8;
    private static final int NO_MEM = 9;
    private static final int SUCCESS = 1;

    private static final int DATA_SIZE = 4;

    private ResetEntry currentResetEntry;
    private ArrayList<ResetEntry> resetEntries;
    private OnConfigDataListener<ArrayList<ResetEntry>> onResetLogListener;
    private OnErrorListener<ConfigError> onResetLogErrorListener;

    protected Handler mConfigTimeoutHandler;
    /**
     * Runs on the main looper when the device has not answered the current task within
     * default_timeout. The task fails with "Timeout" and the queue moves on.
     */
    protected Runnable mConfigTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Timber.v("Config timeouttask timed out");
            configQueue.remove(currentConfigTask);
            if (currentConfigTask.onErrorListener != null) {
                currentConfigTask.onErrorListener.call(new ConfigError("Timeout"));
            }
            // We set the current task to null and process to queue to set ourselves back on track
            setCurrentTask(null);
            processQueue();
        }
    };
    /**
     * In milliseconds: each task gets 12 seconds from the moment it is sent.
     */
    private static final int default_timeout = 12000;

    private void startConfigTimeout() {
        Timber.v("Config timeouttask started");
        // The same Runnable is posted every time and setCurrentTask(null) removes it, so only the
        // timeout of the current task is pending.
        mConfigTimeoutHandler.postDelayed(mConfigTimeoutRunnable, default_timeout);
    }

    private void stopConfigTimeout() {
        Timber.v("Config timeouttask stopped");
        mConfigTimeoutHandler.removeCallbacks(mConfigTimeoutRunnable);
    }


    private ArrayList<Alarm> alarms;
    private ConcurrentLinkedQueue<Alarm> alarmsAdded;
    private ConcurrentLinkedQueue<Alarm> alarmsEdited;

    Config(SliceDevice sd) {
        resetEntries = new ArrayList<>();
        alarms = new ArrayList<>();
        alarmsAdded = new ConcurrentLinkedQueue<>();
        alarmsEdited = new ConcurrentLinkedQueue<>();
        this.sliceDevice = sd;
        this.configQueue = new ConcurrentLinkedQueue<>();
        numActScores = new AtomicInteger();
        // Timeouts run on the main thread, whatever thread queued the task.
        mConfigTimeoutHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only a listener that is an OnSuccessListener is called, and it receives the fixed string
     * "Success". Any other OnConfigDataListener on the task is not called here.
     */
    private void callSuccessListener() {
        if (currentConfigTask.onConfigDataListener != null) {
            if (currentConfigTask.onConfigDataListener instanceof OnSuccessListener) {
                ((OnSuccessListener) currentConfigTask.onConfigDataListener).call("Success");
            }
        }
        // We set the current task to null and process to queue to set ourselves back on track
        setCurrentTask(null);
        processQueue();
    }

    /**
     * Every completion path calls the listener first, then clears the current task and advances
     * the queue. A task queued from inside the listener therefore waits for the clear and is then
     * started by processQueue.
     */
    private void callSuccessListenerWithData(Object e) {
        if (currentConfigTask.onConfigDataListener != null) {
            currentConfigTask.onConfigDataListener.call(e);
        }
        // We set the current task to null and process to queue to set ourselves back on track
        setCurrentTask(null);
        processQueue();
    }

    private void callErrorListener(ConfigError error) {
        if (currentConfigTask.onErrorListener != null) {
            currentConfigTask.onErrorListener.call(error);
        }
        // We set the current task to null and process to queue to set ourselves back on track
        setCurrentTask(null);
        processQueue();
    }

    /**
     * Created lazily with this Config as its data listener, so replies from the characteristic
     * reach call().
     */
    SliceConfigControlCharacteristic getConfigControlCharacteristic() {
        if (configControlCharacteristic == null) {
            configControlCharacteristic = new SliceConfigControlCharacteristic(this, null);
        }
        return configControlCharacteristic;
    }

    /**
     * Sends alarm command 4 with an alarm id. A listing starts with 0xff and then resends the id
     * of each alarm received, until NOT_FOUND ends it.
     */
    private void getAlarm(Byte id) {

        ByteBuffer buffer = ByteBuffer.allocate(DATA_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf003);    //parameter ID
        buffer.put((byte) 0x04);            //command id
        buffer.put((byte) id);
        // No success listener is set: the alarms are reported together through
        // listAlarmSuccessListener once NOT_FOUND arrives.
        ConfigTask task = new ConfigTask((short) 0xf003, (byte) 0x04, buffer.array(), null, listAlarmErrorListener);
        queue(task);
    }

    /**
     * Lists all alarms stored on the device.
     *
     * @param onAlarmDataListener Called when the alarms have been read from the device.
     */
    void listAlarms(final OnConfigDataListener<ArrayList<Alarm>> onAlarmDataListener, final OnErrorListener<ConfigError> onErrorListener) {
        // The listeners are kept in fields, so a second call replaces those of the first. Each
        // listing starts from an empty list, so the alarms of an earlier one are not reported again.
        listAlarmSuccessListener = onAlarmDataListener;
        listAlarmErrorListener = onErrorListener;
        alarms = new ArrayList<>();

        getAlarm((byte) 0xff);
    }

    /**
     * Add an alarm to the device.
     *
     * @param alarm                 Contains the time, weekdays and label of the alarm to add.
     * @param onAlarmAddListener    Called when the alarm has been added to the device.
     * @param onErrorListener       Called when the alarm failed to be added.
     */
    void addAlarm(final Alarm alarm, final OnConfigDataListener onAlarmAddListener,
                final OnErrorListener<ConfigError> onErrorListener) {

        // 18 bytes: 2 for the parameter ID, 1 for the command, 4 for the time, 1 for the weekday
        // mask and up to 10 for the message. A shorter message leaves the tail bytes as zeros.
        ByteBuffer buffer = ByteBuffer.allocate(18);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf003);            //parameter ID
        buffer.put((byte) 0x00);                    //command id
        // intValue keeps the low 32 bits of the device time.
        buffer.putInt(TimeUtils.fromUTCtoSliceTime(alarm.timestamp).intValue());
        buffer.put(alarm.weekdayMask.byteValue());
        byte[] charbytes = alarm.message.getBytes(Charset.forName("UTF8"));
        // A message longer than 10 UTF-8 bytes is cut at byte 10, which can split a multi-byte
        // character.
        Integer len = charbytes.length;
        if (len > 10) len = 10;
        for (Integer i = 0; i < len; i++) {
            buffer.put(charbytes[i]);
        }
        // add to pending operations
        alarmsAdded.add(alarm);

        ConfigTask task = new ConfigTask((short) 0xf003, (byte) 0x00, buffer.array(), onAlarmAddListener, onErrorListener);
        queue(task);
    }

    /**
     * Update an alarm on the device
     *
     * @param alarm The alarm with updated entries.
     *              The {@link Alarm#id id} parameter is required, as this is used to identify which
     *              alarm to update on the device
     * @param onSuccessListener Called when the alarm has been updated
     * @param onErrorListener Called when the alarm failed to be updated
     */
    void updateAlarm(final Alarm alarm, final OnConfigDataListener onSuccessListener,
                   final OnErrorListener<ConfigError> onErrorListener) {
        // The id is written into the request, so a null id is reported as a parameter error at
        // once and nothing is queued.
        if (alarm.id == null) {
            if (onErrorListener != null) {
                onErrorListener.call(new ConfigError("Parameter error"));
            }
            return;
        }
        // One byte longer than addAlarm, to hold the alarm id after the command.
        ByteBuffer buffer = ByteBuffer.allocate(19);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf003);    //parameter ID
        buffer.put((byte) 0x01);                    //command id
        buffer.put(alarm.id.byteValue());
        buffer.putInt(TimeUtils.fromUTCtoSliceTime(alarm.timestamp).intValue());
        buffer.put(alarm.weekdayMask.byteValue());

        byte[] charbytes = alarm.message.getBytes(Charset.forName("UTF8"));
        Integer len = charbytes.length;
        if (len > 10) len = 10;

        for (Integer i = 0; i < len; i++) {
            buffer.put(charbytes[i]);
        }
        // add to pending operations
        alarmsEdited.add(alarm);

        ConfigTask task = new ConfigTask((short) 0xf003, (byte) 0x01, buffer.array(), onSuccessListener, onErrorListener);
        queue(task);
    }

    /**
     * Removes an alarm from the device.
     *
     * @param alarmId ID of the alarm to remove
     * @param onSuccessListener Called when the alarm has been removed
     * @param onErrorListener Called when the alarm failed to be removed
     */
    void removeAlarm(final Byte alarmId, final OnSuccessListener onSuccessListener,
                   final OnErrorListener<ConfigError> onErrorListener) {

        // 4 bytes: parameter ID, command and alarm id.
        ByteBuffer buffer = ByteBuffer.allocate(DATA_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf003); //parameter ID
        buffer.put((byte) 0x03); //command id
        buffer.put(alarmId.byteValue());

        ConfigTask task = new ConfigTask((short) 0xf003, (byte) 0x02, buffer.array(), onSuccessListener, onErrorListener);
        queue(task);
    }

    /**
     * Enable or disable a specific alarm on the device.
     *
     * @param alarmId ID of the alarm to enable or disable
     * @param enabled If the alarm should be enabled or disabled
     * @param onSuccessListener Called when the alarm has been updated
     * @param onErrorListener Called when the alarm failed to be updated
     */
    void enableAlarm(final Byte alarmId, final Boolean enabled, final OnSuccessListener onSuccessListener,
                   final OnErrorListener<ConfigError> onErrorListener) {

        // 5 bytes: parameter ID, command, alarm id and the 0 or 1 flag.
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf003); //parameter ID
        buffer.put((byte) 0x02); //command id
        buffer.put((byte) alarmId); //alarm id
        if (enabled)
            buffer.put((byte) 1); //value
        else
            buffer.put((byte) 0); //value

        ConfigTask task = new ConfigTask((short) 0xf003, (byte) 0x02, buffer.array(), onSuccessListener,
                onErrorListener);
        queue(task);
    }

    /**
     * Synchronized with processQueue so that adding and starting a task cannot interleave with
     * another caller doing the same.
     */
    private synchronized void queue(ConfigTask task) {
        configQueue.add(task);
        Timber.v("Added config task to queue, new size: " + configQueue.size());
        processQueue();
    }

    /**
     * Starts the head of the queue only when no task is in flight. The timeout is armed before the
     * write, so a write that never gets an answer still releases the queue.
     */
    private synchronized void  processQueue() {
        if (configQueue.size() == 0) {
            Timber.v("ConfigQueue empty, queue processing stopped");
            return;
        }
        if (currentConfigTask != null) {
            Timber.v("Could not process queue as current task is not null, " + currentConfigTask);
            return;
        }
        ConfigTask task = configQueue.poll();
        Timber.v("Processing Config task, new queue size: " + configQueue.size());

        setCurrentTask(task);
        startConfigTimeout();
        execute(task);
    }

    /**
     * Clearing the task always cancels its timeout. Setting a task does not arm one; processQueue
     * does that.
     */
    private synchronized void setCurrentTask(ConfigTask task) {
        if (task == null) {
            stopConfigTimeout();
        }
        currentConfigTask = task;
    }

    /**
     * Writes only if the task is still the current one.
     */
    private void execute(ConfigTask configTask) {
        if (configTask == currentConfigTask) {
            sliceDevice.writeCharacteristic(configTask.data, getConfigControlCharacteristic());
        }
    }

    /**
     * Maps a device status byte to an error for the current task. A status not listed here,
     * including 1, leaves the task current until the timeout fails it.
     */
    private void handleError(int status) {
        switch (status) {
            case INVALID_STATE:
                Timber.e("Error received from config characteristic: Invalid state");
                callErrorListener(new ConfigError("Invalid state"));
                break;
            case NOT_SUPPORTED:
                Timber.e("Error received from config characteristic: Not supported");
                callErrorListener(new ConfigError("Not supported"));
                break;
            // Status 4 is matched through DATA_SIZE, whose value also sizes the four-byte
            // requests.
            case DATA_SIZE:
                Timber.e("Error received from config characteristic: Wrong data size");
                callErrorListener(new ConfigError("Wrong data size"));
                break;
            case OPER_FAILED:
                Timber.e("Error received from config characteristic: Operation failed");
                callErrorListener(new ConfigError("Operation failed"));
                break;
            case PARAM_ERROR:
                Timber.e("Error received from config characteristic: Parameter error");
                callErrorListener(new ConfigError("Parameter error"));
                break;
            case REJECTED:
                Timber.e("Error received from config characteristic: Rejected");
                callErrorListener(new ConfigError("Rejected"));
                break;
            case NOT_FOUND:
                // While alarms are being listed, NOT_FOUND is the normal end of the list and
                // reports the collected alarms as a success. For every other task it is an error,
                // including tasks whose alarmCmd was never set and so is 0.
                if (currentConfigTask.alarmCmd == 4) {
                    // there are no more alarms so we can finish the listAlarm operation
                    if (listAlarmSuccessListener != null) {
                        listAlarmSuccessListener.call(alarms);
                    }
                    // We set the current task to null and process to queue to set ourselves back on track
                    setCurrentTask(null);
                    processQueue();
                } else {
                    Timber.e("Error received from config characteristic: Not found");
                    callErrorListener(new ConfigError("Not found"));
                }
                break;
            case NO_MEM:
                Timber.e("Error received from config characteristic: No memory");
                callErrorListener(new ConfigError("No memory"));
                break;
        }
    }

    /**
     * Both the add and the edit reply carry the alarm id right after the status byte.
     */
    private void handleAlarm(Byte status, Scanner bb) {
        if (status != SUCCESS) {
            handleError(status);
        } else {
            switch(currentConfigTask.alarmCmd) {
                case 0x00: // Add alarm
                    // The id from the reply is stored on the oldest pending alarm, and that alarm
                    // is handed to the listener. With nothing pending, the task fails with "Not
                    // found".
                    if (!alarmsAdded.isEmpty()) {
                        Alarm alarm = alarmsAdded.poll();
                        alarm.id = bb.nextByte();
                        callSuccessListenerWithData(alarm);
                    } else {
                        callErrorListener(new ConfigError("Not found"));
                    }
                    break;
                case 0x01: // Edit alarm
                    if (!alarmsEdited.isEmpty()) {
                        Alarm alarm = alarmsEdited.poll();
                        alarm.id = bb.nextByte();
                        callSuccessListenerWithData(alarm);
                    } else {
                        callErrorListener(new ConfigError("Not found"));
                    }
                    break;
                case 0x02: // Enable alarm
                    callSuccessListener();
                    break;
                case 0x03: // Remove alarm
                    callSuccessListener();
                    break;
                case 0x04: // Get alarm info
                    // Reply layout after the status: id, enabled flag, 4-byte device time, weekday
                    // mask, and then the message in all the remaining bytes.
                    Alarm alarm = new Alarm();
                    alarm.id = bb.nextByte();
                    alarm.enabled = bb.nextByte() == 1;
                    alarm.timestamp = TimeUtils.fromSliceTimeToUTC(bb.nextUnsignedInt());
                    alarm.weekdayMask = bb.nextUnsignedByte().intValue();
                    try {
                        alarm.message = new String(bb.get(bb.remaining()), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Timber.e("Could not decode message in alarm: " + Log.getStackTraceString(e));
                    }

                    alarms.add(alarm);
                    getAlarm(alarm.id);

                    // Clear the current task so that the request for the next alarm, queued by
                    // getAlarm, gets processed.
                    setCurrentTask(null);
                    processQueue();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every debug request starts with the two bytes of 0xfe01, so data[2] is the debug command. A
     * request shorter than 3 bytes carries no command.
     */
    private void handleDebug(Byte status, Scanner bb) {
        // get param size: 2 for parameter id and 1 for debug cmdID
        if (currentConfigTask.data.length < 3) {
            callErrorListener(new ConfigError("Wrong data size"));
        } else {
            // check debug cmdID
            switch (currentConfigTask.data[2]) {
                case 0x02:
                    if (status != 1) {
                        handleError(status);
                    } else if (bb.remaining() == 4) {
                        Long stack = bb.nextUnsignedInt();
                        callSuccessListenerWithData(stack);
                    } else {
                        callErrorListener(new ConfigError("Wrong data size"));
                    }
                    break;
                case 0x04:
                    if (status != 1) {
                        handleError(status);
                    } else if (bb.remaining() == 9) {
                        ScmState state = new ScmState(bb.get(9));
                        callSuccessListenerWithData(state);
                    } else {
                        callErrorListener(new ConfigError("Wrong data size"));
                    }
                    break;
                case 0x07: // Get reset entry
                    // Byte 3 of the request selects the reset-log operation: 2 reads one page of
                    // an entry and 1 (sent by deleteResetLog) deletes the log. A read request is
                    // 0x01 0xfe 0x07 0x02 entry page, so data[5] is the page being read.
                    if (currentConfigTask.data[3] == 2) {
                        switch(status) {
                            // For this command the status byte is a progress code rather than the
                            // usual error code. 1 carries part of an entry, 6 ends the entry and 8
                            // ends the log; anything else goes through handleError.
                            case 1: // Part of an entry received
                                if (currentResetEntry == null) {
                                    currentResetEntry = new ResetEntry();
                                }
                                currentResetEntry.write(bb.get(bb.remaining()));
                                // Requests the next page of the same entry. resetEntries.size() is
                                // the index of the entry being assembled, because an entry is
                                // added only once it is complete.
                                int subid = currentConfigTask.data[5] + 1;
                                getResetLog(resetEntries.size(), subid);

                                // The follow-up request is queued while this task is still
                                // current, so the task must be cleared here for that request to
                                // run. The return skips the break below.
                                setCurrentTask(null);
                                processQueue();
                                return;
                            case 6: // Entry complete
                                // Once the entry is stored, page 0 of the following entry is
                                // requested. currentResetEntry is cleared so that the next partial
                                // page starts a new entry.
                                currentResetEntry.parse();
                                resetEntries.add(currentResetEntry);
                                currentResetEntry = null;
                                getResetLog(resetEntries.size(), 0);

                                setCurrentTask(null);
                                processQueue();
                                return;
                            case 8: // Log complete
                                // The task itself has no success listener. The collected entries
                                // go to the listener stored by readResetLog, and
                                // callSuccessListener only releases the queue.
                                if (onResetLogListener != null) {
                                    onResetLogListener.call(resetEntries);
                                }
                                currentResetEntry = null;
                                callSuccessListener();
                                return;
                            default:
                                handleError(status);
                                break;
                        }
                    } else {
                        if (status != 1) {
                            // Something went wrong doing the delete command
                            handleError(status);
                        } else {
                            callSuccessListener();
                        }
                    }
                    break;
                case 0x09: // RetrieveOpModes
                    if (status != 1) {
                        handleError(status);
                    } else if (bb.remaining() == 5) {
                        OperationModes modes = new OperationModes(bb.get(5));
                        callSuccessListenerWithData(modes);
                    } else {
                        callErrorListener(new ConfigError("Wrong data size"));
                    }
                    break;
                case 0x0D: // ReadFWVersion
                    if (status != 1) {
                        handleError(status);
                    } else if (bb.remaining() > 0) {
                        // All the remaining bytes form the version string.
                        String response = bb.getString(bb.remaining());
                        callSuccessListenerWithData(response);
                    } else {
                        callErrorListener(new ConfigError("Wrong data size"));
                    }
                    break;
                case 0x0E: // ReadSystemClock
                    if (status != 1) {
                        handleError(status);
                    } else if (bb.remaining() > 0) {
                        Long response = bb.nextUnsignedInt();
                        callSuccessListenerWithData(response);
                    } else {
                        callErrorListener(new ConfigError("Wrong data size"));
                    }
                    break;
                case 0x0F: // ReadDeltaDailyTotals
                    if (status != 1) {
                        handleError(status);
                    } else if (bb.remaining() > 0) {
                        DailyCadence cadence = new DailyCadence();
                        cadence.calories = bb.nextUnsignedInt();
                        cadence.steps = bb.nextUnsignedInt();
                        cadence.distance = bb.nextUnsignedInt();
                        callSuccessListenerWithData(cadence);
                    } else {
                        callErrorListener(new ConfigError("Wrong data size"));
                    }
                    break;
                default:
                    // other debug commands don't receive any data from the device though they do
                    // still receive a status code
                    if (status != 1) {
                        handleError(status);
                    } else {
                        callSuccessListener();
                    }
                    break;
            }
        }
    }

    @Override
    public void call(byte[] data) {
        Timber.v("Config callback with data: " + BleUtils.bytesToHex(data));
        // Data arriving with no task in flight means replies and requests are out of step. All
        // pending alarm and activity-score state is dropped and the queue is emptied. Queued tasks
        // are discarded without their listeners being called, and the reset-log state is left as
        // it is.
        if (currentConfigTask == null) {
            Timber.e("The current config task is null but data was received. Data [%s]", BleUtils.bytesToHex(data));
            stopConfigTimeout();
            alarms.clear();
            alarmsEdited.clear();
            alarmsAdded.clear();
            numActScores.set(0);
            configQueue.clear();
        } else {

            Scanner bb = new Scanner(data);

            Short id = bb.nextShort();
            Byte status = bb.nextByte();

            Timber.v("Config callback with ID: " + (id & 0xFFFF) + " Status: " + status);

            if (currentConfigTask.ID != id) {
                Timber.e("Got different ID than the one in current task. Got [%d] Want [%d]", id, currentConfigTask.ID);
                callErrorListener(new ConfigError("Invalid state"));
                return;
            }

            // id is a Short, so each constant must be cast to short as well. The plain int 0xf003
            // is 61443, while the received value is sign-extended to -4093, so the two would never
            // match. The same holds for 0xf004 and 0xfe01.
            if (id == (short) 0xf003) {
                // Alarms
                handleAlarm(status, bb);
            } else if (id == (short) 0xf004) {
                //Actscore
                Timber.v("numActScore: "+numActScores.get());

                if (status != SUCCESS) {
                    numActScores.set(0);
                    handleError(status);
                } else {
                    // Each acknowledged activity-score packet counts the counter down.
                    // Intermediate replies only advance the queue, and the last one calls the
                    // success listener. A failed status zeroes the counter so that a new
                    // setActivityScores call is accepted again.
                    if (numActScores.decrementAndGet() == 0) {
                        Timber.v("numActScore == 0");
                        callSuccessListener();
                    } else {
                        // We set the current task to null and process to queue to set ourselves back on track
                        setCurrentTask(null);
                        processQueue();
                    }
                }
            } else if (id == (short) 0xfe01) {
                // Debug
                handleDebug(status, bb);
            } else if (status != SUCCESS) {
                handleError(status);
            } else if (!bb.hasNextByte()) {
                callSuccessListener();
            } else {
                // The Short is unboxed to short for the switch. The byte-cast labels are the same
                // small IDs the setters write; for example, (byte)0x10 is 16, the brightness ID.
                switch (id) {
                    /* 8 bits configs */
                    case (byte)0x00: // Age
                    case (byte)0x05: // hrmax
                    case (byte)0x06: // hrrest
                    case (byte)0x09: // Display timeout
                    case (byte)0x10: // Display brightness
                        // Read as unsigned, so a stored byte 0xC8 comes back as 200 rather than
                        // -56.
                        Integer intValue = bb.nextUnsignedByte().intValue();
                        callSuccessListenerWithData(intValue);
                        break;
                    /* 16 bits configs */
                    case (short)0x0001: // Weight
                    case (short)0x0002: // Height
                        Integer shortValue = bb.nextUnsignedShort();
                        callSuccessListenerWithData(shortValue);
                        break;
                    case (byte)0x03: // Gender
                        Integer rawGenderValue = bb.nextUnsignedByte().intValue();
                        // Unknown values are logged and reported as MALE.
                        Gender gender = Gender.MALE;
                        switch (rawGenderValue) {
                            case 0:
                                gender = Gender.MALE;
                                break;
                            case 1:
                                gender = Gender.FEMALE;
                                break;
                            default:
                                Timber.e("Received unknown gender type: %d", rawGenderValue);
                        }
                        callSuccessListenerWithData(gender);
                        break;
                    case (byte)0x08: // Wearing hand
                        Integer rawWearingHand = bb.nextUnsignedByte().intValue();
                        // Values other than 0 and 1 are reported as LEFT, with no log entry.
                        WearingHand wearingHand = WearingHand.LEFT;
                        switch (rawWearingHand) {
                            case 0:
                                wearingHand = WearingHand.LEFT;
                                break;
                            case 1:
                                wearingHand = WearingHand.RIGHT;
                                break;
                        }
                        callSuccessListenerWithData(wearingHand);
                        break;
                    case (short)0x000D: // Display screens
                        Long rawDisplayScreens = bb.nextUnsignedInt();
                        DisplayScreens displayScreens = new DisplayScreens(rawDisplayScreens);
                        callSuccessListenerWithData(displayScreens);
                        break;
                    case (short)0x000F: // NotificationCategories
                        Long rawNotificationCategories = bb.nextUnsignedInt();
                        NotificationCategories notificationCategories = new NotificationCategories(rawNotificationCategories);
                        callSuccessListenerWithData(notificationCategories);
                        break;
                    case (short)0xf005: // PAI
                        PAI pai = new PAI();
                        pai.setDaily(bb.nextFloat());
                        pai.setTotal(bb.nextFloat());
                        callSuccessListenerWithData(pai);
                        break;
                    case (short)0xf001: // Current time
                        Long longValue = bb.nextUnsignedInt();
                        callSuccessListenerWithData(longValue);
                        break;
                    case (short)0xf008: // SetDailyCadence
                        DailyCadence dailyCadence = new DailyCadence();
                        dailyCadence.calories = bb.nextUnsignedInt();
                        dailyCadence.steps = bb.nextUnsignedInt();
                        dailyCadence.distance = bb.nextUnsignedInt();
                        callSuccessListenerWithData(dailyCadence);
                        break;
                    case (byte)0x0A: // Vibrator enabled
                    case (byte)0x0B: // ANT enabled
                    case (byte)0x0C: // HR sampling mode auto
                    case (byte)0x0E:
                    case (byte)0x11: // Raise to wake enabled
                    case (byte)0x14: // Imperial units enabled
                    case (byte)0x15: // HRV enabled
                    case (byte)0x13: // 12 hour clock
                    case (short)0xf007: // ForegroundSet
                        // Only a value of exactly 1 reads as true; any other byte reads as false.
                        Boolean enabled = bb.nextUnsignedByte().intValue() == 1;
                        callSuccessListenerWithData(enabled);
                        break;
                    default:
                        Timber.v("Unknown ID received from Config: " + id);
                }
            }
        }
    }

    /**
     * A read is a request that holds only the 2-byte parameter ID. The reply is parsed in call()
     * by that ID.
     */
    void readConfig(final Short ID, final OnConfigDataListener onSuccessListener,
                    final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort(ID);

        writeConfig(ID, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Prefixes the debug parameter ID 0xfe01 to the given command bytes. handleDebug reads the
     * command back from byte 2.
     */
    void readDebugConfig(byte[] data, final OnConfigDataListener onSuccessListener,
                    final OnErrorListener<ConfigError> onErrorListener) {
        int size = 2 + data.length;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) 0xfe01);
        buffer.put(data);

        writeConfig((short) 0xfe01, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Tasks built here have alarmCmd 0, which matters to the NOT_FOUND handling in handleError.
     */
    void writeConfig(final Short ID, byte[] data, final OnConfigDataListener onSuccessListener,
                     final OnErrorListener<ConfigError> onErrorListener) {

        ConfigTask task = new ConfigTask(ID, data, onSuccessListener, onErrorListener);
        queue(task);
    }

    /**
     * Send the disconnect command to the Slice device.
     * <p/>
     * The listeners will be called as soon as the command to the Slice to disconnect is finished.
     * As such, they will not necessarily wait until the Slice is disconnected.
     *
     * @param onSuccessListener called when the disconnection command is received.
     * @param onErrorListener   called if there is an error sending the command to the device.
     * @see Mio#disconnect(OnSuccessListener, OnErrorListener)
     */
    void disconnect(@Nullable final OnSuccessListener onSuccessListener,
                    @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        // Only the parameter ID is sent.
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf006);
        writeConfig((short) 0xf006, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the age parameter of the device.
     *
     * @param age Number of (full) years since the user was born.
     * @param onSuccessListener called when the age has been set.
     * @param onErrorListener   called if there is an issue writing the age to the device.
     * @see Mio#setAge(Integer, OnSuccessListener, OnErrorListener)
     */
    void setAge(@NonNull final Integer age, @Nullable final OnSuccessListener onSuccessListener,
                @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0);
        // byteValue keeps the low 8 bits, so an age of 300 is sent as 44.
        buffer.put(age.byteValue());

        writeConfig((short) 0, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the weight parameter of the device.
     *
     * @param weight Weight of the user to set.
     * @param onSuccessListener called when the weight has been set.
     * @param onErrorListener   called if there is an issue writing the weight to the device.
     * @see Mio#setWeight(Integer, OnSuccessListener, OnErrorListener)
     */
    void setWeight(@NonNull final Integer weight, @Nullable final OnSuccessListener onSuccessListener,
                   @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 1);
        // shortValue keeps the low 16 bits, so 70000 is sent as 4464.
        buffer.putShort(weight.shortValue());

        writeConfig((short) 1, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the height parameter of the device in cm.
     *
     * @param height Height of the user to set, in cm.
     * @param onSuccessListener called when the height has been set.
     * @param onErrorListener   called if there is an issue writing the height to the device.
     * @see Mio#setHeight(Integer, OnSuccessListener, OnErrorListener)
     */
    void setHeight(@NonNull final Integer height, @Nullable final OnSuccessListener onSuccessListener,
                   @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 2);
        // Little-endian, so 180 cm goes out as 0xB4 0x00, after the ID bytes 0x02 0x00.
        buffer.putShort(height.shortValue());

        writeConfig((short) 2, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the gender parameter of the device.
     *
     * @param gender Gender of the user to set.
     * @param onSuccessListener called when the gender has been set.
     * @param onErrorListener   called if there is an issue writing the gender to the device.
     * @see Mio#setGender(Gender, OnSuccessListener, OnErrorListener)
     */
    void setGender(@NonNull final Gender gender, @Nullable final OnSuccessListener onSuccessListener,
                   @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 3);
        buffer.put(gender.byteValue());

        writeConfig((short) 3, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the training level parameter of the device.
     *
     * @param level the training level of the user.
     * @param onSuccessListener called when the training level has been set.
     * @param onErrorListener   called if there is an issue writing the training level to the device.
     * @see Mio#setTrainingLevel(Integer, OnSuccessListener, OnErrorListener)
     */
    void setTrainingLevel(@NonNull final Integer level, @Nullable final OnSuccessListener onSuccessListener,
                          @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 7);
        buffer.put(level.byteValue());

        writeConfig((short) 7, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the skin color of the user.
     *
     * @param color the skin color value.
     * @param onSuccessListener called when the skin color has been set.
     * @param onErrorListener   called if there is an issue writing the skin color to the device.
     * @see Mio#setSkinColor(Integer, OnSuccessListener, OnErrorListener)
     */
    void setSkinColor(@NonNull final Integer color, @Nullable final OnSuccessListener onSuccessListener,
                      @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 4);
        buffer.put(color.byteValue());

        writeConfig((short) 4, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the maximum heart rate of the user.
     *
     * @param hrMax the maximum heart rate.
     * @param onSuccessListener called when the max heart rate has been set.
     * @param onErrorListener   called if there is an issue writing the max heart rate to the device.
     * @see Mio#setHrMax(Integer, OnSuccessListener, OnErrorListener)
     */
    void setHrMax(@NonNull final Integer hrMax, @Nullable final OnSuccessListener onSuccessListener,
                  @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 5);
        buffer.put(hrMax.byteValue());

        writeConfig((short) 5, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the heart rate at rest for the user.
     *
     * @param hrRest the heart rate at rest.
     * @param onSuccessListener called when the HR at rest has been set.
     * @param onErrorListener   called if there is an issue writing the HR at rest to the device.
     * @see Mio#setHrRest(Integer, OnSuccessListener, OnErrorListener)
     */
    void setHrRest(@NonNull final Integer hrRest, @Nullable final OnSuccessListener onSuccessListener,
                   @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 6);
        buffer.put(hrRest.byteValue());

        writeConfig((short) 6, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the hand that the device is worn on
     *
     * @param wearingHand See {@link WearingHand}
     * @param onSuccessListener Called when the wearing hand has been set.
     * @param onErrorListener Called if there is an issue writing the wearing hand to the device
     * @see Mio#setWearingHand(WearingHand, com.renvolix.devicesdk.listeners.OnSuccessListener, com.renvolix.devicesdk.listeners.OnErrorListener)
     */
    void setWearingHand(@NonNull final WearingHand wearingHand, @Nullable final OnSuccessListener onSuccessListener,
                        @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 8);
        buffer.put(wearingHand.byteValue());

        writeConfig((short) 8, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the time (in seconds) which the screen stays on for before dimming.
     *
     * @param timeout time in seconds.
     * @param onSuccessListener Called when the display timeout has been set.
     * @param onErrorListener Called if there is an issue setting the display timeout
     * @see Mio#setDisplayTimeout(Integer, com.renvolix.devicesdk.listeners.OnSuccessListener, com.renvolix.devicesdk.listeners.OnErrorListener)
     */
    void setDisplayTimeout(@NonNull final Integer timeout, @Nullable final OnSuccessListener onSuccessListener,
                           @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 9);
        // Values above 127 still go out as their raw 8 bits (200 as 0xC8) and are read back
        // unsigned.
        buffer.put(timeout.byteValue());

        writeConfig((short) 9, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Enable and disable the vibrator on the Mio Slice device.
     *
     * @param enabled if the vibrator is to be enabled or not
     * @param onSuccessListener Called when the vibrator has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setVibratorEnabled(Boolean, com.renvolix.devicesdk.listeners.OnSuccessListener, com.renvolix.devicesdk.listeners.OnErrorListener)
     */
    void setVibratorEnabled(@NonNull final Boolean enabled, @Nullable final OnSuccessListener onSuccessListener,
                            @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 10);
        if (enabled) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 10, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Enable or disable the ANT+ protocol packet advertising
     *
     * @param enabled if ANT+ should be enabled or disabled.
     * @param onSuccessListener Called when ANT+ has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setAntEnabled(Boolean, com.renvolix.devicesdk.listeners.OnSuccessListener, com.renvolix.devicesdk.listeners.OnErrorListener)
     */
    void setAntEnabled(@NonNull final Boolean enabled, @Nullable final OnSuccessListener onSuccessListener,
                       @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 11);
        if (enabled) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 11, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Tell the device if the application is in the foreground.
     * @param isInForeground is the app in the foreground currently?
     * @param onSuccessListener Called when the device has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setAppIsInForeground(Boolean, OnSuccessListener, OnErrorListener)
     */
    void setAppIsInForeground(@NonNull final Boolean isInForeground, @Nullable final OnSuccessListener onSuccessListener,
                                 @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf007);
        if (isInForeground) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 0xf007, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Manually update the daily cadence.
     *
     * @param dailyCadence object to set daily cadence
     * @param onSuccessListener Called when the daily cadence has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setDailyCadence(DailyCadence, com.renvolix.devicesdk.listeners.OnSuccessListener, com.renvolix.devicesdk.listeners.OnErrorListener)
     */
    void setDailyCadence(@NonNull final DailyCadence dailyCadence, @Nullable final OnSuccessListener onSuccessListener,
                                 @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        // 14 bytes: the parameter ID plus three 32-bit fields, each holding the low 32 bits of its
        // value.
        ByteBuffer buffer = ByteBuffer.allocate(14);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf008);
        buffer.putInt(dailyCadence.calories.intValue());
        buffer.putInt(dailyCadence.steps.intValue());
        buffer.putInt(dailyCadence.distance.intValue());

        writeConfig((short) 0xf008, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Sets the HR sampling mode to either auto or on demand.
     *
     * @param auto if true sets to auto, if false ondemand
     * @param onSuccessListener Called when the sampling mode has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setHrSamplingModeAuto(Boolean, com.renvolix.devicesdk.listeners.OnSuccessListener, com.renvolix.devicesdk.listeners.OnErrorListener)
     */
    void setHrSamplingModeAuto(@NonNull final Boolean auto, @Nullable final OnSuccessListener onSuccessListener,
                             @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 12);
        if (auto) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 12, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Sets the clock display to the 12h mode or 24h
     *
     * @param enable if true sets to 12h, if false 24h
     * @param onSuccessListener Called when the clock mode has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#set12hClock(Boolean, OnSuccessListener, OnErrorListener)
     */
    void set12hClock(@NonNull final Boolean enable, @Nullable final OnSuccessListener onSuccessListener,
                               @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 19);
        if (enable) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 19, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Enables or disabled HRV measuring
     *
     * @param enable if true enables, if false disables
     * @param onSuccessListener Called when HRV measuring has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setHrvEnabled(Boolean, OnSuccessListener, OnErrorListener)
     */
    void setHrvEnabled(@NonNull final Boolean enable, @Nullable final OnSuccessListener onSuccessListener,
                         @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 21);
        if (enable) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 21, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Sets imperial units enabled or not
     *
     * @param enable if true enables, if false disables
     * @param onSuccessListener Called when the units have been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setImperialUnits(Boolean, OnSuccessListener, OnErrorListener)
     */
    void setImperialUnits(@NonNull final Boolean enable, @Nullable final OnSuccessListener onSuccessListener,
                       @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 20);
        if (enable) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 20, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Sets raise-to-wake enabled or not
     *
     * @param enable if true enables, if false disables
     * @param onSuccessListener Called when raise-to-wake has been set
     * @param onErrorListener Called if there is an issue setting the device
     * @see Mio#setRaiseToWake(Boolean, OnSuccessListener, OnErrorListener)
     */
    void setRaiseToWake(@NonNull final Boolean enable, @Nullable final OnSuccessListener onSuccessListener,
                          @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 17);
        if (enable) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 17, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Allows the user to set which Slice screens are accessible and which ones are hidden.
     *
     * @param displayScreens bits to determine whether or not a certain screen will be available.
     * @param onSuccessListener Called when the screens to display have been chosen
     * @param onErrorListener Called when an error occurs
     * @see Mio#setDisplayScreens(DisplayScreens, OnSuccessListener, OnErrorListener)
     */
    void setDisplayScreens(@NonNull final DisplayScreens displayScreens, @Nullable final OnSuccessListener onSuccessListener,
                        @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        // 6 bytes: the parameter ID plus the 32-bit screen mask.
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 13);
        buffer.putInt(displayScreens.getValue().intValue());

        writeConfig((short) 13, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Sets the categories of notifications that are accessible from the Slice.
     *
     * @param notificationCategories the notifications categories enabled in a particular bit format.
     * @param onSuccessListener Called when the categories have been set
     * @param onErrorListener Called when an error occurs
     * @see Mio#setPhoneNotifCategories(NotificationCategories, OnSuccessListener, OnErrorListener)
     */
    void setPhoneNotifCategories(@NonNull final NotificationCategories notificationCategories,
                                        @Nullable final OnSuccessListener onSuccessListener,
                                        @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 15);
        buffer.putInt(notificationCategories.getValue().intValue());

        writeConfig((short) 15, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the brightness parameter of the Slice display.
     *
     * @param brightness brightness of the display backlight.
     * @param onSuccessListener called when the brightness has been set.
     * @param onErrorListener called if there is an issue writing the brightness to the device.
     * @see Mio#setDisplayBrightness(Integer, OnSuccessListener, OnErrorListener)
     */
    void setDisplayBrightness(@NonNull final Integer brightness, final OnSuccessListener onSuccessListener,
                              final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 16);
        buffer.put(brightness.byteValue());

        writeConfig((short) 16, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Write activity scores to the Slice device to display those scores.
     *
     * @param activityScores List of activity scores for the clock face to display.
     *                       The list must contain exactly 7 entries.
     * @param onSuccessListener Called when the activity scores have been successfully added
     * @param onErrorListener Called when an error occurs
     */
    void setActivityScores(@NonNull final List<Float> activityScores,
            @Nullable final OnSuccessListener onSuccessListener, @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        final int ACTSCORE_INT = 7;
        // Exactly seven scores are accepted. Any other size is reported at once and nothing is
        // queued.
        if (activityScores.size() != ACTSCORE_INT) {
            if (onErrorListener != null){
                onErrorListener.call(new ConfigError("The ActivityScore list should be of length 7"));
            }
            return;
        }

        // A non-zero counter means packets from an earlier call are still outstanding. A second
        // run would be mixed into the same count, so it is refused.
        if (numActScores.get() != 0) {
            if (onErrorListener != null) {
                onErrorListener.call(new ConfigError("Another similar operation is pending"));
            }
            return;
        }

        int numberOfActScores = activityScores.size();
        // one byte for the score ID and four for the float value
        final int dataLength = 5;
        // The weekday is read once, so every packet of one call uses the same base day even if
        // midnight passes while the packets are built.
        final Calendar today = Calendar.getInstance();
        int scoresInPacket = 3;
        int scoreCount = activityScores.size();

        // Scores go out in packets of at most three, so seven scores become three 0xf004 tasks of
        // 3, 3 and 1 entries, which are 17, 17 and 7 bytes long. Each task increments
        // numActScores, and only the reply that brings the counter back to zero reaches the
        // success listener.
        while (numberOfActScores > 0) {
            if (numberOfActScores < 3) scoresInPacket = numberOfActScores;
            ByteBuffer buffer = ByteBuffer.allocate(2 + (dataLength * scoresInPacket));
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            buffer.putShort((short) 0xf004);

            for (Integer i = 0; i < scoresInPacket; i++) {
                boolean first = (scoreCount == numberOfActScores);
                boolean last = (numberOfActScores == 1);

                byte actScoreID = generateActivityScoreID(first, last, scoreCount - numberOfActScores, today.get(Calendar.DAY_OF_WEEK));
                buffer.put(actScoreID);

                Float valueToWrite;
                if (numberOfActScores == ACTSCORE_INT) {
                    valueToWrite = activityScores.get(ACTSCORE_INT - numberOfActScores);
                } else {
                    valueToWrite = activityScores.get(ACTSCORE_INT - (ACTSCORE_INT - numberOfActScores));
                }
                buffer.putFloat(valueToWrite);
                numberOfActScores--;
            }
            numActScores.incrementAndGet();
            // Every packet shares the caller's success listener, but call() only completes through
            // it for the reply that brings the counter to zero.
            writeConfig((short) 0xf004, buffer.array(), onSuccessListener, new OnErrorListener<ConfigError>() {
                @Override
                public void call(ConfigError configError) {
                    // A failure of any packet resets the counter. The caller then receives a
                    // ConfigError with the message Timeout, whatever status the device sent.
                    numActScores.set(0);
                    for (ConfigTask pending : configQueue) {
                        if (pending.ID == (short) 0xf004) {
                            configQueue.remove(pending);
                        }
                    }

                        if (onErrorListener != null) {
                            onErrorListener.call(new ConfigError("Timeout"));
                        }

                }
            });
            Timber.v("numberOfActScores: " + numberOfActScores + " Data: " + BleUtils.bytesToHex(buffer.array()));
        }
    }

    /**
     * Enables the streaming of battery stats over BLE
     * @param enabled if battery stats are streamed back
     * @param onSuccessListener Called when the battery streaming has been set
     * @param onErrorListener Called when an error occurs
     * @see Mio#setBatteryStream(Boolean, OnSuccessListener, OnErrorListener)
     */
    void setBatteryStream(@NonNull final Boolean enabled, @Nullable final OnSuccessListener onSuccessListener,
                          @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 18);
        if (enabled) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }

        writeConfig((short) 18, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Sets the HRV Sampling period
     *
     * @param durationInSeconds duration of sampling period
     * @param onSuccessListener Called when the timer has been set
     * @param onErrorListener Called when an error occurs
     * @see Mio#setHRVSamplingPeriod(Integer, OnSuccessListener, OnErrorListener)
     */
    void setHRVSamplingPeriod(@NonNull final Integer durationInSeconds,
                                          @Nullable final OnSuccessListener onSuccessListener,
                                          @Nullable final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf00a);
        buffer.putInt(durationInSeconds);

        writeConfig((short) 0xf00a, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Set the current time on the device.
     *
     * @param timestamp time in UTC
     * @param onSuccessListener Called when the time has been set
     * @param onErrorListener Called when an error occurs
     * @see Mio#setCurrentTime(Long, OnSuccessListener, OnErrorListener)
     */
    void setCurrentTime(@NonNull final Long timestamp,
                            @Nullable final OnSuccessListener onSuccessListener,
                            @Nullable final OnErrorListener<ConfigError> onErrorListener) {

        Long time = TimeUtils.fromUTCtoSliceTime(timestamp);

        // Guava's UnsignedInteger.valueOf(long) throws IllegalArgumentException for values outside
        // 0 to 2^32 - 1, so an out-of-range time fails here before anything is queued. intValue
        // then gives the raw 32 bits.
        UnsignedInteger unsignedIntTime = UnsignedInteger.valueOf(time);

        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort((short) 0xf001);
        buffer.putInt(unsignedIntTime.intValue());

        writeConfig((short) 0xf001, buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * Builds the one-byte ID of an activity score. The low six bits hold a weekday slot from 0 to
     * 6, bit 6 marks the first score of a run and bit 7 the last. If both flags apply, only the
     * first is set.
     */
    private byte generateActivityScoreID(boolean first, boolean last, int number, int day) {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting MONDAY (2)
        // makes Monday slot 0 and wraps Sunday round to slot 6. Example: on a Wednesday (4), the
        // score with number 3 gets slot (4 - 2 + 3) % 7 = 5.
        int slot = day - Calendar.MONDAY;
        if (slot < 0) slot = 7 + slot;

        slot += number;
        slot = slot%7;
        int data = slot & 0x3F;
        // On a Wednesday the first score gets 0x40 | 2 = 0x42, and the seventh (number 6) gets
        // 0x80 | ((2 + 6) % 7) = 0x81.
        if (first) data = (0x1 << 6) | data;
        else if (last) data = (0x1 << 7) | data;

        return (byte) data;
    }

    private void getResetLog(int id, int pageId) {
        // Debug payload: command 7, operation 2 (read), entry index and page; readDebugConfig adds
        // the 0xfe01 prefix. The casts keep the low 8 bits, so entry 256 would be sent as 0.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 7);
        buffer.put((byte) 2);
        buffer.put((byte) id);
        buffer.put((byte) pageId);
        // No success listener is set: pages are handled in handleDebug, and the whole log is
        // reported through onResetLogListener.
        readDebugConfig(buffer.array(), null, onResetLogErrorListener);
    }

    void readResetLog(OnConfigDataListener<ArrayList<ResetEntry>> onConfigDataListener,
                      OnErrorListener<ConfigError> onErrorListener) {
        // A partly assembled entry means a read is still running. The call is refused only when an
        // error listener is given.
        if (currentResetEntry != null) {
            if (onErrorListener != null) {
                onErrorListener.call(new ConfigError("Another similar operation is pending"));
                return;
            }
        }
        this.onResetLogListener = onConfigDataListener;
        this.onResetLogErrorListener = onErrorListener;
        // Entry indexes come from resetEntries.size(), so the list must be empty before reading
        // starts from entry 0.
        resetEntries = new ArrayList<>();
        getResetLog(0, 0);
    }

    void deleteResetLog(final OnSuccessListener onSuccessListener, final OnErrorListener<ConfigError> onErrorListener) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Command 7 with operation 1. handleDebug treats any operation other than 2 as this delete
        // and expects only a status back.
        buffer.put((byte) 7);
        buffer.put((byte) 1);

        readDebugConfig(buffer.array(), onSuccessListener, onErrorListener);
    }

    /**
     * One queued exchange. ID is the parameter ID the reply must carry, data holds the full bytes
     * written, and alarmCmd is the alarm command, left at 0 for non-alarm tasks.
     */
    private class ConfigTask {
        private short ID;
        private byte alarmCmd;
        private byte[] data;
        private OnConfigDataListener onConfigDataListener;
        private OnErrorListener<ConfigError> onErrorListener;

        private ConfigTask(Short ID, byte[] data, final OnConfigDataListener onSuccessListener, final OnErrorListener<ConfigError> onErrorListener) {
            this.ID = ID;
            this.data = data;
            this.onConfigDataListener = onSuccessListener;
            this.onErrorListener = onErrorListener;
        }

        private ConfigTask(Short ID, Byte alarmCmd, byte[] data, final OnConfigDataListener onSuccessListener, final OnErrorListener<ConfigError> onErrorListener) {
            this.ID = ID;
            this.alarmCmd = alarmCmd;
            this.data = data;
            this.onConfigDataListener = onSuccessListener;
            this.onErrorListener = onErrorListener;
        }
    }
}
