// Test host's shadow of android.graphics.ImageDecoder: Robolectric's legacy graphics mode does
// not implement the decoder that reads a file descriptor, which MediaStore.Images.Media.insertImage
// uses on SDK 35, so this one reads the descriptor as a stream through the inherited decoder.
package com.calsavan.features.social.googleplus;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class ShadowImageDecoderFromFd extends ShadowImageDecoder {
	@Implementation(minSdk = 31)
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
		return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
	}
}
