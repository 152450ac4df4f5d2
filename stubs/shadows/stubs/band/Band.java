/*
 * A stand-in for the SLICE heart-rate band, the BLE peripheral the device SDK
 * (com.renvolix.devicesdk) talks to, written from the SDK's callers and from the byte layouts they
 * read and write. It lives behind Robolectric's Bluetooth shadows:
 * ShadowBandDevice (bonding), ShadowBandGatt (the GATT link) and ShadowBandGattServer (the phone's
 * own GATT server, which the band reads). Every answer is computed from the state the run gives it:
 * settings written over the config protocol, records added for a sync, battery and heart rate.
 * Its firmware update mode: a write of 0x01 to the buttonless DFU control point reboots it into
 * its bootloader (BandBootloader) at its address + 1; a valid package brings it back at its own
 * address with the new software revision.
 */
package stubs.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class Band {

    // Standard services and characteristics
    public static final UUID DEVICE_INFORMATION_SERVICE = uuid16(0x180A);
    public static final UUID BATTERY_SERVICE = uuid16(0x180F);
    public static final UUID HEART_RATE_SERVICE = uuid16(0x180D);
    public static final UUID MANUFACTURER_NAME = uuid16(0x2A29);
    public static final UUID MODEL_NUMBER = uuid16(0x2A24);
    public static final UUID SERIAL_NUMBER = uuid16(0x2A25);
    public static final UUID HARDWARE_REVISION = uuid16(0x2A27);
    public static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    public static final UUID SOFTWARE_REVISION = uuid16(0x2A28);
    public static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    public static final UUID HEART_RATE_MEASUREMENT = uuid16(0x2A37);
    public static final UUID BODY_SENSOR_LOCATION = uuid16(0x2A38);
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = uuid16(0x2902);

    // The band's own service; the SDK finds the characteristics by UUID in any service
    public static final UUID SLICE_SERVICE = custom(0x1800);
    public static final UUID SYNC_CONTROL = custom(0x2B10);
    public static final UUID SYNC_DATA = custom(0x2B11);
    public static final UUID SYNC_REVISION = custom(0x2B12);
    public static final UUID STREAM_DATA = custom(0x2B20);
    public static final UUID STREAM_REVISION = custom(0x2B21);
    public static final UUID CONFIG_CONTROL = custom(0x2B30);
    public static final UUID CONFIG_REVISION = custom(0x2B32);
    public static final UUID BUTTONLESS_DFU_SERVICE = custom(0x1900);
    public static final UUID BUTTONLESS_DFU_CONTROL = custom(0x2B00);

    // What the band reads from the phone's GATT server (SliceManager)
    public static final UUID PHONE_CURRENT_TIME = uuid16(0x2A2B);
    public static final UUID PHONE_LOCAL_TIME_INFO = uuid16(0x2A0F);
    public static final UUID PHONE_SUPPORTED_NEW_ALERT_CATEGORY = uuid16(0x2A47);
    public static final UUID PHONE_SUPPORTED_UNREAD_ALERT_CATEGORY = uuid16(0x2A48);
    public static final UUID PHONE_NEW_ALERT = uuid16(0x2A46);
    public static final UUID PHONE_UNREAD_ALERT_STATUS = uuid16(0x2A45);

    // Config ids (request [id u16][payload], reply [id u16][status u8][value])
    public static final int AGE = 0x0000;
    public static final int WEIGHT = 0x0001;
    public static final int HEIGHT = 0x0002;
    public static final int GENDER = 0x0003;
    public static final int SKIN_COLOR = 0x0004;
    public static final int HR_MAX = 0x0005;
    public static final int HR_REST = 0x0006;
    public static final int TRAINING_LEVEL = 0x0007;
    public static final int WEARING_HAND = 0x0008;
    public static final int DISPLAY_TIMEOUT = 0x0009;
    public static final int VIBRATOR_ENABLED = 0x000A;
    public static final int ANT_ENABLED = 0x000B;
    public static final int HR_SAMPLING_MODE_AUTO = 0x000C;
    public static final int DISPLAY_SCREENS = 0x000D;
    public static final int STREAM_RAW = 0x000E;
    public static final int PHONE_NOTIFICATION_CATEGORIES = 0x000F;
    public static final int DISPLAY_BRIGHTNESS = 0x0010;
    public static final int RAISE_TO_WAKE = 0x0011;
    public static final int STREAM_BATTERY = 0x0012;
    public static final int CLOCK_12_HOURS = 0x0013;
    public static final int IMPERIAL_UNITS = 0x0014;
    public static final int HRV_MODE = 0x0015;
    public static final int CURRENT_TIME = 0xF001;
    public static final int BOND_ERASE = 0xF002;
    public static final int ALARMS = 0xF003;
    public static final int ACTIVITY_SCORES = 0xF004;
    public static final int PAI = 0xF005;
    public static final int DISCONNECT = 0xF006;
    public static final int APP_IN_FOREGROUND = 0xF007;
    public static final int DAILY_CADENCE = 0xF008;
    public static final int HRV_PERIOD = 0xF00A;

    // Sleep states for addSleep
    public static final int AWAKE = 0;
    public static final int LIGHT = 1;
    public static final int DEEP = 2;

    private static final int MIO_COMPANY_ID = 0x0189;
    private static final byte[] SLICE_PRODUCT_ID = {0x36, 0x30, 0x50};
    private static final int NOTIFICATION_CHUNK = 20;

    private static final Map<String, Band> sBands = new HashMap<>();
    private static final List<ShadowBandGattServer> sPhoneServers = new ArrayList<>();
    private static int sNextAddress = 0;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter mAdapter;
    private final BluetoothDevice mDevice;
    private final ShadowBandDevice mShadowDevice;
    private final String mAddress;
    private final BandConfig mConfig;
    private final BandSync mSync;

    private final String mName;
    private String mManufacturerName = "Renvolix";
    private String mModelNumber = "SLICE";
    private final String mSerialNumber;
    private String mHardwareRevision = "C";
    private String mFirmwareRevision = "8C_1.0.0";
    private String mSoftwareRevision = "1.2.0_EN";
    private int mSyncRevision = 2;
    private int mStreamRevision = 1;
    private int mConfigRevision = 1;
    private int mBatteryLevel = 100;
    private int mBodySensorLocation = 2; // wrist
    private int mRssi = -61;
    private boolean mBonded;

    private Link mLink;
    /** Set while the band runs its bootloader (after the buttonless switch). */
    private BandBootloader mBootloader;
    private ShadowBandGattServer mPhoneServer;
    private int mNextRequestId = 1;
    private final Map<Integer, UUID> mPendingPhoneReads = new HashMap<>();
    private final Map<UUID, byte[]> mPhoneValues = new HashMap<>();
    private final List<byte[]> mPhoneAlerts = new ArrayList<>();

    /** One GATT connection from the phone: its shadow, its characteristics, its subscriptions. */
    private static final class Link {
        final ShadowBandGatt mGatt;
        final Map<UUID, BluetoothGattCharacteristic> mCharacteristics = new HashMap<>();
        final Set<UUID> mNotifying = new HashSet<>();

        Link(ShadowBandGatt gatt) {
            mGatt = gatt;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Setting up

    /** A band of the SLICE model at the next free address, advertising. */
    public static Band install(Context context) {
        return install(context, nextAddress());
    }

    /**
     * A band of the SLICE model at the given address, advertising. Switches the host's Bluetooth
     * adapter on if it is off.
     */
    public static Band install(Context context, String address) {
        Band band = new Band(context.getApplicationContext(), address);
        sBands.put(address, band);
        band.startAdvertising();
        return band;
    }

    /** The band installed at this address, or null. */
    public static Band find(String address) {
        return sBands.get(address);
    }

    /**
     * Addresses step by two: a band's firmware-update bootloader advertises at its address + 1
     * (SliceDevice.startDFU), which must not be another band.
     */
    private static String nextAddress() {
        sNextAddress += 2;
        return String.format(Locale.US, "C4:7F:51:00:%02X:%02X", (sNextAddress >> 8) & 0xFF, sNextAddress & 0xFF);
    }

    private Band(Context context, String address) {
        mContext = context;
        mAddress = address;
        String suffix = address.replace(":", "");
        mName = "SLICE " + suffix.substring(suffix.length() - 4);
        mSerialNumber = "SL" + suffix;
        mConfig = new BandConfig(this);
        mSync = new BandSync(this);

        mAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (!mAdapter.isEnabled()) {
            ((ShadowBluetoothAdapter) Shadow.extract(mAdapter)).setEnabled(true);
        }
        mDevice = mAdapter.getRemoteDevice(address);
        Object shadow = Shadow.extract(mDevice);
        if (!(shadow instanceof ShadowBandDevice)) {
            throw new IllegalStateException("The band needs its shadows: robolectric.properties "
                    + "shadows=stubs.band.ShadowBandDevice,stubs.band.ShadowBandGatt,stubs.band.ShadowBandGattServer");
        }
        mShadowDevice = (ShadowBandDevice) shadow;
        mShadowDevice.setName(mName);
        mShadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        mShadowDevice.attach(this);
        mShadowDevice.setGattConnectionInterceptor(this::onConnectGatt);
    }

    // ---------------------------------------------------------------------------------------------
    // Advertising

    /** The advertising data: flags, complete local name, manufacturer data, heart-rate service. */
    byte[] advertisingData() {
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(2);
        adv.write(0x01);
        adv.write(0x06);
        byte[] name = mName.getBytes(Charset.forName("UTF-8"));
        adv.write(name.length + 1);
        adv.write(0x09);
        adv.write(name, 0, name.length);
        adv.write(SLICE_PRODUCT_ID.length + 3);
        adv.write(0xFF);
        adv.write(MIO_COMPANY_ID & 0xFF);
        adv.write(MIO_COMPANY_ID >> 8);
        adv.write(SLICE_PRODUCT_ID, 0, SLICE_PRODUCT_ID.length);
        adv.write(3);
        adv.write(0x03);
        adv.write(0x0D);
        adv.write(0x18);
        return adv.toByteArray();
    }

    private ScanResult scanResult() {
        return new ScanResult(mDevice, ScanRecord.parseFromBytes(advertisingData()), mRssi,
                SystemClock.elapsedRealtimeNanos());
    }

    /** Scans started from now on find the band (the scanner hands it to every new scan). */
    private void startAdvertising() {
        ShadowBluetoothLeScanner scanner = Shadow.extract(mAdapter.getBluetoothLeScanner());
        scanner.addScanResult(scanResult());
    }

    /** Sends one advertisement to the scans running now. */
    public void advertise() {
        ShadowBluetoothLeScanner scanner = Shadow.extract(mAdapter.getBluetoothLeScanner());
        ScanResult result = scanResult();
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The GATT link

    /** The GATT database the band exposes on each connection, built anew per connection. */
    private List<BluetoothGattService> buildServices() {
        List<BluetoothGattService> services = new ArrayList<>();

        BluetoothGattService info = new BluetoothGattService(DEVICE_INFORMATION_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{MANUFACTURER_NAME, MODEL_NUMBER, SERIAL_NUMBER, HARDWARE_REVISION, FIRMWARE_REVISION, SOFTWARE_REVISION}) {
            info.addCharacteristic(characteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ));
        }
        services.add(info);

        BluetoothGattService battery = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        battery.addCharacteristic(characteristic(BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        services.add(battery);

        BluetoothGattService heartRate = new BluetoothGattService(HEART_RATE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        heartRate.addCharacteristic(characteristic(HEART_RATE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        heartRate.addCharacteristic(characteristic(BODY_SENSOR_LOCATION, BluetoothGattCharacteristic.PROPERTY_READ));
        services.add(heartRate);

        BluetoothGattService slice = new BluetoothGattService(SLICE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        slice.addCharacteristic(characteristic(SYNC_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        slice.addCharacteristic(characteristic(SYNC_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        slice.addCharacteristic(characteristic(SYNC_REVISION, BluetoothGattCharacteristic.PROPERTY_READ));
        slice.addCharacteristic(characteristic(STREAM_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        slice.addCharacteristic(characteristic(STREAM_REVISION, BluetoothGattCharacteristic.PROPERTY_READ));
        slice.addCharacteristic(characteristic(CONFIG_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        slice.addCharacteristic(characteristic(CONFIG_REVISION, BluetoothGattCharacteristic.PROPERTY_READ));
        services.add(slice);

        BluetoothGattService buttonless = new BluetoothGattService(BUTTONLESS_DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        buttonless.addCharacteristic(characteristic(BUTTONLESS_DFU_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        services.add(buttonless);
        return services;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        int permissions = 0;
        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            permissions |= BluetoothGattCharacteristic.PERMISSION_READ;
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
            permissions |= BluetoothGattCharacteristic.PERMISSION_WRITE;
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, permissions);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    /** The phone's connectGatt: the band accepts and reports the link up once the call returned. */
    private void onConnectGatt(BluetoothGatt gatt) {
        if (mBootloader != null) {
            // The application does not run while the bootloader does: nothing answers here.
            return;
        }
        if (mLink != null) {
            onLinkDown(mLink.mGatt);
        }
        ShadowBandGatt shadowGatt = Shadow.extract(gatt);
        Link link = new Link(shadowGatt);
        for (BluetoothGattService service : buildServices()) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                link.mCharacteristics.put(characteristic.getUuid(), characteristic);
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadowGatt.allowCharacteristicNotification(characteristic);
                }
            }
        }
        shadowGatt.attach(this);
        mLink = link;
        mHandler.post(() -> {
            if (mLink == link) {
                link.mGatt.notifyConnection(mAddress);
                connectToPhoneServer();
            }
        });
    }

    /** The phone disconnected or closed this link. */
    void onLinkDown(ShadowBandGatt gatt) {
        if (mBootloader != null) {
            mBootloader.onLinkDown(gatt);
        }
        if (mLink != null && mLink.mGatt == gatt) {
            mLink = null;
            mSync.onLinkDown();
            disconnectFromPhoneServer();
        }
    }

    /** The band drops the link itself (out of range, or asked to by config 0xF006). */
    public void dropConnection() {
        Link link = mLink;
        if (link == null) {
            return;
        }
        mLink = null;
        mSync.onLinkDown();
        disconnectFromPhoneServer();
        mHandler.post(() -> link.mGatt.notifyDisconnection(mAddress));
    }

    public boolean isConnected() {
        return mLink != null;
    }

    /** Value of a read, from the band's state. */
    byte[] read(ShadowBandGatt gatt, UUID uuid) {
        if (mBootloader != null && mBootloader.owns(gatt)) {
            return null;
        }
        if (mLink == null || mLink.mGatt != gatt) {
            return null;
        }
        if (MANUFACTURER_NAME.equals(uuid)) {
            return utf8(mManufacturerName);
        } else if (MODEL_NUMBER.equals(uuid)) {
            return utf8(mModelNumber);
        } else if (SERIAL_NUMBER.equals(uuid)) {
            return utf8(mSerialNumber);
        } else if (HARDWARE_REVISION.equals(uuid)) {
            return utf8(mHardwareRevision);
        } else if (FIRMWARE_REVISION.equals(uuid)) {
            return utf8(mFirmwareRevision);
        } else if (SOFTWARE_REVISION.equals(uuid)) {
            return utf8(mSoftwareRevision);
        } else if (BATTERY_LEVEL.equals(uuid)) {
            return new byte[]{(byte) mBatteryLevel};
        } else if (BODY_SENSOR_LOCATION.equals(uuid)) {
            return new byte[]{(byte) mBodySensorLocation};
        } else if (SYNC_REVISION.equals(uuid)) {
            return uint16(mSyncRevision);
        } else if (STREAM_REVISION.equals(uuid)) {
            return uint16(mStreamRevision);
        } else if (CONFIG_REVISION.equals(uuid)) {
            return uint16(mConfigRevision);
        }
        return null;
    }

    /** A write with response has completed; the band acts on it. */
    void onWrite(ShadowBandGatt gatt, UUID uuid, byte[] value) {
        if (mBootloader != null && mBootloader.owns(gatt)) {
            mBootloader.onWrite(gatt, uuid, value);
            return;
        }
        if (mLink == null || mLink.mGatt != gatt || value == null) {
            return;
        }
        if (CONFIG_CONTROL.equals(uuid)) {
            notify(CONFIG_CONTROL, mConfig.handle(value.clone()));
            // What follows the reply (disconnect, bond erase) runs after it reached the phone.
            Runnable afterReply = mConfig.takeActionAfterReply();
            if (afterReply != null) {
                mHandler.post(afterReply);
            }
        } else if (SYNC_CONTROL.equals(uuid)) {
            mSync.onControl(value.clone());
        } else if (BUTTONLESS_DFU_CONTROL.equals(uuid)) {
            onButtonlessDfu(value);
        }
    }

    /**
     * Buttonless DFU: 0x01 (enter the bootloader) is answered [0x20, 0x01, 0x01]; then the band
     * drops the link and its bootloader advertises at the band's address + 1 (SliceDevice.startDFU).
     */
    private void onButtonlessDfu(byte[] value) {
        if (value.length == 0 || value[0] != 0x01) {
            notify(BUTTONLESS_DFU_CONTROL, new byte[]{0x20, value.length == 0 ? 0 : value[0], 0x02});
            return;
        }
        notify(BUTTONLESS_DFU_CONTROL, new byte[]{0x20, 0x01, 0x01});
        mHandler.post(() -> {
            dropConnection();
            String prefix = mAddress.substring(0, 15);
            int last = Integer.parseInt(mAddress.substring(15), 16);
            mBootloader = new BandBootloader(this, mAdapter, prefix + String.format(Locale.US, "%02X", (last + 1) & 0xFF), mName + " DFU");
        });
    }

    /** The bootloader activated a new application: the band runs again and reports its revision. */
    void onFirmwareActivated(String softwareRevision) {
        mBootloader = null;
        mSoftwareRevision = softwareRevision;
    }

    boolean isBootloaderLink(ShadowBandGatt gatt) {
        return mBootloader != null && mBootloader.owns(gatt);
    }

    /** True while the band runs its bootloader. */
    public boolean isInBootloader() {
        return mBootloader != null;
    }

    public String getSoftwareRevision() {
        return mSoftwareRevision;
    }

    /** A client characteristic configuration write: 01 00 subscribes, 00 00 unsubscribes. */
    void onDescriptorWrite(ShadowBandGatt gatt, UUID characteristic, UUID descriptor, byte[] value) {
        if (mBootloader != null && mBootloader.owns(gatt)) {
            mBootloader.onDescriptorWrite(gatt, characteristic, value);
            return;
        }
        if (mLink == null || mLink.mGatt != gatt || !CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor)) {
            return;
        }
        if (value != null && value.length > 0 && (value[0] & 0x03) != 0) {
            mLink.mNotifying.add(characteristic);
        } else {
            mLink.mNotifying.remove(characteristic);
        }
    }

    /**
     * Sends a notification if the phone subscribed to the characteristic; false otherwise.
     * Notifications reach the phone in the order they were sent, on the main looper.
     */
    boolean notify(UUID uuid, byte[] value) {
        return notify(uuid, value, null);
    }

    /** As notify(uuid, value); stillWanted (if given) is asked again when the notification goes out. */
    boolean notify(UUID uuid, byte[] value, BooleanSupplier stillWanted) {
        Link link = mLink;
        if (link == null || value == null || !link.mNotifying.contains(uuid)) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = link.mCharacteristics.get(uuid);
        byte[] copy = value.clone();
        mHandler.post(() -> {
            if (mLink == link && (stillWanted == null || stillWanted.getAsBoolean())) {
                link.mGatt.deliverNotification(characteristic, copy);
            }
        });
        return true;
    }

    /** Streams bytes on a characteristic in notification-sized pieces. */
    void notifyInChunks(UUID uuid, byte[] data, BooleanSupplier stillWanted) {
        for (int offset = 0; offset < data.length; offset += NOTIFICATION_CHUNK) {
            byte[] chunk = new byte[Math.min(NOTIFICATION_CHUNK, data.length - offset)];
            System.arraycopy(data, offset, chunk, 0, chunk.length);
            notify(uuid, chunk, stillWanted);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Bonding

    /** The phone's createBond: Just Works, announced with the two bond-state broadcasts. */
    boolean onCreateBond() {
        if (mDevice.getBondState() != BluetoothDevice.BOND_NONE) {
            return false;
        }
        mShadowDevice.setBondState(BluetoothDevice.BOND_BONDING);
        broadcastBondState(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
        mHandler.post(() -> {
            mBonded = true;
            mShadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
            ShadowBluetoothAdapter shadowAdapter = Shadow.extract(mAdapter);
            Set<BluetoothDevice> bonded = new HashSet<>(mAdapter.getBondedDevices());
            bonded.add(mDevice);
            shadowAdapter.setBondedDevices(bonded);
            broadcastBondState(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING);
        });
        return true;
    }

    /** Config 0xF002: the band forgets the bond, and the phone loses it. */
    void eraseBond() {
        mBonded = false;
        mHandler.post(() -> {
            if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                mShadowDevice.setBondState(BluetoothDevice.BOND_NONE);
                ShadowBluetoothAdapter shadowAdapter = Shadow.extract(mAdapter);
                Set<BluetoothDevice> bonded = new HashSet<>(mAdapter.getBondedDevices());
                bonded.remove(mDevice);
                shadowAdapter.setBondedDevices(bonded);
                broadcastBondState(BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDED);
            }
        });
    }

    private void broadcastBondState(int state, int previousState) {
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice);
        intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, state);
        intent.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previousState);
        mContext.sendBroadcast(intent);
    }

    public boolean isBonded() {
        return mBonded;
    }

    // ---------------------------------------------------------------------------------------------
    // The phone's GATT server (current time, alert notification)

    static void registerPhoneServer(ShadowBandGattServer server) {
        sPhoneServers.remove(server);
        sPhoneServers.add(server);
    }

    /** Like a band that keeps the phone's time and alerts: connect, then read what it offers. */
    private void connectToPhoneServer() {
        for (int i = sPhoneServers.size() - 1; i >= 0; i--) {
            ShadowBandGattServer server = sPhoneServers.get(i);
            if (!server.isClosed() && server.getGattServerCallback() != null) {
                mPhoneServer = server;
                server.notifyConnection(mDevice);
                readFromPhone(PHONE_CURRENT_TIME);
                readFromPhone(PHONE_LOCAL_TIME_INFO);
                readFromPhone(PHONE_SUPPORTED_NEW_ALERT_CATEGORY);
                readFromPhone(PHONE_SUPPORTED_UNREAD_ALERT_CATEGORY);
                return;
            }
        }
    }

    private void disconnectFromPhoneServer() {
        if (mPhoneServer != null) {
            mPhoneServer.notifyDisconnection(mDevice);
            mPhoneServer = null;
        }
    }

    private void readFromPhone(UUID uuid) {
        ShadowBandGattServer server = mPhoneServer;
        BluetoothGattCharacteristic characteristic = server.findCharacteristic(uuid);
        if (characteristic == null) {
            return;
        }
        int requestId = mNextRequestId++;
        mPendingPhoneReads.put(requestId, uuid);
        mHandler.post(() -> {
            if (mPhoneServer == server) {
                server.getGattServerCallback().onCharacteristicReadRequest(mDevice, requestId, 0, characteristic);
            }
        });
    }

    /** The phone's answer to one of the band's reads. */
    static void onPhoneResponse(BluetoothDevice device, int requestId, int status, byte[] value) {
        Band band = device == null ? null : sBands.get(device.getAddress());
        if (band == null) {
            return;
        }
        UUID uuid = band.mPendingPhoneReads.remove(requestId);
        if (uuid == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && value != null) {
            band.mPhoneValues.put(uuid, value.clone());
        } else {
            band.mPhoneValues.remove(uuid);
        }
    }

    /** A notification from the phone's server (time updates, alerts). */
    static void onPhoneNotification(BluetoothDevice device, UUID uuid, byte[] value) {
        Band band = device == null ? null : sBands.get(device.getAddress());
        if (band == null || value == null || band.mPhoneServer == null) {
            return;
        }
        band.mPhoneValues.put(uuid, value.clone());
        if (PHONE_NEW_ALERT.equals(uuid)) {
            band.mPhoneAlerts.add(value.clone());
        }
    }

    /**
     * The last value the band got from the phone's server for this characteristic (a read or a
     * notification); null if it never got one or the phone refused the read.
     */
    public byte[] getPhoneValue(UUID uuid) {
        byte[] value = mPhoneValues.get(uuid);
        return value == null ? null : value.clone();
    }

    /** New alerts the phone sent: [category u8][count u8][text]. */
    public List<byte[]> getPhoneAlerts() {
        return new ArrayList<>(mPhoneAlerts);
    }

    // ---------------------------------------------------------------------------------------------
    // Live values

    /** Battery level in %; notifies a subscribed phone when it changes. */
    public void setBattery(int level) {
        if (level < 0 || level > 100) {
            throw new IllegalArgumentException("battery level " + level);
        }
        boolean changed = level != mBatteryLevel;
        mBatteryLevel = level;
        if (changed) {
            notify(BATTERY_LEVEL, new byte[]{(byte) level});
        }
    }

    /**
     * One heart-rate measurement (sensor contact detected; 16-bit format above 255; RR intervals
     * in 1/1024 s if given). False if the phone has not subscribed.
     */
    public boolean notifyHeartRate(int bpm, int... rrIntervals) {
        ByteBuffer buffer = ByteBuffer.allocate(3 + 2 * rrIntervals.length).order(ByteOrder.LITTLE_ENDIAN);
        int flags = 0x06;
        if (bpm > 0xFF) {
            flags |= 0x01;
        }
        if (rrIntervals.length > 0) {
            flags |= 0x10;
        }
        buffer.put((byte) flags);
        if (bpm > 0xFF) {
            buffer.putShort((short) bpm);
        } else {
            buffer.put((byte) bpm);
        }
        for (int rr : rrIntervals) {
            buffer.putShort((short) rr);
        }
        byte[] value = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, value, 0, value.length);
        return notify(HEART_RATE_MEASUREMENT, value);
    }

    /** Tells the phone that records wait (sync control 0x20); the app then syncs. */
    public boolean notifyDataAvailable() {
        return notify(SYNC_CONTROL, new byte[]{0x20});
    }

    // ---------------------------------------------------------------------------------------------
    // Records for a sync (times in UTC seconds; the band stores them in its local time)

    /** Heart-rate samples, the first at startUtc, one every intervalSeconds; bpm 0..254. */
    public void addHeartRates(long startUtc, int intervalSeconds, int... bpm) {
        mSync.addHeartRates(startUtc, intervalSeconds, bpm);
    }

    public void addWorkout(long startUtc, long endUtc, int calories, int steps, int distance) {
        mSync.addWorkout(startUtc, endUtc, calories, steps, distance);
    }

    /** A cadence increment (calories, steps, distance since the previous one). */
    public void addCadence(long utc, int calories, int steps, int distance) {
        mSync.addCadence(utc, calories, steps, distance);
    }

    /**
     * A sleep session from startUtc: phases as pairs of (AWAKE | LIGHT | DEEP, minutes), e.g.
     * addSleep(t, 52, 58, LIGHT, 120, DEEP, 60, AWAKE, 5).
     */
    public void addSleep(long startUtc, int restingHr, int medianHr, int... stateMinutePairs) {
        mSync.addSleep(startUtc, restingHr, medianHr, stateMinutePairs);
    }

    /** The next block sent has one byte changed after its CRC was taken; the phone must refuse it. */
    public void corruptNextBlock() {
        mSync.corruptNextBlock();
    }

    /** Blocks the band still holds (not acknowledged), the one being filled included. */
    public int getPendingBlockCount() {
        return mSync.getPendingBlockCount();
    }

    public int getBlocksSent() {
        return mSync.getBlocksSent();
    }

    public int getAckCount() {
        return mSync.getAckCount();
    }

    public int getNackCount() {
        return mSync.getNackCount();
    }

    // ---------------------------------------------------------------------------------------------
    // Settings (the config protocol's values)

    /** The stored value of a numeric setting (AGE .. HRV_MODE, APP_IN_FOREGROUND, HRV_PERIOD). */
    public long getConfigValue(int id) {
        return mConfig.getValue(id);
    }

    /** Sets a numeric setting as the band's own (e.g. AGE 30: a band that is already set up). */
    public void setConfigValue(int id, long value) {
        mConfig.setValue(id, value);
    }

    /** Local time of the band's clock, in seconds (as set by config 0xF001). */
    public long getCurrentTime() {
        return localNow();
    }

    /** Activity scores by weekday, Monday first, as written by config 0xF004. */
    public float[] getActivityScores() {
        return mConfig.getActivityScores();
    }

    /** Calories, steps and distance as written by config 0xF008. */
    public long[] getDailyCadence() {
        return mConfig.getDailyCadence();
    }

    /** The alarms, by id. */
    public List<BandConfig.Alarm> getAlarms() {
        return mConfig.getAlarms();
    }

    // ---------------------------------------------------------------------------------------------
    // Identity

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /** Firmware revision "<softdevice hex>_<bootloader M.m.p>", e.g. "8C_1.0.0". */
    public void setFirmwareRevision(String firmwareRevision) {
        mFirmwareRevision = firmwareRevision;
    }

    /** Software revision "<application M.m.p>_<charset>", e.g. "1.2.0_EN". */
    public void setSoftwareRevision(String softwareRevision) {
        mSoftwareRevision = softwareRevision;
    }

    /** Sync revision: 0, 1 or 2 and up select the block magic (and so the record layouts). */
    public void setSyncRevision(int syncRevision) {
        mSyncRevision = syncRevision;
    }

    int getSyncRevision() {
        return mSyncRevision;
    }

    // ---------------------------------------------------------------------------------------------
    // Clock

    /** UTC seconds to the band's local seconds. */
    long toLocal(long utc) {
        return utc + mConfig.getUtcOffsetSeconds();
    }

    long localNow() {
        return mConfig.localNow();
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static UUID uuid16(int value) {
        return UUID.fromString(String.format(Locale.US, "0000%04x-0000-1000-8000-00805f9b34fb", value));
    }

    private static UUID custom(int value) {
        return UUID.fromString(String.format(Locale.US, "6c72%04x-5bf1-4f64-9170-381c08ec57ee", value));
    }

    private static byte[] utf8(String value) {
        return value.getBytes(Charset.forName("UTF-8"));
    }

    private static byte[] uint16(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
