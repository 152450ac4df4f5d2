/*
 * Holds the bytes of one sync block and decodes them into heart-rate samples, cadences, sleep
 * sessions and workouts. A block is either filled piece by piece through write() or built at once
 * from a byte array. With write(), a running CRC32 is checked by validate() and the byte count by
 * finished(). parse() reads a little-endian header whose magic value decides which optional fields
 * later records carry. It then walks a byte stream in which 0xFF starts a typed record and any
 * other byte is a heart rate.
 */
package com.renvolix.devicesdk.sync;

import com.renvolix.devicesdk.data_structures.Cadence;
import com.renvolix.devicesdk.data_structures.HeartRate;
import com.renvolix.devicesdk.data_structures.Sleep;
import com.renvolix.devicesdk.data_structures.SliceData;
import com.renvolix.devicesdk.data_structures.Workout;
import com.renvolix.devicesdk.utils.Scanner;
import com.renvolix.devicesdk.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class SyncBlock {
    private ByteArrayOutputStream data;
    private Integer blockSize;
    private Long CRC;
    private Integer syncRevision;
    private CRC32 crc32;
    /**
     * parse() appends into this one instance, so each call adds to the lists left by earlier
     * calls.
     */
    private SliceData sliceData;
    private Integer blockId;

    public SyncBlock(int blockId, int blockSize, long CRC, int syncRevision) {
        this.blockId = blockId;
        this.blockSize = blockSize;
        this.CRC = CRC;
        data = new ByteArrayOutputStream(blockSize);
        crc32 = new CRC32();
        this.syncRevision = syncRevision;
        sliceData = new SliceData();
    }

    /**
     * Leaves crc32, blockSize, CRC and blockId unset; only the bytes and the revision are stored.
     */
    public SyncBlock(byte[] bytes, int syncRevision) {
        data = new ByteArrayOutputStream(bytes.length);
        sliceData = new SliceData();
        this.syncRevision = syncRevision;
        data.write(bytes, 0, bytes.length);
    }

    private class Header {
        Long magicValue;
        Long blockIdentifier;

        /**
         * Reads two little-endian unsigned 32-bit values; the identifier is read only when the
         * magic equals one of the three values in magicMap, otherwise parsing stops with an
         * exception.
         */
        private Header parse(Scanner scanner) throws Exception {
            magicValue = scanner.nextUnsignedInt();

            if(magicMap.containsValue(magicValue)) {
                blockIdentifier = scanner.nextUnsignedInt();
            } else {
                throw new Exception("Unknown magic value in syncblock");
            }

            return this;
        }
    }

    public boolean finished() {
        return data.size() == blockSize;
    }

    public void write(byte[] bytes) {
        data.write(bytes, 0, bytes.length);
        crc32.update(bytes);
    }

    /**
     * getValue() returns a primitive long in 0..2^32-1, so CRC is unboxed and compared by value
     * rather than by reference.
     */
    public boolean validate() {
        return crc32.getValue() == CRC;
    }

    public Integer getBlockId() {
        return blockId;
    }

    public Integer getBlockSize(){
        return blockSize;
    }

    public Integer getCurrentSize(){
        return data.size();
    }

    public SliceData parse() throws Exception {

        Scanner scanner = new Scanner(data.toByteArray());

        Header header = new Header();
        header.parse(scanner);

        // Until a type-0 and a type-1 record appear, samples get timestamp 0 and do not advance
        // it.
        Long timestamp = 0L;
        Integer sampleRate = 0;

        while(scanner.hasNextByte()) {

            Short value = scanner.nextUnsignedByte();

            // Example: after FF 01 3C 00 sets a sample rate of 60 and FF 00 plus four bytes sets
            // the time T, the byte 48 adds a heart rate of 72 at T and moves the time to T+60.
            if(value != 0xFF){
                // this is not a record type but a heartrate
                sliceData.heartRates.add(new HeartRate(timestamp, value));
                timestamp += sampleRate;

            } else {
                // there is more, which record type?
                if(!scanner.hasNextByte()) {
                    continue;
                }
                Short recordType = scanner.nextUnsignedByte();

                switch (recordType) {
                    case 0: // new timestamp
                        Long sliceTimestamp = scanner.nextUnsignedInt();
                        timestamp = TimeUtils.fromSliceTimeToUTC(sliceTimestamp);
                        break;

                    case 1:
                        sampleRate = scanner.nextUnsignedShort();
                        break;

                    case 2:
                        Cadence cadence = new Cadence();
                        Long cadenceTimestamp = scanner.nextUnsignedInt();

                        cadence.timestamp = TimeUtils.fromSliceTimeToUTC(cadenceTimestamp);
                        cadence.calories = scanner.nextUnsignedShort();
                        cadence.steps = scanner.nextUnsignedShort();
                        cadence.distance = scanner.nextUnsignedShort();

                        sliceData.cadences.add(cadence);
                        break;

                    case 3:
                        Sleep sleep = parseSleep(header, scanner);
                        sliceData.sleepSessions.add(sleep);
                        break;

                    case 4: // workout
                        Workout wo = new Workout();
                        Long workoutStartTimestamp = scanner.nextUnsignedInt();
                        wo.startTimestamp = TimeUtils.fromSliceTimeToUTC(workoutStartTimestamp);
                        Long workoutEndTimestamp = scanner.nextUnsignedInt();
                        wo.endTimestamp = TimeUtils.fromSliceTimeToUTC(workoutEndTimestamp);

                        // Magic values compare numerically and MAGIC_0 is the smallest, so a
                        // MAGIC_0 block carries 8-byte workouts and the other two carry 20-byte
                        // ones.
                        if(header.magicValue >= magicMap.get("MAGIC_1")) {
                            // More extensive workout information when "magic" is MAGIC_1 or superior
                            wo.calories = scanner.nextUnsignedInt();
                            wo.steps = scanner.nextUnsignedInt();
                            wo.distance = scanner.nextUnsignedInt();
                        }
                        sliceData.workouts.add(wo);
                        break;

                    case 5: // record is read and skipped
                        scanner.nextInt();
                        scanner.nextUnsignedInt();
                        break;

                    case 0xFF: // end of block
                        return sliceData;

                    // Only the type byte is consumed, so the bytes of an unknown record are read
                    // next as heart rates or escapes.
                    default:
                        break;
                }

            }

        }
        return sliceData;
    }

    public Long getCRC() {
        return CRC;
    }

    public byte[] getRawData() {
        return data.toByteArray();
    }

    /**
     * Reads start time, a 16-bit duration, a resting heart rate byte, a median heart rate byte in
     * MAGIC_2 blocks, then the packed states, and turns runs of equal states into SleepState
     * entries.
     */
    private Sleep parseSleep(Header header, Scanner scanner) {
        Sleep sleep = new Sleep();
        Long sliceTimestamp = scanner.nextUnsignedInt();
        sleep.startTime = TimeUtils.fromSliceTimeToUTC(sliceTimestamp);
        sleep.duration = scanner.nextUnsignedShort();
        sleep.rhr = scanner.nextUnsignedByte();
        if(header.magicValue >= magicMap.get("MAGIC_2")) {
            sleep.medianHr = scanner.nextUnsignedByte();
        }

        // each byte holds four 2-bit sleep states
        int numRecords = (sleep.duration + 3) / 4;
        byte[] rawsleep = scanner.get(numRecords);
        int previousState = -1;

        // Starting at -1 makes the first slot's increment yield 0, and the first change, from
        // previousState -1, matches no case, so no entry is emitted for it.
        short duration = -1;
        int state = 0;
        short accumulatedDuration = 0;

        for (int i = 0; i < numRecords; i++) {
            for (int j = 0; j < 4; j++) {
                // Slot j occupies bits 2j and 2j+1, lowest bits first: 0x94 decodes as slots 0, 1,
                // 1, 2.
                int state_mask = (0x3 << (j * 2));
                state = rawsleep[i] & state_mask;
                state >>= j * 2;

                duration++;

                if (previousState != state) {

                    Long timeToUse = sleep.startTime + accumulatedDuration*60;

                    accumulatedDuration += duration;

                    // State 3 has no case; its run still advances accumulatedDuration but adds no
                    // entry or total.
                    switch (previousState) {
                        case 0:
                            sleep.states.add(new Sleep.SleepState(timeToUse, duration,
                                    Sleep.SleepType.awaken));
                            sleep.timeAwake += duration;
                            break;
                        case 1:
                            sleep.states.add(new Sleep.SleepState(timeToUse, duration,
                                    Sleep.SleepType.light));
                            sleep.timeLight += duration;
                            break;
                        case 2:
                            sleep.states.add(new Sleep.SleepState(timeToUse, duration,
                                    Sleep.SleepType.deep));
                            sleep.timeDeep += duration;
                            break;
                    }

                    previousState = state;
                    duration = 0;
                }
            }
        }

        // Add one since the duration isn't updated on the last iteration
        duration++;

        // Tracing slots 0, 1, 1, 2 from a start S: awake 1 at S, light 2 at S+60, then this final
        // step adds deep 1 at S+180.
        Long timeToUse = sleep.startTime + accumulatedDuration*60;

        switch (state) {
            case 0:
                sleep.states.add(new Sleep.SleepState(timeToUse, duration,
                        Sleep.SleepType.awaken));
                sleep.timeAwake += duration;
                break;
            case 1:
                sleep.states.add(new Sleep.SleepState(timeToUse, duration,
                        Sleep.SleepType.light));
                sleep.timeLight += duration;
                break;
            case 2:
                sleep.states.add(new Sleep.SleepState(timeToUse, duration,
                        Sleep.SleepType.deep));
                sleep.timeDeep += duration;
                break;
        }

        // A duration of 0 leaves no slots and an awake run of length 0, so this yields 0/0, which
        // is NaN.
        sleep.efficiency = (float)(sleep.duration - sleep.timeAwake) / (float)sleep.duration;

        return sleep;
    }

    /**
     * Unmodifiable after the static block; Header.parse checks membership, and the workout and
     * sleep parsers use MAGIC_1 and MAGIC_2 as thresholds.
     */
    private static final Map<String, Long> magicMap;
    static {
        Map<String, Long> tmp = new HashMap<String, Long>();
        tmp.put("MAGIC_0", 0x5AA56BB6L);
        tmp.put("MAGIC_1", 0x5CC56DD6L);
        tmp.put("MAGIC_2", 0x5DD56EE6L);
        magicMap = Collections.unmodifiableMap(tmp);
    }
}
