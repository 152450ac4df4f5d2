package com.renvolix.android.core.models.base;

import com.renvolix.android.core.models.enums.ModelType;

/**
 * The base class for all settings models.
 * <p/>
 * {@link BaseSettingsModel} is the base class for all settings models, meaning any
 * models that hold information regarding the user-defined settings for their device.
 */

public class BaseSettingsModel extends DatastoreModel
{
	//----------------------------------------------------------
	//                         Methods
	//----------------------------------------------------------

	public BaseSettingsModel()
	{
		super();
	}

	public BaseSettingsModel(String docId, ModelType modelType, String docOwner)
	{
		super(docId, modelType, docOwner);
	}

	public BaseSettingsModel(Builder builder)
	{
		super(builder);
	}

	@Override
	protected String generateDocId()
	{
		// Inserts "::settings" between the owner and any subclass suffix, e.g.
		// "p::u1::settings::slice" for Slice settings.
		return super.generateDocId() + "::settings";
	}
}
