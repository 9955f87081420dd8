/*
 * Fetches a URL with HttpURLConnection and parses the whole response body as one JSON object.
 */
package com.melmelix.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlLoader
{
	public JSONObject loadUrlJSONObjectData(final String url) throws IOException, JSONException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			// An empty or whitespace-only body gives null rather than a JSONException.
			String body = out.toString("UTF-8").trim();
			if (body.length() == 0)
			{
				return null;
			}
			return new JSONObject(body);
		}
		finally
		{
			// Runs even when reading or parsing throws, so the connection is released on every
			// path.
			connection.disconnect();
		}
	}
}
