/*
 * Decodes a five-byte status record into readable operation-mode details: a mode, an intensity,
 * eleven on/off input flags and a hysteresis type. The constructor does all the work. It maps
 * three single bytes to enum constants by position and turns a two-byte field into flags through
 * the inner states class. The getters and String() then only report names or the stored flag list.
 */
package com.renvolix.devicesdk.data_structures.debug;

import android.util.Pair;

import com.renvolix.devicesdk.utils.BleUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import timber.log.Timber;

public class OperationModes {

	public OperationModes(byte[] data)
	{
		// Each enum byte is read unsigned and used as an ordinal, so the order of the constants
		// below is part of the byte format. A value past the last constant, or data shorter than
		// five bytes, throws ArrayIndexOutOfBoundsException.
		currentMode = modes.values()[data[0]&0xFF];
		currentIntensity = intensity.values()[data[1]&0xFF];

		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.put(data[2]);
		bb.put(data[3]);
		Timber.e("Bytes: %s", BleUtils.bytesToHex(bb.array()));

		// The absolute getShort(0) is needed because the two puts left the position at 2. With
		// little-endian order, bytes 0x09, 0x01 give 0x0109, which sets valid_personal_profile,
		// on_wrist and clock_is_synced.
		inputStates = new states(bb.getShort(0));
		currentHysteresisType = hysteresis_type.values()[data[4]&0xFF];
	}

	public String getCurrentMode() {
		return currentMode.name();
	}

	public String getCurrentIntensity() {
		return currentIntensity.name();
	}

	/**
	 * Returns the list held by this object itself, so changes made by the caller show up in later
	 * calls and in String().
	 */
	public ArrayList<Pair<String, Boolean>> getInputStates() {
		return inputStates.states;
	}

	public String getCurrentHysteresisType() {
		return currentHysteresisType.name();
	}

	private class states
	{
		ArrayList<Pair<String, Boolean>> states = new ArrayList<>();

		/**
		 * Each of the low eleven bits sets one flag, and bits 0x800 and above are ignored. The
		 * list below records the flags in this same fixed order, paired with their names as text.
		 */
		states(short input) {
			valid_personal_profile = (input & 0x01) == 0x01;
			charging = (input & 0x02)== 0x02;
			sleeping = (input & 0x04)== 0x04;
			on_wrist = (input & 0x08)== 0x08;
			app_in_foreground = (input & 0x10)== 0x10;
			display_active = (input & 0x20)== 0x20;
			tech_details_screen = (input & 0x40)== 0x40;
			off_wrist_motion_detected = (input & 0x80)== 0x80;
			clock_is_synced = (input & 0x100)== 0x100;
			sensors_off_manually = (input & 0x200)== 0x200;
			high_activity_level_detected = (input & 0x400)== 0x400;

			states.add(new Pair<>("valid_personal_profile", valid_personal_profile));
			states.add(new Pair<>("charging", charging));
			states.add(new Pair<>("sleeping", sleeping));
			states.add(new Pair<>("on_wrist", on_wrist));
			states.add(new Pair<>("app_in_foreground", app_in_foreground));
			states.add(new Pair<>("display_active", display_active));
			states.add(new Pair<>("tech_details_screen", tech_details_screen));
			states.add(new Pair<>("off_wrist_motion_detected", off_wrist_motion_detected));
			states.add(new Pair<>("clock_is_synced", clock_is_synced));
			states.add(new Pair<>("sensors_off_manually", sensors_off_manually));
			states.add(new Pair<>("high_activity_level_detected", high_activity_level_detected));
		}

		boolean valid_personal_profile;
		boolean charging;
		boolean sleeping;
		boolean on_wrist;
		boolean app_in_foreground;
		boolean display_active;
		boolean tech_details_screen;
		boolean off_wrist_motion_detected;
		boolean clock_is_synced;
		boolean sensors_off_manually;
		boolean high_activity_level_detected;
	}

	public String String()
	{
		// The flag list prints through ArrayList and Pair toString, giving one name and boolean
		// per entry in bit order.
		return "Operation modes: " + currentMode.name() +
		" CurrentIntensity: " + currentIntensity.name() + " InputStates: " + inputStates.states + " CurrentHysteresis: " + currentHysteresisType.name();
	}



	private modes currentMode;
	private intensity currentIntensity;
	private states inputStates;
	private hysteresis_type currentHysteresisType;

	private enum hysteresis_type {
		HYSTERESIS_NONE,
		HYSTERESIS_RESTING_TO_LOW,
		HYSTERESIS_RESTING_TO_HIGH,
		HYSTERESIS_LOW_TO_HIGH
	}

	private enum modes {
		SLICE_OPMODE_OFF,
		SLICE_OPMODE_OFF_WRIST,
		SLICE_OPMODE_SLEEP,
		SLICE_OPMODE_REST,
		SLICE_OPMODE_LOW,
		SLICE_OPMODE_HIGH,
		SLICE_OPMODE_WORKOUT
	}

	private enum intensity {
		SLICE_ALG_INT_INVALID,
		SLICE_ALG_INT_RESTING,
		SLICE_ALG_INT_LOW,
		SLICE_ALG_INT_MEDIUM,
		SLICE_ALG_INT_HIGH
	}
}
