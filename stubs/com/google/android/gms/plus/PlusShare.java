// Stand-in for the Google Play services Plus library's share builder, which no registry here
// serves: a small working replacement with only the members that GooglePlusShare calls. The
// Builder gathers all that is set into an ACTION_SEND intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers each Builder setter's value into one ACTION_SEND intent, which getIntent returns.
 */
public final class PlusShare {

	public static Person createPerson(final String id, final String displayName) {
		return new Person() {
			public String getId() { return id; }

			public String getDisplayName() { return displayName; }
		};
	}

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		/**
		 * This stub ignores the activity argument, unlike the library's builder, which reads from
		 * it.
		 */
		public Builder(Activity activity) {
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setType(String mimeType) {
			intent.setType(mimeType);
			return this;
		}

		public Builder setStream(Uri stream) {
			intent.putExtra(Intent.EXTRA_STREAM, stream);
			return this;
		}

		public Builder setContentUrl(Uri url) {
			intent.putExtra("content_url", url);
			return this;
		}

		public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
			intent.putExtra("deep_link_id", deepLinkId);
			intent.putExtra("deep_link_title", title);
			intent.putExtra("deep_link_description", description);
			intent.putExtra("deep_link_thumbnail_uri", thumbnailUri);
			return this;
		}

		public Builder setRecipients(List<Person> recipients) {
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> names = new ArrayList<String>();
			for (Person person : recipients) {
				ids.add(person.getId());
				names.add(person.getDisplayName());
			}
			intent.putStringArrayListExtra("recipient_ids", ids);
			intent.putStringArrayListExtra("recipient_display_names", names);
			return this;
		}

		public Builder setRecipients(Person sender, List<Person> recipients) {
			intent.putExtra("sender_id", sender.getId());
			intent.putExtra("sender_display_name", sender.getDisplayName());
			return setRecipients(recipients);
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
