/*
 * Renders notification preference rows for a list. Each string item is matched to a
 * NotificationType and shown with its string resource, and its checkbox is ticked when the
 * matching field of the GetNotificationPrefResponseVO equals "ON", ignoring case. Tapping a
 * checkbox reports the row position and the new checked state to the
 * NotificationPreferencesActivity's settingChanged. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.paypal.android.telcel.notifications.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.valueobject.GetNotificationPrefResponseVO;
import com.paypal.android.telcel.notifications.activities.NotificationPreferencesActivity;

import java.util.ArrayList;

public class NotificationPreferencesAdapter extends ArrayAdapter<String> {


	private final NotificationPreferencesActivity activity;
	ArrayList<String> items;
	GetNotificationPrefResponseVO prefResponse;
	

	/**
	 * Compared case-insensitively, so "on" or "On" in the response also tick the box.
	 */
	private String settingOn="ON";

	private NotificationPreferencesActivity settingsListener;

	public NotificationPreferencesAdapter(Context context, ArrayList<String> items, GetNotificationPrefResponseVO prefResponse, NotificationPreferencesActivity settingsListener) {
		super(context, 0, items);
		// The constructor casts the context, so it must be a NotificationPreferencesActivity or a
		// ClassCastException is thrown.
		activity = (NotificationPreferencesActivity)context;
		this.items = items;
		this.prefResponse = prefResponse;
		this.settingsListener = settingsListener;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String item = getItem(position);  
		TextView textView;
		CheckBox checkBox;
		ViewHolder holder;
		if (convertView == null) {  
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.notification_preference_item, parent, false);
			textView = (TextView)convertView.findViewById(R.id.notification_preference_text);
			checkBox = (CheckBox)convertView.findViewById(R.id.notification_preference_toggle);
			holder = new ViewHolder(textView, checkBox);
			convertView.setTag(holder);
			
			// The listener is attached once per inflated row and reads the position from the
			// checkbox tag at click time, so it stays correct after the row is recycled for
			// another position.
			checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox checkBox = (CheckBox) v;

					settingsListener.settingChanged((Integer) checkBox.getTag(), checkBox.isChecked());
					
				}
			});
			
		} else {
			holder = (ViewHolder)convertView.getTag();
			checkBox = (CheckBox)holder.getCheckBox();
			textView = holder.getTextView();
		}

		// Refreshed on every bind, whether the row is new or recycled, because the shared click
		// listener depends on it.
		checkBox.setTag(position);

		try{
			// An item that matches none of the four type values keeps whatever text and checked
			// state the recycled row last showed.
			if(item.equalsIgnoreCase(NotificationType.TOPUPPERFORMED.value)){
				textView.setText(NotificationType.TOPUPPERFORMED.translatedString);
				checkBox.setChecked(settingOn.equalsIgnoreCase(prefResponse.getTopupPerformed()));
			}else if(item.equalsIgnoreCase(NotificationType.TOPUPRECEIVED.value)){
				textView.setText(NotificationType.TOPUPRECEIVED.translatedString);
				checkBox.setChecked(settingOn.equalsIgnoreCase(prefResponse.getTopupReceived()));
			}else if(item.equalsIgnoreCase(NotificationType.TOPUPREMINDER.value)){
				textView.setText(NotificationType.TOPUPREMINDER.translatedString);
				checkBox.setChecked(settingOn.equalsIgnoreCase(prefResponse.getTopupReminder()));
			}else if(item.equalsIgnoreCase(NotificationType.TOPUPREQUESTED.value)){
				textView.setText(NotificationType.TOPUPREQUESTED.translatedString);
				checkBox.setChecked(settingOn.equalsIgnoreCase(prefResponse.getTopupRequested()));
			}
		}catch(Exception e){
			// A null item or a null prefResponse throws NullPointerException above, which is
			// caught and printed, so the row is returned without being filled.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	public interface SettingsChangeListener {
		public void settingChanged(int index, boolean isOn);
	}
	

	/**
	 * Holds the two child views found at inflation, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private CheckBox checkBox;
		private TextView textView;
		public ViewHolder() {
	    }
	    public ViewHolder(TextView v, CheckBox c) {
	    	checkBox = c;
	    	textView = v;
	    }
	    public CheckBox getCheckBox() {
	    	return checkBox;
	    }
		public TextView getTextView() {
	    	return textView;
	    }
	}
	
}
