/*
 * Collects the blocks of one sync transfer, tracks when the expected number has arrived, reports
 * progress, and merges the parsed contents of all blocks into one SliceData. Blocks are parsed in
 * the order they were appended. registerFailedBlock lowers the expected count, and finished()
 * needs the appended count to equal it exactly.
 */
package com.renvolix.devicesdk.sync;

import android.support.annotation.NonNull;

import com.renvolix.devicesdk.data_structures.SliceData;

import java.util.ArrayList;

public class Sync {
    private ArrayList<SyncBlock> blocks;
    private int numberOfBlocks;
    private Integer totalSize;

    /**
     * Fixed nominal block size of 4092 bytes, used both for the progress total and for the bytes
     * counted as already done.
     */
    private static int blocksize = 0xFFC;

    public Sync(int numberOfBlocks) {
        this.numberOfBlocks = numberOfBlocks;
        blocks = new ArrayList<>();
        totalSize = blocksize * numberOfBlocks;
    }

    public void appendBlock(@NonNull SyncBlock block) {
        blocks.add(block);
    }

    public void appendBlocks(@NonNull ArrayList<SyncBlock> blocks) {
        this.blocks.addAll(blocks);
    }

    public SliceData getData() throws Exception {

        SliceData sliceData = new SliceData();

        // assemble a complete slice of recorded data
        for(SyncBlock block : blocks) {
            SliceData data = block.parse();

            sliceData.sleepSessions.addAll(data.sleepSessions);
            sliceData.workouts.addAll(data.workouts);
            sliceData.cadences.addAll(data.cadences);
            sliceData.heartRates.addAll(data.heartRates);
        }

        return sliceData;
    }

    /**
     * Example: 10 expected blocks give a total of 40920; with 2 blocks appended and 2046 bytes in
     * the current one, 10230/40920 gives 25. totalSize is set once in the constructor, so
     * registerFailedBlock does not change it.
     */
    public Integer getProgress(Integer currentBlockSize) {

        Integer currentSize = blocks.size() * blocksize + currentBlockSize;

        return (int) ((((float) currentSize / (float) totalSize)) * 100);

    }

    public void registerFailedBlock(){
        numberOfBlocks--;
    }

    public boolean finished() {
        // Return true when all expected blocks have been appended
        return numberOfBlocks == blocks.size();
    }
}
