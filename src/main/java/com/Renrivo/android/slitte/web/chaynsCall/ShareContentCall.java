/*
 * Shares a title, text and optional image from a web request with another app through an
 * ACTION_SEND intent. call picks a target package from either an index into KNOWN_SHARING_APPS or
 * an explicit package name. It then checks that package against the apps that accept a plain text
 * share, and stops without any feedback if the package is not among them. With an image URL, the
 * picture is loaded through Picasso on the UI thread, saved to a file and attached before share
 * starts the activity; without one it shares at once. When no app is requested, the system chooser
 * is shown.
 */
package com.Renrivo.android.slitte.web.chaynsCall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.Renrivo.android.helpers.PackageUtils;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.FileManager;
import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class ShareContentCall extends BaseChaynsCall {

	// web
	private int sharingApp = -1;
	private String sharingAndroidApp;
	private String title;
	private String text;
	private String imageUrl;
	/**
	 * Static so the Target stays reachable while Picasso loads, since Picasso holds targets
	 * weakly; each image share replaces it.
	 */
	private static Target target;
	
	public enum KNOWN_SHARING_APPS {
		MAIL("com.google.android.gm"), 
		WHATSAPP("com.whatsapp"), 
		FACEBOOK ("com.facebook.katana"), 
		FACEBOOK_MESSANGER("com.facebook.orca"),
		GOOGLEPLUS("com.google.android.apps.plus"),
		TWITTER("com.twitter.android");

		private String value;
		
		KNOWN_SHARING_APPS(String _value) {
			this.value = _value;
		}
		
		public String getValue(){
			return this.value;
		}
		
		public boolean isKnown(String _packageName){
			return this.value.toLowerCase().equalsIgnoreCase(_packageName);
		}
	}
	
	@Override
	public void call(final NewChaynsRequestHandler _requestHandler) {
		// With nothing to share, the call returns before any intent is built.
		if(title == null && text == null && imageUrl == null){
			return;
		}
		
		if(sharingApp > -1 || sharingAndroidApp != null){
			// An explicit package name wins over the index; e.g. index 1 with no name resolves to
			// "com.whatsapp", while an index of 6 or more leaves the name null and the next check
			// aborts.
			if (sharingApp > -1 && sharingAndroidApp == null && sharingApp < KNOWN_SHARING_APPS.values().length){
				sharingAndroidApp = KNOWN_SHARING_APPS.values()[sharingApp].getValue();
			}
			
			if(sharingAndroidApp == null){
				return;
			}
		}
		

		// True only when neither field was set, so setPackage(null) below leaves the intent
		// unbound.
		final boolean systemShare = sharingAndroidApp == null;
		
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setPackage(sharingAndroidApp);
		intent.setType(imageUrl != null ? "image/*" : "text/plain");
		if(title != null){
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		if(text != null){
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		
		if(!systemShare){
			Intent shareTestIntent = new Intent();
			shareTestIntent.setAction(Intent.ACTION_SEND);
			shareTestIntent.putExtra(Intent.EXTRA_TEXT, "Hey i\'am a chayns App");
			shareTestIntent.setType("text/plain");

			boolean found = false;
			// The test intent is used only to list installed apps that handle a text share; the
			// requested package is compared case-insensitively.
			ArrayList<String> packageNames = PackageUtils.getShareAppsPackageNames(_requestHandler.getActivity(), shareTestIntent);
			if(packageNames != null && packageNames.size() > 0){
				for(int i = 0; i < packageNames.size(); i++){

					if(sharingAndroidApp.equalsIgnoreCase(packageNames.get(i))){
						intent.setPackage(sharingAndroidApp);
						found = true;
						break;
					}
				}
			}
			if(!found){
				return;
			}
		}
		
		if(imageUrl != null){
			_requestHandler.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Picasso.with(_requestHandler.getActivity()).load(imageUrl).into(target = new Target() {
						
						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {
						}
						
						@Override
						public void onBitmapLoaded(Bitmap image, Picasso.LoadedFrom from) {
							// The fixed name "shared.png" means each share overwrites the previous
							// file; the same path is rebuilt to form the file URI.
							FileManager.saveImage(image, FileManager.getImagePath(_requestHandler.getActivity(), FileManager.eImageTypes.ShareImage, "shared.png"));
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + FileManager.getImagePath(_requestHandler.getActivity(), FileManager.eImageTypes.ShareImage, "shared.png")));
							share(_requestHandler.getActivity(), intent, systemShare);
						}
						
						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
							// A failed load still shares subject and text, just without an
							// attachment.
							share(_requestHandler.getActivity(), intent, systemShare);
						}
					});
				}
			});
		} else {
			share(_requestHandler.getActivity(), intent, systemShare);
		}
	}

	private void share(Activity _activity , Intent _intent, boolean systemShare){
		// The chooser title comes from the app's string resources; a targeted share skips the
		// chooser.
		_activity.startActivity(systemShare ? Intent.createChooser(_intent, SlitteApp.getAppContext().getString(R.string.title_share)) : _intent);
	}
}
