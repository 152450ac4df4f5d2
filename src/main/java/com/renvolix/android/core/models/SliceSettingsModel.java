/*
 * Holds one set of device settings (arm position, time format, ANT, vibration, notifications,
 * display brightness, timeout and screens) as a datastore document. Models are built through the
 * nested Builder, whose values the private constructor copies before making sure a document id is
 * set, or through the no-arg constructor used for marshaling. The static factories look a document
 * up in CouchStore by a fixed or given id and, when none is found, build a fresh model with
 * builder defaults. Equality, hashing and the text form cover every setting plus whatever the
 * parent class compares.
 */
package com.renvolix.android.core.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.models.base.BaseSettingsModel;
import com.renvolix.android.core.models.base.DatastoreModel;
import com.renvolix.android.core.models.enums.ArmPosition;
import com.renvolix.android.core.models.enums.ModelType;
import com.renvolix.android.core.models.enums.Notification;
import com.renvolix.android.core.models.enums.Screen;
import com.renvolix.android.core.utils.Internals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SliceSettingsModel extends BaseSettingsModel
{
	//----------------------------------------------------------
	//                         Builder
	//----------------------------------------------------------

	public static final class Builder extends DatastoreModel.Builder<SliceSettingsModel.Builder>
	{
		private ArmPosition armPosition = ArmPosition.LEFT;
		private boolean is24HrTimeFormat = false;
		private boolean isAntEnabled = false;
		private boolean isAutoOnDisplayEnabled = true;
		private boolean isVibrationEnabled = true;
		/**
		 * A built model gets an empty notification list by default, while the model's own field
		 * starts with two entries; only instances made by the no-arg or three-arg constructor keep
		 * those two. Collections.emptyList is immutable, so adding to the list from
		 * getNotifications throws until a mutable list is set.
		 */
		private List<Notification> notifications = Collections.emptyList();
		private int screenBrightness = 60;
		private int screenTimeout = 5;
		/**
		 * Arrays.asList gives a fixed-size list backed by an array: elements can be replaced, but
		 * add or remove throws UnsupportedOperationException.
		 */
		private List<Screen> screens = Arrays.asList(Screen.CALORIES, Screen.DISTANCE, Screen.SLEEP, Screen.STEPS);

		public Builder()
		{
			// Each builder is tagged with the SliceSettings model type before any chained calls
			// run.
			modelType(ModelType.SliceSettings);
		}

		public Builder armPosition(ArmPosition position)
		{
			armPosition = position;
			return this;
		}

		public Builder is24HrTimeFormat(boolean is24HrTimeFormat)
		{
			this.is24HrTimeFormat = is24HrTimeFormat;
			return this;
		}

		public Builder isAntEnabled(boolean isAntEnabled)
		{
			this.isAntEnabled = isAntEnabled;
			return this;
		}

		public Builder isVibrationEnabled(boolean isVibrationEnabled)
		{
			this.isVibrationEnabled = isVibrationEnabled;
			return this;
		}

		public Builder notifications(List<Notification> notifications)
		{
			this.notifications = notifications;
			return this;
		}

		public Builder isAutoOnDisplayEnabled(boolean isAutoOnDisplayEnabled)
		{
			this.isAutoOnDisplayEnabled = isAutoOnDisplayEnabled;
			return this;
		}

		public Builder screenBrightness(int screenBrightness)
		{
			this.screenBrightness = screenBrightness;
			return this;
		}

		public Builder screenTimeout(int screenTimeout)
		{
			this.screenTimeout = screenTimeout;
			return this;
		}

		public Builder screens(List<Screen> screens)
		{
			this.screens = screens;
			return this;
		}

		public SliceSettingsModel build()
		{
			// The private constructor fills in a document id when none was given, so build throws
			// IllegalStateException only if that id is still empty afterwards.
			return new SliceSettingsModel(this);
		}
	}

	//----------------------------------------------------------
	//                        Variables
	//----------------------------------------------------------

	private ArmPosition armPosition = ArmPosition.LEFT;

	private boolean is24HrTimeFormat = false;
	private boolean isAntEnabled = false;
	private boolean isVibrationEnabled = true;
	private List<Notification> notifications = Arrays.asList(Notification.INCOMING_CALL, Notification.SOCIAL);

	private boolean isAutoOnDisplayEnabled = true;
	private int screenBrightness = 60;
	private int screenTimeout = 5;
	private List<Screen> screens = Arrays.asList(Screen.CALORIES, Screen.DISTANCE, Screen.SLEEP, Screen.STEPS);

	//----------------------------------------------------------
	//                        Methods
	//----------------------------------------------------------

	// Required empty constructor for marshaling
	public SliceSettingsModel()
	{
		// Empty
	}

	/**
	 * Copies each builder value by reference, so lists handed to the builder are shared with the
	 * model.
	 */
	private SliceSettingsModel(Builder builder)
	{
		super(builder);
		armPosition = builder.armPosition;
		is24HrTimeFormat = builder.is24HrTimeFormat;
		isAntEnabled = builder.isAntEnabled;
		isVibrationEnabled = builder.isVibrationEnabled;
		notifications = builder.notifications;
		isAutoOnDisplayEnabled = builder.isAutoOnDisplayEnabled;
		screenBrightness = builder.screenBrightness;
		screenTimeout = builder.screenTimeout;
		screens = builder.screens;

		// An empty or missing id is replaced by generateDocId, which here yields the
		// datastore-level id with "::settings" and then "::slice" appended.
		if (Internals.isEmpty(docId))
		{
			docId = generateDocId();
		}

		// Checked again after generation so that no model leaves this constructor without an id.
		if (Internals.isEmpty(docId))
		{
			throw new IllegalStateException("docId cannot be null or empty");
		}
	}

	/**
	 * Sets only the document fields through the parent; every setting keeps its declared default,
	 * including the two-entry notification list.
	 */
	public SliceSettingsModel(String docId, ModelType docType, String docOwner)
	{
		super(docId, docType, docOwner);
	}

	@Override
	protected String generateDocId()
	{
		return super.generateDocId() + "::slice";
	}

	//----------------------------------------------------------
	//                      Accessors
	//----------------------------------------------------------

	public ArmPosition getArmPosition()
	{
		return armPosition;
	}

	/**
	 * The annotation is not checked at runtime; a null is stored as given, and equals, hashCode
	 * and toString all cope with a null here.
	 */
	public void setArmPosition(@NonNull ArmPosition armPosition)
	{
		this.armPosition = armPosition;
	}

	public boolean isVibrationEnabled()
	{
		return isVibrationEnabled;
	}

	public void setVibrationEnabled(boolean vibrationEnabled)
	{
		isVibrationEnabled = vibrationEnabled;
	}

	public boolean isAntEnabled()
	{
		return isAntEnabled;
	}

	public void setAntEnabled(boolean antEnabled)
	{
		isAntEnabled = antEnabled;
	}

	public boolean is24HrTimeFormat()
	{
		return is24HrTimeFormat;
	}

	public void set24HrTimeFormat(boolean is24HrTimeFormat)
	{
		this.is24HrTimeFormat = is24HrTimeFormat;
	}

	public List<Notification> getNotifications()
	{
		return notifications;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes show up in this model and
	 * in its equality and hash.
	 */
	public void setNotifications(@NonNull List<Notification> notifications)
	{
		this.notifications = notifications;
	}

	public boolean isAutoOnDisplayEnabled()
	{
		return isAutoOnDisplayEnabled;
	}

	public void setAutoOnDisplayEnabled(boolean isAutoOnDisplayEnabled)
	{
		this.isAutoOnDisplayEnabled = isAutoOnDisplayEnabled;
	}

	public List<Screen> getScreens()
	{
		return screens;
	}

	public void setScreens(@NonNull List<Screen> screens)
	{
		this.screens = screens;
	}

	public int getScreenBrightness()
	{
		return screenBrightness;
	}

	/**
	 * No range is enforced; any int is stored as given, the default being 60.
	 */
	public void setScreenBrightness(int screenBrightness)
	{
		this.screenBrightness = screenBrightness;
	}

	public int getScreenTimeout()
	{
		return screenTimeout;
	}

	public void setScreenTimeout(int screenTimeout)
	{
		this.screenTimeout = screenTimeout;
	}

	//----------------------------------------------------------
	//                        Object
	//----------------------------------------------------------

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		// Requires the exact same runtime class, so a subclass instance never equals a
		// SliceSettingsModel even with matching fields.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		SliceSettingsModel that = (SliceSettingsModel) o;

		if (is24HrTimeFormat != that.is24HrTimeFormat) return false;
		if (isAntEnabled != that.isAntEnabled) return false;
		if (isVibrationEnabled != that.isVibrationEnabled) return false;
		if (isAutoOnDisplayEnabled != that.isAutoOnDisplayEnabled) return false;
		if (screenBrightness != that.screenBrightness) return false;
		if (screenTimeout != that.screenTimeout) return false;
		if (armPosition != that.armPosition) return false;
		// Lists compare element by element in order, so the same notifications or screens in
		// another order make two models unequal.
		if (notifications != null ? !notifications.equals(that.notifications) : that.notifications != null)
			return false;
		return screens != null ? screens.equals(that.screens) : that.screens == null;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		// Mixes the same fields that equals compares, each step multiplying by 31 and adding the
		// next field's hash; booleans add 1 or 0 and the two ints add their own values.
		result = 31 * result + (armPosition != null ? armPosition.hashCode() : 0);
		result = 31 * result + (is24HrTimeFormat ? 1 : 0);
		result = 31 * result + (isAntEnabled ? 1 : 0);
		result = 31 * result + (isVibrationEnabled ? 1 : 0);
		result = 31 * result + (isAutoOnDisplayEnabled ? 1 : 0);
		result = 31 * result + screenBrightness;
		result = 31 * result + (notifications != null ? notifications.hashCode() : 0);
		result = 31 * result + screenTimeout;
		result = 31 * result + (screens != null ? screens.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "SliceSettingsModel{" +
				"armPosition=" + armPosition +
				", is24HrTimeFormat=" + is24HrTimeFormat +
				", isAntEnabled=" + isAntEnabled +
				", isVibrationEnabled=" + isVibrationEnabled +
				", isAutoOnDisplayEnabled=" + isAutoOnDisplayEnabled +
				", screenBrightness=" + screenBrightness +
				", notifications=" + notifications +
				", screenTimeout=" + screenTimeout +
				", screens=" + screens +
				"} " + super.toString();
	}

	//----------------------------------------------------------
	//                       Factory
	//----------------------------------------------------------

	@NonNull
	public static String docId()
	{
		// A fixed id built from the base id, so create, find and findOrCreate all address the same
		// single document.
		return baseDocId() + "::settings::slice";
	}

	@NonNull
	public static SliceSettingsModel create()
	{
		return new SliceSettingsModel.Builder()
				.docId(docId())
				.build();
	}

	@NonNull
	public static SliceSettingsModel createById(String docId)
	{
		return new SliceSettingsModel.Builder()
				.docId(docId)
				.build();
	}

	@Nullable
	public static SliceSettingsModel find()
	{
		// May return null; findOrCreate relies on that to decide whether to build a new model.
		return CouchStore.get(docId(), SliceSettingsModel.class);
	}

	@Nullable
	public static SliceSettingsModel findById(String docId)
	{
		return CouchStore.get(docId, SliceSettingsModel.class);
	}

	@NonNull
	public static SliceSettingsModel findOrCreate()
	{
		SliceSettingsModel model = find();
		if (model == null)
		{
			// The new model is only built, not stored, by this method; it carries builder
			// defaults, so its notification list is empty.
			model = create();
		}
		return model;
	}

	@NonNull
	public static SliceSettingsModel findOrCreateById(String docId)
	{
		SliceSettingsModel model = findById(docId);
		if (model == null)
		{
			model = createById(docId);
		}
		return model;
	}
}
