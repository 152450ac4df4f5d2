package com.renvolix.devicesdk.data_structures;

public class DisplayScreens {

	public enum Screen {

		NONE(0x00000000L),
		STEPS(0x00000001L),
		CALORIES(0x00000002L),
		SLEEP(0x00000004L),
		DISTANCE(0x00000008L),
		BATTERY(0x00000010L),
		;

		private Long value;

		private Screen(Long v) {

			value = v;
		}

		public Long getValue() {

			return value;
		}
	}

	private Long value;

	/**
	 * value must not be null before enable, disable or query, because each one unboxes it.
	 */
	public DisplayScreens(Long value) {

		this.value = value;
	}

	/**
	 * Zero means no screen is enabled.
	 */
	public DisplayScreens() {

		this.value = 0L;
	}

	/**
	 * Enables the given display screen
	 * @param s The screen to enable
	 */
	public void enableScreen(Screen s) {
		value = (value | s.getValue());
	}

	/**
	 * Disables the given display screen
	 * @param s The screen to disable
	 */
	public void disableScreen(Screen s) {
		// Clears only this screen's bit. Disabling NONE changes nothing, since ~0 is all ones.
		value = (value & ~(s.getValue()));
	}

	/**
	 * Checks whether the given screen is enabled
	 * @param s The screen to query
	 * @return This function returns true if the given screen is enabled, false otherwise
	 */
	public boolean isScreenEnabled(Screen s) {

		// NONE is true only when no bit is set: value 0 gives true, and value 0x3 gives false.
		// Other screens test their own bit, so value 0x3 with CALORIES gives true.
		boolean enabled = true;

		if (s != Screen.NONE)
			enabled = ((value & s.getValue()) > 0);
		else if (value > 0) // if both == 0 then screens are set to 0 (none) -> return true
			enabled = false;

		return enabled;
	}

	public Long getValue() {

		return value;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		DisplayScreens that = (DisplayScreens) o;

		return (value != null) ? value.equals(that.value) : (that.value == null);

	}

	@Override
	public int hashCode() {

		return (value != null) ? value.hashCode() : 0;
	}


}
