/*
 * Builds and launches Google+ share dialogs from static entry points that take only string
 * arguments, using the activity Unity currently holds. Each of the three public methods creates a
 * PlusShare.Builder, sets the text and then either an image stream, a deep-link content block or a
 * content URL. It then attaches recipients parsed from JSON when they are given and starts the
 * resulting intent. Recipient JSON goes through ExtractRecipients, and Helper_IsValidString
 * decides whether each optional string counts as present. Calls share no state beyond the log tag.
 */
package com.calsavan.features.social.googleplus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusShare {
	
	final static 	String 	TAG 						= "GooglePlusShare";	
	
	/**
	 * Writes at debug level, prefixing the tag again inside the message text.
	 */
	static void debugLog(final String message) {
	          Log.d(TAG, TAG + ": " + message);
	  }
	
	
	/**
	 * Parses a JSON array of objects, each needing the keys m_GooglePlusID and m_DisplayName, into
	 * Person values in array order. An invalid or blank input gives an empty list. A malformed
	 * element or a missing key raises JSONException, which is caught, so the caller gets only the
	 * people added before the failing element; for example, if the third of five objects lacks
	 * m_DisplayName, two people are returned.
	 */
	private static ArrayList< Person > ExtractRecipients( String  recipients_asJSON )
	{
		debugLog( "JAVA spawnSharingDialog recipients_asJSON: [" +recipients_asJSON + "]" );
		  	
		ArrayList< Person > recipients = new ArrayList< Person >();
		  	
		boolean arePeopleGiven = Helper_IsValidString( recipients_asJSON );
		  	
		try
		{
			if( arePeopleGiven )
			{
				final JSONArray jsonArray = new JSONArray( recipients_asJSON );
				
				if( jsonArray != null )
				{
					final int numElements = jsonArray.length();
  							
					for ( int i = 0; i < numElements; i++ )
					{
						final JSONObject jsonObject = jsonArray.getJSONObject( i );
  								
						if( jsonObject != null )
						{
							final String  id   = jsonObject.getString( "m_GooglePlusID" );
							final String  name = jsonObject.getString( "m_DisplayName"  );
  									
							final Person newPerson = PlusShare.createPerson(id, name);
							
							recipients.add( newPerson );
  									
							debugLog( "JAVA Adding person " +name + ", " + id );
						}
					}
					
					return recipients;
				}
			}
		}
		catch (JSONException e)
		{
		 		debugLog( "JAVA EXCEPTION (JSONException)" + e.toString());
		}
		
		return recipients;
	}
	
	
	/**
	 * Shares the message with the link appended on a new line, plus the image at imagePath, which
	 * is first copied into the device's media store so the share dialog can read it through a
	 * content URI.
	 */
	public static void StartShareImageIntent( String message        , 
										      String linkurl        ,  
                                              String imagePath, 
                                              String recipients_asJSON,
                                              String currentUser_asJSON )
	{
		debugLog(  "StartShareImageIntent, recipients_asJSON:" +recipients_asJSON );
		debugLog(  "StartShareImageIntent, currentUser_asJSON:" +currentUser_asJSON );
		debugLog(  "StartShareImageIntent, linkurl:" +linkurl );
		debugLog(  "StartShareImageIntent, imagePath:" +imagePath );
		
		final PlusShare.Builder builder = new PlusShare.Builder(UnityPlayer.currentActivity);
		
		// For message "Hi" the text becomes "Hi", a newline, then the link string, so the link
		// travels inside the body rather than as a content URL.
		final String linkAndMessage = message + "\n" + linkurl;
		builder.setText( linkAndMessage );
	
		   try 
		   {
		       final File imageFile              = new File(imagePath);
		       final String absolutePath         = imageFile.getAbsolutePath();
		       
		       debugLog(  "StartShareImageIntent, absolutePath: " + absolutePath );
		       // Throws FileNotFoundException when the file cannot be read. The catch below then
		       // skips both setStream and setType, so the dialog opens with text only.
		       final String photoUri = MediaStore.Images.Media.insertImage( UnityPlayer.currentActivity.getContentResolver(), absolutePath, null, null);
		       debugLog(  "StartShareImageIntent, photoUri: " + photoUri );
		       
		       final Uri actualURI  = Uri.parse( photoUri ); 
		       debugLog(  "StartShareImageIntent, actualURI: " + actualURI );    
		       
		       builder.setStream(actualURI);
		       builder.setType("image/jpeg");
		  } 
		  catch (FileNotFoundException e) 
		  {
			  debugLog( "JAVA EXCEPTION (FileNotFoundException)... (" + e.toString() +") -> " + imagePath );
		  }
		
		
		// Recipients are only attached when the recipients string is valid; a current-user string
		// given without recipients is ignored.
		if( Helper_IsValidString( recipients_asJSON ) )
		{
			List<Person> recipients = ExtractRecipients( recipients_asJSON );
			
			if( Helper_IsValidString( currentUser_asJSON ) )
			{
				debugLog(  "setRecipients SETTING SELF" );	
				
				// The current-user JSON must parse to at least one person, otherwise get(0)
				// throws; only its first entry is used as the sharing account.
				final ArrayList< Person > peopleResults = ExtractRecipients( currentUser_asJSON );
				final Person currentUserAsPerson = peopleResults.get( 0 );
				
				builder.setRecipients( currentUserAsPerson, recipients);
			}
			else
			{
				debugLog(  "setRecipients  JUST RECIPIENTS" );	
				builder.setRecipients(recipients);	
			}
		}
		else
		{
			debugLog(  "setRecipients NO RECIPIENTS" );	
		}
		
		
		
		final Intent intent = builder.getIntent();
		// Request code 0 is passed, so the dialog's outcome comes back to the Unity activity's
		// onActivityResult under that code.
		UnityPlayer.currentActivity.startActivityForResult(intent, 0);
	}
	
	
	/**
	 * Shares plain text with a deep-link content block. linkurl becomes the deep-link id, while
	 * dealTitle, dealDescr and the parsed dealImage URI supply its title, description and
	 * thumbnail.
	 */
	public static void StartShareDeepLinkIntent( String   message  ,
				 								 String   linkurl, 
												 String   dealTitle,
												 String   dealDescr,
												 String   dealImage,
												 String   recipients_asJSON,
												 String   currentUser_asJSON )
	{
		final PlusShare.Builder builder = new PlusShare.Builder(UnityPlayer.currentActivity);
		
		builder.setType("text/plain");
		builder.setText( message );
		


		
		if( Helper_IsValidString( recipients_asJSON ) )
		{
			List<Person> recipients = ExtractRecipients( recipients_asJSON );
			
			if( Helper_IsValidString( currentUser_asJSON ) )
			{
				debugLog(  "setRecipients SETTING SELF" );	
				
				final List<Person> peopleResults = ExtractRecipients( currentUser_asJSON );
				final Person currentUserAsPerson = peopleResults.get( 0 );
				
				builder.setRecipients(currentUserAsPerson, recipients);
			}
			else
			{
				debugLog(  "setRecipients  JUST RECIPIENTS" );	
				builder.setRecipients(recipients);	
			}
		}
		else
		{
			debugLog(  "setRecipients NO RECIPIENTS" );	
		}
		
		
		// The image string is parsed as given; no media-store copy is made, so it must already be
		// a URI the share dialog can load.
		final Uri image  = Uri.parse( dealImage ); 
		
		
		builder.setContentDeepLinkId( linkurl,
								      dealTitle,
								      dealDescr,
								      image );
		
		  
		
		
		final Intent intent = builder.getIntent();
		UnityPlayer.currentActivity.startActivityForResult(intent, 0);
	}
	
	
	
	/**
	 * Shares plain text with linkurl set as a separate content URL, rather than appended to the
	 * text as in StartShareImageIntent.
	 */
	public static void StartShareLinkIntent( String   message        , 
										     String   linkurl        ,   
										     String   recipients_asJSON,
										     String   currentUser_asJSON )
	{
		debugLog(  "StartShareLinkIntent, recipients_asJSON:" +recipients_asJSON );
		debugLog(  "StartShareLinkIntent, currentUser_asJSON:" +currentUser_asJSON );
		debugLog(  "StartShareLinkIntent, linkurl:" +linkurl );
		
		final PlusShare.Builder builder = new PlusShare.Builder(UnityPlayer.currentActivity);
		
		builder.setType("text/plain");
		builder.setText( message );
		builder.setContentUrl(Uri.parse(linkurl));
		
		if( Helper_IsValidString( recipients_asJSON ) )
		{
			List<Person> recipients = ExtractRecipients( recipients_asJSON );
			
			if( Helper_IsValidString( currentUser_asJSON ) )
			{
				debugLog(  "setRecipients SETTING SELF - CLEAR" );	
				
				final List<Person> peopleResults = ExtractRecipients( currentUser_asJSON );
				final Person currentUserAsPerson = peopleResults.get( 0 );
				
				builder.setRecipients(currentUserAsPerson, recipients);
			}
			else
			{
				debugLog(  "setRecipients  JUST RECIPIENTS" );	
				builder.setRecipients(recipients);	
			}
		}
		else
		{
			debugLog(  "setRecipients NO RECIPIENTS" );	
		}
		
		
		
		final Intent intent = builder.getIntent();
		UnityPlayer.currentActivity.startActivityForResult(intent, 0);
	}
	
	
	
	
	 /**
	  * Returns false for null, empty or whitespace-only input. For example "  " trims to empty and
	  * is rejected, while " a " passes and keeps its spaces.
	  */
	 @SuppressLint("NewApi")
	 public static boolean Helper_IsValidString( String inputString )
	 {
	  	    
	  	 if( inputString != null                     && 
	  		!inputString.isEmpty()                  &&
	  	    !inputString.trim().isEmpty()           && 
	  	     inputString != String.valueOf("")       &&
	  	     inputString.length() != 0  )
	     {
	  		 return true;
	     }
	      
	  	 return false;
	  }
}
