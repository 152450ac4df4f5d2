/*
 * Pairs a name with an input stream so the content can be handed on as a named binary attachment.
 */
package com.renvolix.android.core.models.attachments;

import android.support.annotation.NonNull;

import java.io.InputStream;

public class Attachment
{
	//----------------------------------------------------------
	//                       Constants
	//----------------------------------------------------------

	private static final String CONTENT_TYPE = "application/octet-stream";

	//----------------------------------------------------------
	//                      Variables
	//----------------------------------------------------------

	private final String mName;
	/**
	 * The stream is neither read nor closed here; every caller of getStream gets this same object,
	 * so what one reader consumes is gone for the next unless the stream can be reset.
	 */
	private final InputStream mInputStream;

	//----------------------------------------------------------
	//                        Methods
	//----------------------------------------------------------

	public Attachment(@NonNull String name, InputStream inputStream)
	{
		mName = name;
		mInputStream = inputStream;
	}

	//----------------------------------------------------------
	//                      Accessors
	//----------------------------------------------------------

	public InputStream getStream()
	{
		return mInputStream;
	}

	public String getName()
	{
		return mName;
	}

	public String getContentType()
	{
		// Always the generic binary MIME type, whatever the name or content.
		return CONTENT_TYPE;
	}
}
