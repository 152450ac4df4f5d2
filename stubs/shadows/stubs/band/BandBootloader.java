/*
 * Part of the stand-in for the SLICE band (see Band), written from the device SDK's firmware update
 * (SliceDevice.startDFU: the buttonless switch, then the Nordic DFU library's DfuService at the
 * band's address + 1) and the Secure DFU protocol that library speaks: the band's bootloader. It
 * exposes the Secure DFU service (0xFE59: control point 8EC90001 with notifications, packet
 * 8EC90002), takes the init packet as a command object and the image as data objects (select,
 * create, packets, checksum, execute; packet receipt notifications when asked for), and checks
 * what it received: the init packet must be the band's own form (see stubs/server/dfu/README.md)
 * and the image its size and CRC-32. A valid image is activated: the bootloader drops the link and
 * the band comes back at its own address reporting the new software revision. An invalid one is
 * refused (invalid object) and the bootloader keeps waiting for a package.
 */
package stubs.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import org.robolectric.shadow.api.Shadow;

/**
 * Control-point and packet writes reach onControl and onPacket only through the link that
 * onConnectGatt last accepted, since owns() compares against mGatt and a link that goes down
 * clears it. Every reply goes through notifyControl, which posts it to the main looper and drops
 * it while the client has not enabled notifications on the control point. The command and image
 * bytes share one bound, mObjectEnd, so a packet that would run past the current object is
 * discarded. Creating a command object also clears the image and the parsed init packet, so an
 * init packet must be executed before any data object is accepted. Each executed data object moves
 * mExecutedImageBytes forward, and the size and CRC-32 of the whole image are checked only once it
 * reaches the size the init packet promised. Op codes other than the six handled here are answered
 * with "op code not supported".
 */
public class BandBootloader {

    public static final UUID DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    public static final UUID DFU_CONTROL_POINT = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    public static final UUID DFU_PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");

    private static final int OBJECT_COMMAND = 1;
    private static final int OBJECT_DATA = 2;
    private static final int OP_CREATE = 0x01;
    private static final int OP_SET_PRN = 0x02;
    private static final int OP_CHECKSUM = 0x03;
    private static final int OP_EXECUTE = 0x04;
    private static final int OP_SELECT = 0x06;
    private static final int OP_RESPONSE = 0x60;
    private static final int SUCCESS = 0x01;
    private static final int OP_CODE_NOT_SUPPORTED = 0x02;
    private static final int INVALID_PARAMETER = 0x03;
    private static final int INSUFFICIENT_RESOURCES = 0x04;
    private static final int INVALID_OBJECT = 0x05;
    private static final int UNSUPPORTED_TYPE = 0x07;
    private static final int OPERATION_NOT_PERMITTED = 0x08;
    private static final int MAX_COMMAND_SIZE = 256;
    private static final int MAX_DATA_SIZE = 4096;
    private static final long RESTART_DELAY_MS = 1000;

    private final Band mBand;
    private final String mAddress;
    private final BluetoothDevice mDevice;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ShadowBandGatt mGatt;
    private final Map<UUID, BluetoothGattCharacteristic> mCharacteristics = new HashMap<>();
    private boolean mNotifying;

    private final ByteArrayOutputStream mCommand = new ByteArrayOutputStream();
    private final ByteArrayOutputStream mImage = new ByteArrayOutputStream();
    private int mExecutedImageBytes;
    private int mObjectType;
    private int mObjectEnd;
    private int mPrn;
    private int mPacketsSinceReceipt;
    private InitPacket mInitPacket;

    /** What the init packet promises: the software revision, the image size and its CRC-32. */
    private static final class InitPacket {
        String mVersion;
        int mSize = -1;
        long mCrc32 = -1;
    }

    BandBootloader(Band band, BluetoothAdapter adapter, String address, String name) {
        mBand = band;
        mAddress = address;
        mDevice = adapter.getRemoteDevice(address);
        ShadowBandDevice shadowDevice = Shadow.extract(mDevice);
        shadowDevice.setName(name);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(this::onConnectGatt);
    }

    String getAddress() {
        return mAddress;
    }

    boolean owns(ShadowBandGatt gatt) {
        return gatt != null && gatt == mGatt;
    }

