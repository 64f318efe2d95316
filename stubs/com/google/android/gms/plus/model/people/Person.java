// Stand-in for the Google Play services Plus library's person, which no registry here serves:
// only what PlusShare.Builder reads.
package com.google.android.gms.plus.model.people;

public interface Person {
	String getId();

	String getDisplayName();
}
