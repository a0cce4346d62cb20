/*
 * Builds the list of SkApplication entries from the XML asset apps.xml using a pull parser that
 * walks the document event by event. findAppList opens the asset through the application context
 * on each call, collects one entry per app element and always closes the stream. appList builds
 * ten entries without reading any file. Each entry has a generated name, description and package
 * with suffix 0 to 9, and its image is the text form of a platform drawable id.
 */
package com.google.admob.integration.views;

import android.content.Context;

import com.google.admob.integration.libs.Constantes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SkDataLoader {

	private Context context;

	public SkDataLoader(final Context context) {
		Constantes.log("DATA Loader creation");
		this.context = context;
	}

	/**
	 * Each start tag named app begins a new entry. Its child tags name, description, package and
	 * icon set fields through nextText, which also moves the parser to that child's end tag. The
	 * end tag app appends the entry. Child tags seen before any app element are ignored.
	 */
	public ArrayList<SkApplication> findAppList() {
		ArrayList<SkApplication> apps = new ArrayList<SkApplication>();
		SkApplication skapp = null;
		InputStream isXML = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			isXML = context.getApplicationContext().getAssets().open("apps.xml");
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(isXML, null);

			int eventType = parser.getEventType();
			Constantes.log("Event type : " + eventType);
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name;
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						Constantes.log("START_DOCUMENT");
						break;
					case XmlPullParser.START_TAG:
						Constantes.log("START_TAG");
						name = parser.getName();
						Constantes.log("name : " + name);
						// This start tag match is case-sensitive, but the end tag below is matched
						// ignoring case.
						if (name.equals("app")) {
							skapp = new SkApplication();
						}
						else if (skapp != null) {
							if (name.equals("name")) {
								skapp.setName(parser.nextText());
							}
							else if (name.equals("description")) {
								skapp.setDescription(parser.nextText());
							}
							else if (name.equals("package")) {
								skapp.setPackagename(parser.nextText());
							}
							else if (name.equals("icon")) {
								skapp.setImage(parser.nextText());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						name = parser.getName();
						Constantes.log("name end : " + name);
						if (name.equalsIgnoreCase("app")) {
							if (skapp != null) {
								Constantes.log("End tag, adding element to list 3");
								apps.add(skapp);
							}
						}
						break;
				}
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e) {
			// A parse or read error stops the loop, so the method returns only the entries added
			// before the error, possibly none.
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// isXML is null here only when opening the asset failed, so there is nothing to close.
			if (isXML != null) {
				try {
					isXML.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		Constantes.log("Apps number " + apps.size());

		return apps;
	}

	public static List<SkApplication> appList() {
		List<SkApplication> list = new ArrayList<SkApplication>();
		for (int i = 0; i < 10; i++) {
			list.add(new SkApplication(i, "tatat" + i, "toto" + i, "com.com.com" + i,
			        String.valueOf(android.R.drawable.arrow_up_float)));
		}
		return list;
	}
}
