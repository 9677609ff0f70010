/*
 * Base class for the app's screens; it sets up the shared title bar, back button and bottom
 * navigation around a layout supplied by the subclass. onCreate locks phones to portrait, inflates
 * getLayout(), looks up the shared views, configures the back button and runs the subclass's
 * afterCreate. It then applies the topBarTitle and bottomMenuCheck extras and only after that
 * wires the bottom menu, so selections made during setup don't navigate. useBackButton is shared
 * state that gates both the hardware back key and the bottom-menu click handlers. Helpers cover
 * opening URLs and the Play Store, a Skype check, WebView layout, and downloading a vCard in an
 * AsyncTask and handing it to a viewer.
 */
package com.zalroro.mobile.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalroro.mobile.R;
import com.zalroro.mobile.util.CustomFont;
import com.zalroro.mobile.util.VCardProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class BaseActivity extends Activity {
	public static final String HOME_PAGE_URL="http://www.company.example";
	public static final String GOOGLE_PLAY_PACKAGE_SKYPE = "com.skype.raider";

	/**
	 * Filled by initViewInstances; each stays null if the subclass layout lacks that id, and
	 * initBottomMenu assumes the menu views exist.
	 */
	protected TextView title = null;
    protected Button back = null;
    
    protected RadioButton homepage = null;
    protected RadioButton locations = null;
    protected RadioButton consultants = null;
    protected RadioButton services = null;
    protected RadioButton groups = null;
    
    protected RadioGroup bottomMenu = null;
    
    /**
     * When false, the hardware back key does nothing and the bottom-menu click listeners start no
     * activity.
     */
    protected boolean useBackButton = true;
    
    protected static CustomFont customFont;
    
    /**
     * Reference to the activity for use inside anonymous listeners, where this means the listener.
     */
    protected BaseActivity me = this;
    
    protected abstract void afterCreate(Bundle savedInstanceState);
    protected abstract int getLayout();

    protected void initViewInstances() {
    	title = (TextView) findViewById(R.id.titleBar);
    	back = (Button) findViewById(R.id.backButton);
    	
    	homepage = (RadioButton) findViewById(R.id.btnHomepage);
    	locations = (RadioButton) findViewById(R.id.btnLocations);
    	consultants = (RadioButton) findViewById(R.id.btnConsultants);
    	services = (RadioButton) findViewById(R.id.btnServices);
    	groups = (RadioButton) findViewById(R.id.btnGroups);
    	
    	bottomMenu = (RadioGroup) findViewById(R.id.bottomMenu);
    }
    
    protected void initBackButton(Bundle savedInstanceState) {
    	if (back != null) {
	    	boolean showBackButton = getIntent().getBooleanExtra("showBackButton", false);
	    	
	    	// The back button is hidden only for subclasses marked DisableBackButton, and an
	    	// intent extra showBackButton=true overrides that marker.
	    	if (this instanceof DisableBackButton && !showBackButton) {
	    		useBackButton = false;

	    		// Alpha 0 hides the button but keeps its space, and no click listener is attached,
	    		// so tapping it does nothing.
	    		back.setAlpha(0f);
	    	} else {
	    		useBackButton = true;    
	    	
		    	back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();								
					}
				});
	    	}
    	} else {
    		// A layout without a back button also disables the hardware back key.
    		useBackButton = false;     		    		
    	}
    }
    
    public void onBackPressed() {
    	if (useBackButton) {
    		super.onBackPressed();
    	}
    }
    
    protected void initBottomMenu() {
    	// Fires when the selection changes and starts the screen for the newly checked button,
    	// without an animation.
    	bottomMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Intent intent = null;
				
				if (checkedId == R.id.btnHomepage) {
					intent = new Intent(me.getApplicationContext(), HomepageActivity.class);
				} else if (checkedId == R.id.btnServices) {
					intent = new Intent(me.getApplicationContext(), ServicesActivity.class);
				} else if (checkedId == R.id.btnLocations) {
					intent = new Intent(me.getApplicationContext(), LocationsActivity.class);											
				} else if (checkedId == R.id.btnGroups) {
					intent = new Intent(me.getApplicationContext(), GroupsActivity.class);
				} else if (checkedId == R.id.btnConsultants) {
					intent = new Intent(me.getApplicationContext(), ConsultantsActivity.class);
				}
				
				if (intent != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);				
					BaseActivity.this.startActivity(intent);
				}
			}
		});
    	
    	// These click listeners fire on every tap, including a tap on the button that is already
    	// checked. Such a tap does not change the selection, so it never reaches the listener
    	// above.
    	homepage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (useBackButton) {
					BaseActivity.this.startActivity(new Intent(me.getApplicationContext(), HomepageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));				
				}
			}
		});
    	
    	locations.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (useBackButton) {
					BaseActivity.this.startActivity(new Intent(me.getApplicationContext(), LocationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}
			}
		});
    	consultants.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (useBackButton) {
					BaseActivity.this.startActivity(new Intent(me.getApplicationContext(), ConsultantsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}
			}
		});
    	services.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (useBackButton) {
					BaseActivity.this.startActivity(new Intent(me.getApplicationContext(), ServicesActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}
				
			}
		});
    	
    	groups.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (useBackButton) {
					BaseActivity.this.startActivity(new Intent(me.getApplicationContext(), GroupsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}				
			}
		});
    	
    	// -1 means nothing is checked; because the listener is already set, this check launches
    	// HomepageActivity.
    	if (bottomMenu.getCheckedRadioButtonId() == -1) {
    		bottomMenu.check(R.id.btnHomepage);
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BaseActivity.customFont = CustomFont.getInstance(this);
		
		// A smallest width under 600dp is treated as a phone and locked to portrait; wider screens
		// may rotate.
		if (getResources().getConfiguration().smallestScreenWidthDp<600){//if not tablet
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(getLayout());
				
		initViewInstances();

		initBackButton(savedInstanceState); 
		
		// afterCreate runs after the shared views exist, so subclasses may use title and
		// bottomMenu. It runs before the extras below, so the topBarTitle extra replaces any title
		// it sets.
		afterCreate(savedInstanceState);
		
		String topBarTitle = getIntent().getStringExtra("topBarTitle");
		
		if (topBarTitle != null) {
			title.setText(topBarTitle);
		}
		
		// -2 marks a missing extra, since -1 already means no selection. This check happens before
		// initBottomMenu sets the listener, so it only selects the button.
		Integer bottomMenuCheck = getIntent().getIntExtra("bottomMenuCheck", -2);
		
		if (bottomMenuCheck != -2) {			
			bottomMenu.check(bottomMenuCheck);
		}
		
		//MUST BE IN THE LAST
		initBottomMenu();			
	}
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it; startActivity throws
	 * ActivityNotFoundException if none does.
	 */
	protected void openUrlInDefaultBrowser(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	/**
	 * Builds a listener that starts the given activity class; the intent uses the passed context
	 * but is started by this activity.
	 */
	protected View.OnClickListener redirectToActivityClickListenerFactory(final Context context ,final Class<?> activity) {
		return new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, activity);
				
				startActivity(intent);				
			}
		};		
	}
	
	public boolean isSkypeClientInstalled() {

		PackageManager myPackageMgr = getPackageManager();
		try {
			// A NameNotFoundException means the Skype package is not installed.
			myPackageMgr.getPackageInfo(GOOGLE_PLAY_PACKAGE_SKYPE, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}	
	

	/**
	 * @param googlePlayPackage Google Play Package
	 */	
	public void goToMarket(String googlePlayPackage) {
		// The market: URI is resolved by an installed app store, and FLAG_ACTIVITY_NEW_TASK starts
		// it in its own task.
		Uri marketUri = Uri.parse("market://details?id=" + googlePlayPackage);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}
	
	protected void initWebView(WebView htmlContent) {
		// KitKat is the first level offering TEXT_AUTOSIZING.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			htmlContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			htmlContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
	}
	
	/**
	 * Downloads the card at the URL into the private file vcard.vcf, line by line. It must run off
	 * the main thread because it does network I/O. Any earlier card is deleted first, so a failed
	 * download cannot leave an old card behind to be opened.
	 */
	protected void saveVcardToInternalStorage(String downloadVcfUrl) {
		InputStreamReader isr = null;
		BufferedReader br = null;
		URLConnection conn;
		FileOutputStream fos = null;
		String buffer;
		
		try {
			// This path is the same file that openFileOutput("vcard.vcf") writes under
			// getFilesDir().
			File fileEvents = new File(getFilesDir().getAbsolutePath() + "/vcard.vcf");
			
			if (fileEvents.exists()) {
				fileEvents.delete();
			}
			
			conn = new URL(downloadVcfUrl).openConnection();
			
			//disable cache
			conn.setUseCaches(false);
			
			conn.connect();
			
			// The reader uses the platform default charset, as does getBytes when writing.
			isr = new InputStreamReader( conn.getInputStream() );
		
		    br = new BufferedReader(isr);
		            
		    fos = openFileOutput("vcard.vcf", Context.MODE_PRIVATE);
		    
		    while ((buffer = br.readLine()) != null) {		    
		    	// readLine strips the line break, vCard lines must stay separated
		    	fos.write((buffer + "\r\n").getBytes());                	            	
		    }
		} catch (java.io.IOException e) {
			// A card cut short is not kept, so it is not opened
			deleteFile("vcard.vcf");
		} finally {
			// Each stream is closed in its own try, so one failing close does not stop the others.
			if (fos != null) {			
				try {
					fos.close();
				} catch (IOException e) {					
				}
			}
			if (br != null) {			
				try {
					br.close();
				} catch (IOException e) {					
				}
			}
			if (isr != null) {			
				try {
					isr.close();
				} catch (IOException e) {					
				}
			}
		}
	}

	/**
	 * Opens the saved card with an ACTION_VIEW intent whose MIME type comes from the vcf
	 * extension. If the resolver lookup throws, the intent still goes out unpinned and the system
	 * chooses the handler. Any exception from startActivity, such as having no handler, is
	 * swallowed, so the user sees nothing.
	 */
	protected void openVCard(File savedVCard) {
		try {
			String openMimeTypeStr = MimeTypeMap.getSingleton().getMimeTypeFromExtension("vcf");	
			Intent openVcfIntent = new Intent(Intent.ACTION_VIEW);
			// Other apps can't read the app's private files, so the card goes out as a content URI
			// that they may read.
			openVcfIntent.setDataAndType(VCardProvider.getUri(savedVCard), openMimeTypeStr);
			openVcfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			
			try {			
				if (getPackageManager() != null) {
					List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(openVcfIntent, 0);
					
					if (resolveInfos != null) {
						String packageName, name;						
						
						// prefer the contacts app's vCard importer when it is available
						for (ResolveInfo resolveInfo: resolveInfos) {
							ActivityInfo activityInfo = resolveInfo.activityInfo;
							if (activityInfo != null) {									
								packageName = activityInfo.packageName;
								name = activityInfo.name;
								
								if (packageName != null && packageName.equals("com.android.contacts") && name != null && name.contains("ImportVCardActivity")) {											
									openVcfIntent.setPackage(packageName);
									break;
								} 								
							}																					
						}						
					}							 
				}
			} catch (Exception ex) { 
			}
			
			startActivity(openVcfIntent);				
		} catch (Exception ex) { 
		}
	}
	
	/**
	 * Run with the card URL as its first parameter. The progress dialog shows on the UI thread and
	 * the download runs in the background. On completion the dialog is dismissed and the card is
	 * opened only if the file exists.
	 */
	class OpenVCardAsync extends AsyncTask<String, String, String> {
		/**
		 * The dialog is built with the activity when the task object is created, so the task must
		 * be created while the activity is alive.
		 */
		private ProgressDialog dialog = new ProgressDialog(me);		
		
		@Override
		protected void onPreExecute() {
			if (!dialog.isShowing()) {
				dialog.setMessage(getResources().getString(R.string.loading_data));
				// Not cancelable, so the user cannot dismiss it while the download runs.
				dialog.setCancelable(false);
				dialog.show();				 
			}
		}
		@Override
		protected String doInBackground(String... params) {
			saveVcardToInternalStorage(params[0]);
			return null;		
		}
		@Override
		protected void onPostExecute(String data) {			
			if (dialog.isShowing()) {
				dialog.dismiss();				
			}
			
			File savedVCard = new File(getFilesDir().getAbsolutePath() + "/vcard.vcf");
		    
			if (savedVCard.exists()) {							
				openVCard(savedVCard);						
			}
		}
	}	
}
