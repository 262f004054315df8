/*
 * Downloads the help XML and pulls categories and questions out of it in one pass of a pull
 * parser. Only start tags matter. A category tag opens a new category, a faq tag opens a question
 * in the current category, and question or description fill the current faq. Nesting is not
 * checked beyond that. The network stream is always closed, even when parsing fails.
 */
package com.accenture.smartono.views.help;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the help file from the web. It must run off the UI thread. The file holds the categories
 * in tab order (general, access, functionality), each with its questions:
 * <pre>
 * &lt;help&gt;
 *   &lt;category&gt;
 *     &lt;faq&gt;&lt;question&gt;...&lt;/question&gt;&lt;description&gt;...&lt;/description&gt;&lt;/faq&gt;
 *   &lt;/category&gt;
 * &lt;/help&gt;
 * </pre>
 */
public class HelpXmlParser {

	private static final String TAG = HelpXmlParser.class.getSimpleName();

	/**
	 * Read only by parse, which opens a fresh connection on every call.
	 */
	private String url;

	/**
	 * @param url The URL of the help file.
	 * @param context The calling context.
	 */
	public HelpXmlParser(String url, Context context) {
		this.url = url;
	}

	/**
	 * Downloads and parses the help file.
	 *
	 * @return The categories in file order, each with its questions in file order.
	 */
	public List<Category> parse() throws XmlPullParserException, IOException {
		List<Category> categories = new ArrayList<Category>();
		// The stream is opened before the try, so a failed connection throws out of parse with
		// nothing to close.
		InputStream in = new URL(url).openStream();
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding leaves the parser to detect the file's encoding itself.
			parser.setInput(in, null);
			Category category = null;
			Category.Faq faq = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Text, end tags and other events are skipped; nextText below consumes the text it
				// needs.
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("category".equals(name)) {
					category = new Category();
					categories.add(category);
				} else if ("faq".equals(name) && category != null) {
					faq = new Category.Faq();
					category.faqs.add(faq);
				} else if ("question".equals(name) && faq != null) {
					// nextText reads up to the matching end tag; a later question tag in the same
					// faq overwrites the earlier one.
					faq.question = parser.nextText().trim();
				} else if ("description".equals(name) && faq != null) {
					faq.description = parser.nextText().trim();
				}
			}
		} finally {
			// Runs on both success and exception, so the connection is released either way.
			in.close();
		}
		Log.d(TAG, "Help categories read: " + categories.size());
		return categories;
	}

	/**
	 * A help section with its questions.
	 */
	public static class Category {

		private List<Faq> faqs = new ArrayList<Faq>();

		/**
		 * @return The questions of the category, in file order.
		 */
		public List<Faq> getFaqs() {
			return faqs;
		}

		/**
		 * A question with its answer.
		 */
		public static class Faq {

			/**
			 * Empty by default, so a faq missing a question or description returns "" rather than
			 * null.
			 */
			private String question = "";
			private String description = "";

			public String getQuestion() {
				return question;
			}

			public String getDescription() {
				return description;
			}
		}
	}

}
