/*
 * Robolectric tests drive the static share methods of GooglePlusShare the way Unity would, by
 * passing plain strings. setUp makes a fresh activity the one in UnityPlayer.currentActivity, and
 * most tests then call one Start method. The intent that method started for result is pulled from
 * the activity's shadow through started(), and its action, type and extras are checked. Recipients
 * and sender go in as JSON arrays of objects with m_GooglePlusID and m_DisplayName keys.
 */
package com.calsavan.features.social.googleplus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusShareTest {
	/**
	 * Two complete entries, which linkShare expects in order as ids 11, 12 and names Ann, Bob.
	 */
	private static final String PEOPLE = "[{\"m_GooglePlusID\":\"11\",\"m_DisplayName\":\"Ann\"},"
			+ "{\"m_GooglePlusID\":\"12\",\"m_DisplayName\":\"Bob\"}]";
	/**
	 * A one-element array; its single entry is expected as the sender's id and display name.
	 */
	private static final String ME = "[{\"m_GooglePlusID\":\"7\",\"m_DisplayName\":\"Me\"}]";

	/**
	 * A new directory for each test, so the image tests never see each other's files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The share methods look up the activity through this static field, so it has to be set
		// before any Start call.
		UnityPlayer.currentActivity = activity;
	}

	private Intent started() {
		// This takes the next intent started for result; if none was started, the result is null
		// and .intent throws a NullPointerException.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void linkShare() {
		GooglePlusShare.StartShareLinkIntent("Look", "https://example.com/deal", PEOPLE, ME);
		Intent intent = started();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("Look", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("https://example.com/deal"), intent.getParcelableExtra("content_url"));
		assertEquals(Arrays.asList("11", "12"), intent.getStringArrayListExtra("recipient_ids"));
		assertEquals(Arrays.asList("Ann", "Bob"), intent.getStringArrayListExtra("recipient_display_names"));
		assertEquals("7", intent.getStringExtra("sender_id"));
		assertEquals("Me", intent.getStringExtra("sender_display_name"));
	}

	@Test
	public void imageShare() throws Exception {
		File png = folder.newFile("deal.png");
		// A real 4x4 PNG, so the file both exists and decodes. The expected content: scheme and
		// image/jpeg type show that the share does not pass the file by its path.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		GooglePlusShare.StartShareImageIntent("Look", "https://example.com/deal", png.getPath(), null, null);
		Intent intent = started();
		// For an image share, the text and the URL are joined with a newline into the one text
		// extra.
		assertEquals("Look\nhttps://example.com/deal", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("content", ((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		assertEquals("image/jpeg", intent.getType());
	}

	@Test
	public void deepLinkShare() {
		GooglePlusShare.StartShareDeepLinkIntent("Look", "/deals/42", "Deal", "Half price",
				"https://example.com/t.png", null, null);
		Intent intent = started();
		assertEquals("Look", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("/deals/42", intent.getStringExtra("deep_link_id"));
		assertEquals("Deal", intent.getStringExtra("deep_link_title"));
		assertEquals("Half price", intent.getStringExtra("deep_link_description"));
		assertEquals(Uri.parse("https://example.com/t.png"), intent.getParcelableExtra("deep_link_thumbnail_uri"));
	}

	@Test
	public void isValidString() {
		assertFalse(GooglePlusShare.Helper_IsValidString(null));
		assertFalse(GooglePlusShare.Helper_IsValidString(""));
		// A string of only spaces counts as invalid, while " a" is valid, so the check ignores
		// surrounding blanks.
		assertFalse(GooglePlusShare.Helper_IsValidString("  "));
		assertTrue(GooglePlusShare.Helper_IsValidString(" a"));
	}

	@Test
	public void recipientsStopAtAnElementWithoutBothKeys() {
		// The second entry has no m_DisplayName, so reading stops there: only 11 is kept, and 13
		// is dropped even though its entry is complete.
		GooglePlusShare.StartShareLinkIntent("Look", "https://example.com", "[{\"m_GooglePlusID\":\"11\",\"m_DisplayName\":\"Ann\"},"
				+ "{\"m_GooglePlusID\":\"12\"},{\"m_GooglePlusID\":\"13\",\"m_DisplayName\":\"Cy\"}]", null);
		assertEquals(Arrays.asList("11"), started().getStringArrayListExtra("recipient_ids"));
	}

	@Test
	public void blankRecipientsSetNoneAndTheCurrentUserAloneIsIgnored() {
		// With blank recipients and a sender given, neither recipient nor sender extras appear, so
		// the sender is set only together with recipients.
		GooglePlusShare.StartShareLinkIntent("Look", "https://example.com", "  ", ME);
		Intent intent = started();
		assertNull(intent.getStringArrayListExtra("recipient_ids"));
		assertNull(intent.getStringExtra("sender_id"));
	}

	@Test
	public void imagePathWithNoFileSharesTextOnly() {
		// This path names a file that is never created.
		GooglePlusShare.StartShareImageIntent("Look", "https://example.com", folder.getRoot() + "/none.png", null, null);
		Intent intent = started();
		assertEquals("Look\nhttps://example.com", intent.getStringExtra(Intent.EXTRA_TEXT));
		// When the file is missing, the share carries neither a stream nor a MIME type.
		assertNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNull(intent.getType());
	}
}
