package com.renvolix.devicesdk.data_structures;

public class NotificationCategories {

	/**
	 * Each type has a bitmask for value and a separate id. The id equals the bit index: EMAIL is
	 * 0x02 (bit 1) with id 1, and CALL is 0x08 (bit 3) with id 3. NONE shares id 0 with
	 * SIMPLE_ALERT.
	 */
	public enum Type {

		NONE(0x00000000L, 0x00000000L),

		//Simple alert
		SIMPLE_ALERT (0x00000001L, 0x00000000L),
		//Incoming Email
		EMAIL (0x00000002L,0x00000001L),
		//Incoming News Feeds
		NEWS (0x00000004L, 0x00000002L),
		//Incoming Call
		CALL (0x00000008L, 0x00000003L),
		//Missed Call
		MISSED_CALL (0x00000010L, 0x00000004L),
		//Incoming SMS/MMS
		SMS_MMS (0x00000020L, 0x00000005L),
		//Incoming Voice Mail
		VOICEMAIL (0x00000040L, 0x00000006L),
		//Scheduled Calendar Notification
		SCHEDULE(0x00000080L, 0x00000007L),
		//High priority alert
		HIGH_PRIORITIZED_ALERT(0x00000100L, 0x00000008L),
		//Instant message
		INSTANT_MESSAGE(0x00000200L, 0x00000009L),
		;

		private Long bitmask;
		private Long id;

		private Type(Long bitvalue, Long id) {

			bitmask = bitvalue;
			this.id = id;
		}

		public Long getBitmask() {

			return bitmask;
		}

		public Long getId() { return id; }

	}

	private Long value;

	/**
	 * value must not be null, because enable, disable and query all unbox it.
	 */
	public NotificationCategories(Long values) {

		value = values;
	}

	/**
	 * Enables a notification type
	 * @param type	The notification type to enable
	 */
	public void enableNotification(Type type) {
		value = (value | type.getBitmask());
	}

	/**
	 * Disables a notification type
	 * @param type	The notification type to disable
	 */
	public void disableNotification(Type type) {
		// Clears only this type's bit. Disabling NONE leaves value unchanged.
		value = (value & ~(type.getBitmask()));
	}

	/**
	 * Returns whether the given notification type is enabled or not
	 * @param type	The type to query
	 * @return	It returns true if the given type is enabled. In contrast it returns false if it is disabled.
	 */
	public boolean isNotificationEnabled(Type type) {

		// NONE is true only when no bit is set: 0 gives true, and 0x21 gives false. Other types
		// test their own bit.
		boolean enabled = true;

		if (type != Type.NONE)
			enabled = ((value & type.getBitmask()) > 0);
		else if (value > 0) // if both == 0 then Notifications are set to 0 (none) -> return true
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

		NotificationCategories that = (NotificationCategories) o;

		return (value != null) ? value.equals(that.value) : (that.value == null);

	}

	@Override
	public int hashCode() {

		return (value != null) ? value.hashCode() : 0;
	}


}
