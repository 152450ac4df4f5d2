/*
 * Decodes a nine-byte state record into typed fields. Two bytes are turned into enum constants by
 * position. Two bytes form an unsigned little-endian 16-bit rate. One byte is an unsigned
 * frequency, and four flags come from the lowest bit of their byte.
 */
package com.renvolix.devicesdk.data_structures.debug;

public class ScmState {

	private modes scm_operation_mode;
	private int hr_sample_rate;
	private int scm_sampling_mode_freq;
	private boolean afe_driver_on;
	private boolean afe_leds_on;
	private boolean timer_running;
	private states scm_state;
	private boolean mode_controlled_from_debug;

	// Declaration order matches the raw byte values sent by the device
	private enum modes {SLICE_OPMODE_OFF, SLICE_OPMODE_OFF_WRIST, SLICE_OPMODE_SLEEP, SLICE_OPMODE_REST, SLICE_OPMODE_LOW, SLICE_OPMODE_HIGH, SLICE_OPMODE_WORKOUT}
	private enum states {SCM_STATE_IDLE, SCM_STATE_AWAITING_AFE, SCM_STATE_READING_ACC}

	public ScmState(byte[] data) {

		// The byte is read unsigned and used as an index, so only 0 to 6 are accepted; a larger
		// value, or an array shorter than nine bytes, throws ArrayIndexOutOfBoundsException.
		scm_operation_mode = modes.values()[data[0] & 0xFF];

		// Low byte first: bytes 0x10, 0x02 give 0x0210 = 528.
		hr_sample_rate = (data[1] & 0xFF) | ((data[2] & 0xff) << 8);

		scm_sampling_mode_freq = data[3] & 0xFF;

		// Only bit 0 counts, so 0x03 reads true and 0x02 false.
		afe_driver_on     = ((data[4] & 0x01) == 0x01);
		afe_leds_on       = ((data[5] & 0x01) == 0x01);
		timer_running     = ((data[6] & 0x01) == 0x01);

		// Only 0 to 2 map to a state; any other value throws.
		scm_state = states.values()[data[7] & 0xFF];

		mode_controlled_from_debug = ((data[8] & 0x01) == 0x01);
	}

	public String getScm_operation_mode() {
		return scm_operation_mode.name();
	}

	public int getHr_sample_rate() {
		return hr_sample_rate;
	}

	public int getScm_sampling_mode_freq() {
		return scm_sampling_mode_freq;
	}

	public boolean isAfe_driver_on() {
		return afe_driver_on;
	}

	public boolean isAfe_leds_on() {
		return afe_leds_on;
	}

	public boolean isTimer_running() {
		return timer_running;
	}

	public String getScm_state() {
		return scm_state.name();
	}

	public boolean isMode_controlled_from_debug() {
		return mode_controlled_from_debug;
	}
}
