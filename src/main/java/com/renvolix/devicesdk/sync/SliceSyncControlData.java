/*
 * Plain mutable holder for the fields of a block-sync control message: message type, command,
 * response code, total block count, and the id, size and CRC of a block plus the size of the last
 * block. Every field is a boxed type that stays null until its setter runs. The class does no
 * validation or encoding, and it only declares its code constants without using them.
 */
package com.renvolix.devicesdk.sync;

public class SliceSyncControlData {

    private Integer type;
    private Integer cmd;
    private Integer resp;
    private Integer totalBlocks;
    private Integer blockId;
    private Integer blockSize;
    /**
     * Long rather than Integer, so an unsigned 32-bit checksum such as CRC32.getValue() returns
     * keeps its full range.
     */
    private Long blockCRC;
    private Integer lastBlockSize;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getResp() {
        return resp;
    }

    public void setResp(Integer resp) {
        this.resp = resp;
    }

    public Integer getTotalBlocks() {
        return totalBlocks;
    }

    public void setTotalBlocks(Integer totalBlocks) {
        this.totalBlocks = totalBlocks;
    }

    public Integer getBlockId() {
        return blockId;
    }

    public void setBlockId(Integer blockId) {
        this.blockId = blockId;
    }

    public Integer getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(Integer blockSize) {
        this.blockSize = blockSize;
    }

    public Long getBlockCRC() {
        return blockCRC;
    }

    public void setBlockCRC(Long blockCRC) {
        this.blockCRC = blockCRC;
    }

    public Integer getLastBlockSize() {
        return lastBlockSize;
    }

    public void setLastBlockSize(Integer lastBlockSize) {
        this.lastBlockSize = lastBlockSize;
    }

    public final static int RESP_CMD = 0x10;
    public final static int RESP_STATUS = 0x11;
    public final static int RESP_START = 0x12;

    public final static int DATA_AVAILABLE = 0x20;

}