    /** The DFU library's connectGatt: the bootloader accepts and reports the link up. */
    private void onConnectGatt(BluetoothGatt gatt) {
        ShadowBandGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic controlPoint = new BluetoothGattCharacteristic(DFU_CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        controlPoint.addDescriptor(new BluetoothGattDescriptor(Band.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic packet = new BluetoothGattCharacteristic(DFU_PACKET,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(controlPoint);
        service.addCharacteristic(packet);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(controlPoint);
        shadowGatt.attach(mBand);
        mCharacteristics.clear();
        mCharacteristics.put(DFU_CONTROL_POINT, controlPoint);
        mCharacteristics.put(DFU_PACKET, packet);
        mNotifying = false;
        mGatt = shadowGatt;
        mHandler.post(() -> {
            if (mGatt == shadowGatt) {
                shadowGatt.notifyConnection(mAddress);
            }
        });
    }

    void onLinkDown(ShadowBandGatt gatt) {
        if (owns(gatt)) {
            mGatt = null;
        }
    }

    void onDescriptorWrite(ShadowBandGatt gatt, UUID characteristic, byte[] value) {
        if (owns(gatt) && DFU_CONTROL_POINT.equals(characteristic)) {
            mNotifying = value != null && value.length > 0 && (value[0] & 0x03) != 0;
        }
    }

    void onWrite(ShadowBandGatt gatt, UUID uuid, byte[] value) {
        if (!owns(gatt) || value == null) {
            return;
        }
        if (DFU_PACKET.equals(uuid)) {
            onPacket(value);
        } else if (DFU_CONTROL_POINT.equals(uuid) && value.length > 0) {
            onControl(value);
        }
    }

    private void onPacket(byte[] value) {
        ByteArrayOutputStream target = mObjectType == OBJECT_COMMAND ? mCommand : mImage;
        if (mObjectType == 0 || target.size() + value.length > mObjectEnd) {
            // Data outside a created object is dropped; the checksum then tells the library.
            return;
        }
        target.write(value, 0, value.length);
        mPacketsSinceReceipt++;
        if (mPrn > 0 && mPacketsSinceReceipt >= mPrn) {
            mPacketsSinceReceipt = 0;
            notifyControl(checksumResponse(OP_CHECKSUM, target));
        }
    }

    private void onControl(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        int opCode = in.get() & 0xFF;
        switch (opCode) {
            case OP_SET_PRN:
                if (in.remaining() < 2) {
                    notifyControl(status(opCode, INVALID_PARAMETER));
                    return;
                }
                mPrn = in.getShort() & 0xFFFF;
                mPacketsSinceReceipt = 0;
                notifyControl(status(opCode, SUCCESS));
                return;
            case OP_SELECT: {
                int type = in.hasRemaining() ? in.get() & 0xFF : 0;
                if (type != OBJECT_COMMAND && type != OBJECT_DATA) {
                    notifyControl(status(opCode, UNSUPPORTED_TYPE));
                    return;
                }
                ByteArrayOutputStream stored = type == OBJECT_COMMAND ? mCommand : mImage;
                ByteBuffer reply = response(opCode, SUCCESS, 12);
                reply.putInt(type == OBJECT_COMMAND ? MAX_COMMAND_SIZE : MAX_DATA_SIZE);
                reply.putInt(stored.size());
                reply.putInt((int) crc32(stored.toByteArray()));
                notifyControl(reply.array());
                return;
            }
            case OP_CREATE: {
                if (in.remaining() < 5) {
                    notifyControl(status(opCode, INVALID_PARAMETER));
                    return;
                }
                int type = in.get() & 0xFF;
                int size = in.getInt();
                if (type == OBJECT_COMMAND) {
                    if (size <= 0 || size > MAX_COMMAND_SIZE) {
                        notifyControl(status(opCode, INSUFFICIENT_RESOURCES));
                        return;
                    }
                    mCommand.reset();
                    mInitPacket = null;
                    mImage.reset();
                    mExecutedImageBytes = 0;
                    mObjectEnd = size;
                } else if (type == OBJECT_DATA) {
                    if (mInitPacket == null) {
                        notifyControl(status(opCode, OPERATION_NOT_PERMITTED));
                        return;
                    }
                    if (size <= 0 || size > MAX_DATA_SIZE) {
                        notifyControl(status(opCode, INSUFFICIENT_RESOURCES));
                        return;
                    }
                    // An object not executed before is dropped; the new one follows the last executed.
                    truncate(mImage, mExecutedImageBytes);
                    mObjectEnd = mExecutedImageBytes + size;
                } else {
                    notifyControl(status(opCode, UNSUPPORTED_TYPE));
                    return;
                }
                mObjectType = type;
                mPacketsSinceReceipt = 0;
                notifyControl(status(opCode, SUCCESS));
                return;
            }
            case OP_CHECKSUM:
                notifyControl(checksumResponse(opCode, mObjectType == OBJECT_COMMAND ? mCommand : mImage));
                return;
            case OP_EXECUTE:
                execute();
                return;
            default:
                notifyControl(status(opCode, OP_CODE_NOT_SUPPORTED));
        }
    }

    private void execute() {
        if (mObjectType == OBJECT_COMMAND) {
            mObjectType = 0;
            mInitPacket = parseInitPacket(mCommand.toByteArray());
            notifyControl(status(OP_EXECUTE, mInitPacket != null ? SUCCESS : INVALID_OBJECT));
            return;
        }
        if (mObjectType != OBJECT_DATA || mImage.size() != mObjectEnd) {
            notifyControl(status(OP_EXECUTE, OPERATION_NOT_PERMITTED));
            return;
        }
        mObjectType = 0;
        mExecutedImageBytes = mImage.size();
        if (mExecutedImageBytes < mInitPacket.mSize) {
            notifyControl(status(OP_EXECUTE, SUCCESS));
            return;
        }
        byte[] image = mImage.toByteArray();
        if (image.length != mInitPacket.mSize || crc32(image) != mInitPacket.mCrc32) {
            // The image does not match its init packet: refused, and the bootloader starts over.
            mImage.reset();
            mExecutedImageBytes = 0;
            mInitPacket = null;
            notifyControl(status(OP_EXECUTE, INVALID_OBJECT));
            return;
        }
        String version = mInitPacket.mVersion;
        notifyControl(status(OP_EXECUTE, SUCCESS));
        // A moment after answering, the new application starts: the bootloader's link goes down,
        // the band comes back. Dropped at once, the link could go before the DFU library, on its
        // own thread, had taken the answer to its Execute write.
        mHandler.postDelayed(() -> {
            ShadowBandGatt gatt = mGatt;
            mGatt = null;
            if (gatt != null) {
                gatt.notifyDisconnection(mAddress);
            }
            mBand.onFirmwareActivated(version);
        }, RESTART_DELAY_MS);
    }

    /** "SLICE-INIT 1", then application_version=, size= and crc32= (hex) lines; null if it is not that. */
    private static InitPacket parseInitPacket(byte[] data) {
        String[] lines = new String(data, Charset.forName("UTF-8")).split("\n");
        if (lines.length < 4 || !"SLICE-INIT 1".equals(lines[0].trim())) {
            return null;
        }
        InitPacket init = new InitPacket();
        try {
            for (int i = 1; i < lines.length; i++) {
                String line = lines[i].trim();
                int equals = line.indexOf('=');
                if (equals < 0) {
                    continue;
                }
                String key = line.substring(0, equals);
                String value = line.substring(equals + 1);
                if ("application_version".equals(key)) {
                    init.mVersion = value;
                } else if ("size".equals(key)) {
                    init.mSize = Integer.parseInt(value);
                } else if ("crc32".equals(key)) {
                    init.mCrc32 = Long.parseLong(value, 16);
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return init.mVersion != null && init.mSize > 0 && init.mCrc32 >= 0 ? init : null;
    }

    private void notifyControl(byte[] value) {
        ShadowBandGatt gatt = mGatt;
        if (gatt == null || !mNotifying) {
            return;
        }
        BluetoothGattCharacteristic characteristic = mCharacteristics.get(DFU_CONTROL_POINT);
        mHandler.post(() -> {
            if (mGatt == gatt) {
                gatt.deliverNotification(characteristic, value);
            }
        });
    }

    private static byte[] checksumResponse(int opCode, ByteArrayOutputStream received) {
        byte[] data = received.toByteArray();
        ByteBuffer reply = response(opCode, SUCCESS, 8);
        reply.putInt(data.length);
        reply.putInt((int) crc32(data));
        return reply.array();
    }

    private static byte[] status(int opCode, int status) {
        return response(opCode, status, 0).array();
    }

    private static ByteBuffer response(int opCode, int status, int extra) {
        ByteBuffer reply = ByteBuffer.allocate(3 + extra).order(ByteOrder.LITTLE_ENDIAN);
        reply.put((byte) OP_RESPONSE);
        reply.put((byte) opCode);
        reply.put((byte) status);
        return reply;
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return crc.getValue();
    }

    private static void truncate(ByteArrayOutputStream stream, int length) {
        if (stream.size() > length) {
            byte[] kept = stream.toByteArray();
            stream.reset();
            stream.write(kept, 0, length);
        }
    }
}
