package com.renvolix.android.core.models.base;

/**
 * The abstract base class for all data record models.
 */

public abstract class BaseRecordModel extends DatastoreModel
{
	//----------------------------------------------------------
	//                        Methods
	//----------------------------------------------------------

	public BaseRecordModel()
	{
		super();
	}

	public BaseRecordModel(Builder builder)
	{
		super(builder);
	}

	@Override
	protected String generateDocId()
	{
		// Adds no suffix, so record ids are "p::" + owner unless a subclass appends one.
		return super.generateDocId();
	}
}
