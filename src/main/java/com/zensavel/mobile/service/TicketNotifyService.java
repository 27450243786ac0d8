/*
 * Reminds the user of trips that board later today. Each start reads every trip stored with the
 * "upcoming" type and builds the current date and time as strings in the journey's format. For
 * each trip dated today whose boarding time is still ahead, it calls showTripNotification. That
 * method posts the reminder, re-arms an alarm that restarts this service every 8 hours, and asks
 * the service to stop.
 */
package com.zensavel.mobile.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 
 * Service which checks for the upcoming trips of today and notifies about them before boarding time.
 */
public class TicketNotifyService extends Service {
	private NotificationManager notificationManager;
	Context context;
	/**
	 * Counts reminders posted by this service instance and is used only in the debug log; it
	 * starts from 0 again whenever the system creates a new instance.
	 */
	int notificationCount = 0;
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only ever started, never bound.
		return null;
	}
	
	public void showTripNotification(ABTrip trip){
		AppPreferences.getInstance().logDebugMessage("TicketNotifyService", "setNotificationObject");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		context = TicketNotifyService.this;

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds ABMainActivity's parent stack, so Back after tapping behaves as if the app had been
		// opened normally.
		stackBuilder.addNextIntentWithParentStack(new Intent(this, ABMainActivity.class));

		PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		long when = System.currentTimeMillis();
		long interval = 8 * 60 * 60 * 1000 ;//8 hours in millis
		// Registering the same service PendingIntent again replaces the earlier alarm, so each
		// reminder moves the next check to 8 hours after the latest one. This service arms the
		// alarm only here, after a matching trip.
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		// Checks the trips again every 8 hours (28,800,000 ms) from now.
		alarmManager.setRepeating(AlarmManager.RTC, when + interval, interval,
				PendingIntent.getService(this, 0, new Intent(this, TicketNotifyService.class), PendingIntent.FLAG_IMMUTABLE));
		

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The "journey" channel must exist before posting on Android O and later; recreating
			// it on each reminder is harmless.
			notificationManager.createNotificationChannel(new NotificationChannel("journey", "Journey reminders", NotificationManager.IMPORTANCE_DEFAULT));
		}
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "journey");
		
		/* Take the icon from resources */
		notificationBuilder.setSmallIcon(R.drawable.notification_small_icon);

		Notification notification = notificationBuilder.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setContentTitle("Your Journey"+ " " + trip.getSource()+"-"+trip.getDestination())
				.setContentText(" Boarding Place:"+trip.getBoardingPlace()+ " Boarding Time:"+trip.getBoardingTime()+" Landmark:"+trip.getLandmark())
				.build();

		// Keeps an update to this notification from alerting the user again.
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		// These defaults take effect before Android O; from O on, the channel's settings decide
		// sound and vibration.
		notification.defaults |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
		/*Increment the notification count */
		notificationCount++;
		AppPreferences.getInstance().logDebugMessage("TicketNotifyService", "Count: "+notificationCount);
		/* Post the notification */
		notificationManager.notify(0, notification);
		// Every reminder uses id 0, so a later match in the same scan replaces an earlier one on
		// screen.
		this.stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppPreferences.getInstance().logDebugMessage("TicketNotifyService", "onStartCommand");

		// Failures are printed and swallowed; the service still returns START_NOT_STICKY.
		try{
			/* Get the upcoming ticket from the DB */
			ArrayList<ABTrip> tripList = (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "type = ? ", getString(R.string.upcoming));
			if (tripList != null && tripList.size() > 0){
				Calendar cDate = Calendar.getInstance();
		        int cYear = cDate.get(Calendar.YEAR);
				int cMonth = cDate.get(Calendar.MONTH) + 1;
		        int cDay = cDate.get(Calendar.DAY_OF_MONTH);
		        int cMinute = cDate.get(Calendar.MINUTE);
		        // HOUR is the 12-hour field (0 to 11), which pairs with the AM/PM marker read
		        // next.
		        int cHour = cDate.get(Calendar.HOUR);
				int am_pm = cDate.get(Calendar.AM_PM);
				String cAm_Pm = "";
				if ( am_pm == 0){
					cAm_Pm = "AM";
				}else if ( am_pm == 1 ){
					cAm_Pm = "PM";
				}
				// Minutes are not zero-padded, so 3:05 PM becomes "3:5 PM"; the "hh:mm aa" parse
				// below still accepts it.
				String currentTime = cHour + ":" + cMinute+ " " + cAm_Pm ;
				String currentDate = cDay + "-" + (cMonth+1) + "-" + cYear;
				Date boardingDateTime = null ;
				Date currentDateTime = null;
				String ticketDate = null;
				String currentDate1 = null;
				for ( int i = 0; i < tripList.size(); i++ ){
					SimpleDateFormat sdf = new SimpleDateFormat("dd-mm-yyyy", Locale.US);
					try {
						/* Today's date in the format of the journey date */
						cDate.setTime(sdf.parse(currentDate));
						currentDate1 = new SimpleDateFormat("dd-MMM-yyyy",Locale.US).format(cDate.getTime());

						cDate = Calendar.getInstance();
						// currentDate1 ends up as today's date from a fresh Calendar, formatted
						// dd-MMM-yyyy to match the journey dates parsed below.
						currentDate1 = new SimpleDateFormat("dd-MMM-yyyy",Locale.US).format(cDate.getTime());
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if( tripList.get(i).getJourneyDate() != null){
						ticketDate = tripList.get(i).getJourneyDate();
					}
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);
					try {
						/* Current date and time as a Date */
						Date date = simpleDateFormat.parse(currentDate1 + " " + currentTime);
						cDate.setTime(date);
						String currentDateStrinfFormat =  simpleDateFormat.format(cDate.getTime());
						currentDateTime = simpleDateFormat.parse(currentDateStrinfFormat);
					} catch (Exception e) {
						e.printStackTrace();
					}
					boardingDateTime = null;
					if (tripList.get(i).getBoardingTime() != null){
						// A boarding time that doesn't fit "dd-MMM-yyyy hh:mm aa" throws past the
						// inner try blocks to the outer catch, which ends the scan of the
						// remaining trips.
						boardingDateTime = simpleDateFormat.parse(tripList.get(i).getJourneyDate() + " " + tripList.get(i).getBoardingTime());
					}
					// Notifies only for trips dated today whose boarding is still in the future; a
					// trip that boarded a minute ago is skipped.
					if ( currentDate1 != null && ticketDate != null  && ticketDate.equals(currentDate1)
					&& boardingDateTime != null && currentDateTime.before(boardingDateTime) ) {
						showTripNotification(tripList.get(i));
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// If the system kills the service, it is not recreated; the repeating alarm is what starts
		// it again.
		return Service.START_NOT_STICKY;
	}

	
}
