/*
 * Holds a device serial number, version strings, model, a time string, an app label and a list of
 * reset entries. The JSON mapper reads and writes these fields under snake_case keys.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.renvolix.devicesdk.data_structures.SliceVersion;
import com.renvolix.devicesdk.utils.TimeUtils;

import java.util.ArrayList;

@JsonObject
public class ResetLog
{

	@JsonField(name = "time_reg")              String TimeReg;
	@JsonField(name = "serial_number")           String SerialNumber;
	@JsonField(name = "application_version")      String ApplicationVersion;
	@JsonField(name = "bootloader_version")        String BootloaderVersion;
	@JsonField(name = "softdevice_version")        String SoftdeviceVersion;
	@JsonField(name = "hardware_version")         String HardwareVersion;
	@JsonField(name = "model")            String Model;
	@JsonField(name = "reset_entries")               ArrayList<ResetEntry> ResetEntries;
	@JsonField(name = "app")            String App;

	/**
	 * The JSON mapper builds instances this way and then assigns the package-private fields
	 * directly.
	 */
	public ResetLog()
	{
	}

	/**
	 * versions must be non-null, and so must its application, bootloader and softdevice parts,
	 * because toString is called on each. The entries list is kept by reference, so later changes
	 * to it show in this log.
	 */
	public ResetLog(String SN, SliceVersion versions, ArrayList<ResetEntry> ResetEntries, String DEBUG_APP)
	{
		// Set once here from TimeUtils; an object from the empty constructor keeps it null until
		// parsed.
		TimeReg = TimeUtils.getISO8601StringForCurrentDate();
		SerialNumber = SN;
		ApplicationVersion = versions.getApplication().toString();
		BootloaderVersion = versions.getBootloader().toString();
		SoftdeviceVersion = versions.getSoftdevice().toString();
		HardwareVersion = versions.getHardware();
		Model = versions.getModel();
		this.ResetEntries = ResetEntries;
		App=DEBUG_APP;
	}

	public String getTimeReg()
	{
		return TimeReg;
	}

	public String getSerialNumber()
	{
		return SerialNumber;
	}

	public String getApplicationVersion()
	{
		return ApplicationVersion;
	}

	public String getBootloaderVersion()
	{
		return BootloaderVersion;
	}

	public String getSoftdeviceVersion()
	{
		return SoftdeviceVersion;
	}

	public String getHardwareVersion()
	{
		return HardwareVersion;
	}

	public String getModel()
	{
		return Model;
	}

	public ArrayList<ResetEntry> getResetEntries()
	{
		return ResetEntries;
	}
}
