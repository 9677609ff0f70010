/*
 * Shows the splash screen while a background task refreshes the stored content, then opens
 * HomepageActivity. The task is kept in a static field, so a splash created later can take over a
 * task that is still running instead of starting another one. onPause sets a block flag so a task
 * that finishes meanwhile does not open the homepage, and onResume clears it and makes the current
 * splash the one the task reports to. A missing network or a load error turns into a string
 * resource id that is shown as a Toast; the splash then finishes without opening the homepage.
 */
package com.zalroro.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.util.CustomFont;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SplashActivity extends Activity
{
	/** Holds the task that brings the stored data up to date */
	protected static LoadData task = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_splash);

		// getInstance is called with this context before the static font getters below are used.
		CustomFont.getInstance(this);
		((TextView) findViewById(R.id.splash_text_0)).setTypeface(CustomFont.getCrimsonSemiBold());
		((TextView) findViewById(R.id.splash_text_1)).setTypeface(CustomFont.getCrimsonRoman());
		((TextView) findViewById(R.id.splash_text_2)).setTypeface(CustomFont.getCrimsonSemiBold());
	}
    
	@Override
	protected void onPause()
	{
		super.onPause();

		if (task != null) { task.setBlockStartActivity(true); }
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// A new load starts only when none exists or the last one finished. A running load is handed
		// to this splash and re-allowed to start the homepage.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
		{
			task = new LoadData();
			task.execute();
		}
		else
		{
			task.splash = this;
			task.setBlockStartActivity(false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	public Context getAppContext()
	{
		return this.getApplicationContext();
	}

	/**
	 * Brings the stored data blocks up to date on another thread.
	 */
	private class LoadData extends AsyncTask<Void, Void, Integer>
	{
		/**
		 * A private lock object that guards every read and write of blockStartActivity.
		 */
		private Object mutex = new Object();
		protected boolean blockStartActivity = false;
		/** The splash that opens the homepage and finishes; a splash started later takes it over. */
		protected SplashActivity splash = SplashActivity.this;

		public void setBlockStartActivity(boolean blockStartActivity)
		{
			synchronized (mutex) { this.blockStartActivity = blockStartActivity; }
		}

		public boolean getBlockStartActivity()
		{
			synchronized (mutex) { return blockStartActivity; }
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params)
		{
			// rs stays null when all blocks load, and onPostExecute takes null as success.
			Integer rs = null;
			DataSource dataSource = null;
			try
			{
				// With no active network, nothing is fetched.
				if (((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) { rs = R.string.no_connection; }
				else
				{
					// The application context is used here rather than the splash itself.
					dataSource = new DataSource(getAppContext());
					dataSource.open();
					// The blocks are refreshed one after another. An exception in one skips the
					// ones after it, and the finally block still closes the source.
					dataSource.actualizeAboutAsBlockIfNeed();
					dataSource.actualizeLocationBlockIfNeed();
					dataSource.actualizeIndustryBlockIfNeed();
					dataSource.actualizeConsultantBlockIfNeed();
					dataSource.actualizeHomepageArticleBlockIfNeed();
					dataSource.actualizeIndustrySubPageBlockIfNeed();
					dataSource.actualizeServiceBlockIfNeed();
				}
			}
			catch (ParserConfigurationException e) { Log.e(SplashActivity.class.getName(), e.toString()); rs = R.string.no_connection_on_load; }
			catch (SAXException e) { Log.e(SplashActivity.class.getName(), e.toString()); rs = R.string.no_connection_on_load; }
			catch (IOException e) { Log.e(SplashActivity.class.getName(), e.toString()); rs = R.string.no_connection_on_load; }
			catch (InterruptedException e) { Log.e(SplashActivity.class.getName(), e.toString()); rs = R.string.no_connection_on_load; }
			finally { if (dataSource != null) dataSource.close(); }
			return rs;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			// A non-null result is a string resource id passed to the int-resource overload of
			// makeText.
			if (result != null)
			{
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
			}
			else
			{
				if (!this.getBlockStartActivity())
				{
					// splash may be a later instance than the one that started the task, since
					// onResume reassigns it.
					Intent i = new Intent(splash, HomepageActivity.class);
					splash.startActivity(i);
					splash.overridePendingTransition(R.anim.fade_in,
												R.anim.fade_out);
				}
			}

			// finish runs in every case: after the error toast, after opening the homepage, and
			// when the start was blocked.
			splash.finish();
		}
	}
}
