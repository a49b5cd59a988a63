/*
 * Builds the phone-entry screen for topping up or requesting a top-up, with the host's
 * isTopupRequestActivity choosing wording, tracking keys and whether a self top-up row and offers
 * appear. Numbers come from four sources: typed text enabled by live validation, the self row, a
 * recent-contacts list and the system contact picker. Each one ends in the host's contactSelected.
 * Reading contacts needs READ_CONTACTS, so the recent list and the picker first request permission
 * with codes 12 and 13 and resume from onRequestPermissionsResult. The picker result returns under
 * code 14. The host later pushes an offer through setOffers.
 */
package com.paypal.android.telcel.topUp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.ImageLoader;
import com.paypal.android.telcel.commonFromBase.Utils;
import com.paypal.android.telcel.requestTopup.common.TopupRecentListAdapter;
import com.paypal.android.telcel.utils.CircleTransformation;
import com.paypal.android.telcel.utils.MaskedEditText;
import com.paypal.android.telcel.utils.PhoneUtils;

import core.CommonHandle;

import java.util.List;

import timber.log.Timber;

public class TopUpFragment extends Fragment implements ITopupFragmentListener.ITopupActivityListener {


    /**
     * Argument keys for the signed-in user's name and phone, read in onViewCreated for the self
     * top-up row.
     */
    public static final String INTENT_DATA_USER_NAME="INTENT_DATA_USER_NAME";
    public static final String INTENT_DATA_USER_PHONE_NO="INTENT_DATA_USER_PHONE_NO";
    /**
     * Host activity, cast in onAttach; user actions and data requests are routed through it.
     */
    private ITopupFragmentListener listener;



    /**
     * Code 13 marks a permission request made for the picker, so a later grant opens the picker
     * from onRequestPermissionsResult.
     */
    private void pickContact() {
        if(this.hasContactsPermission()) {
            this.launchContactPicker();
        }
        else{
            this.requestContactsPermission(13);
        }
    }

    private void launchContactPicker(){
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Code 14 lets onActivityResult recognise the picked contact.
        startActivityForResult(intent,14);
    }

    /**
     * Asks only on API 23 and above; on older versions no request is made, so
     * onRequestPermissionsResult is not called.
     */
    private void requestContactsPermission( int requestCode){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Timber.v("Requesting Permission  Manifest.permission.READ_CONTACTS");
            this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},requestCode);
        }
    }

    private boolean hasContactsPermission(){

        if(ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }else{
            return false;
        }

    }

    /**
     * Shows recent contacts at once when READ_CONTACTS is held. Otherwise it asks with code 12,
     * and the list is shown from onRequestPermissionsResult after a grant.
     */
    private void loadRecentList(){

        if(this.hasContactsPermission()) {
            this.showRecentList(this.listener.getRecentList());
        }else{
            this.requestContactsPermission(12);
        }
    }


    private void showRecentList(final List<?> recentList) {

        // The list is looked up through the activity's view hierarchy rather than this fragment's
        // root view.
        final RecyclerView listView = (RecyclerView) getActivity().findViewById(R.id.reqtopup_main_history_recyclerview);
        // Tapping a recent entry logs a usage event and passes its name and number to the host's
        // contactSelected.
        final TopupRecentListAdapter adapter = new TopupRecentListAdapter(getActivity(), new TopupRecentListAdapter.RecentItemClickListener() {
            @Override
            public void onItemClicked(String name, String number) {
                UsageTracker usageTracker = UsageTracker.getUsageTracker();
                usageTracker.trackWithKey("requesttopupframent:mainpage|recentcontacts", new UsageData());
                listener.contactSelected(name,number);

            }
        });
        listView.setAdapter(adapter);

        // Fixed list height of half the display height in pixels; for example, a 1920 px tall
        // display gives a 960 px list.
        int height = getResources().getDisplayMetrics().heightPixels / 2;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);
        listView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

        // Sets adapter data on a worker thread, then posts refresh to the UI thread; the activity
        // null check skips both if the fragment is detached by then.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Timber.v("RequestTopup: recent list thread started");
                Activity activity = getActivity();
                if (adapter != null && activity != null) {
                    adapter.setRecentListData(recentList);
                    if (recentList != null) {
                        Timber.v("RequestTopup: Adapter data set. Size="+recentList.size());
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refresh();
                            Timber.v("RequestTopup: Adapter refresh called");
                        }
                    });
                }
            }
        });
        Timber.v("RequestTopup: Thread created..");
        thread.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ITopupFragmentListener; otherwise attaching fails with a
        // ClassCastException naming the context.
        try {
            listener = (ITopupFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement TopUpListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen-view usage key depends on whether the host reports request mode.
        if(listener.isTopupRequestActivity()) {
            UsageTracker usageTracker = UsageTracker.getUsageTracker();
            usageTracker.trackWithKey("requesttopupframent:mainpage", new UsageData());
        }
        else{
            UsageTracker usageTracker = UsageTracker.getUsageTracker();
            usageTracker.trackWithKey("topupframent:mainpage", new UsageData());
        }
        return inflater.inflate(R.layout.fragment_topup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RelativeLayout usernameNumberLayout = (RelativeLayout) view.findViewById(R.id.lyt_topup_main_fragment_self);
        // Outside request mode the headings switch to top-up wording and the self top-up row may
        // appear; in request mode the row is hidden.
        if(!this.listener.isTopupRequestActivity()){
            ((TextView) view.findViewById(R.id.txt_fragment_topup_exclaim)).setText(getString(R.string.topup_select_recipient));
            ((TextView) view.findViewById(R.id.txt_fragment_topup_desc)).setText(getString(R.string.topup_select_recipient_text));
            ((TextView) view.findViewById(R.id.fragment_req_main_recenttopups)).setText(R.string.topup_quick_topups);
            // Read from the bundle the host sets before adding the fragment, as TopupActivity does
            // in guiUpdateRecentList.
            Bundle args = this.getArguments();
            usernameNumberLayout.setVisibility(View.VISIBLE);

            final String username;
                if(args.containsKey(INTENT_DATA_USER_NAME)){
                    username = args.getString(INTENT_DATA_USER_NAME);
                }
                else{
                    username = null;
                }
            String userPhoneNumber;
            if(args.containsKey(INTENT_DATA_USER_PHONE_NO)){
                userPhoneNumber = args.getString(INTENT_DATA_USER_PHONE_NO);
            }
            else{
                userPhoneNumber = null;
            }

            // The self row stays visible only when both name and phone are non-empty; an absent
            // key is treated like null.
            if((username == null || username.isEmpty()) || (userPhoneNumber == null || userPhoneNumber.isEmpty())){
                usernameNumberLayout.setVisibility(View.GONE);
            }
            else {
                TextView usernameView = (TextView) view.findViewById(R.id.txt_topup_main_fragment_self_name);
                usernameView.setText(username);
                final TextView selfNumberView = (TextView) view.findViewById(R.id.txt_topup_main_fragment_self_number);
                // The shown text is the formatToOriginal output, and that same text is what the
                // row's click passes on as the number.
                selfNumberView.setText(PhoneUtils.formatToOriginal(userPhoneNumber, CommonHandle.getCommonProperties().getCountryCode()));

                final String name = username;
                usernameNumberLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UsageTracker usageTracker = UsageTracker.getUsageTracker();
                        usageTracker.trackWithKey("topupframent:mainpage|selftopup", new UsageData());
                        listener.contactSelected(name, selfNumberView.getText().toString());
                    }
                });
            }

            ImageView imageview = (ImageView) view.findViewById(R.id.txt_topup_main_fragment_self_pic);
            ImageLoader imageLoader = AppHandles.getImageLoader(getActivity());
            AccountProfile mAccProfile = AppHandles.getProfileOrchestrator(getActivity()
                    .getApplicationContext()).getAccountProfile();
            // A profile photo URL is loaded with a circular crop and the default placeholder;
            // without a photo the default drawable is set directly.
            if (mAccProfile.getPhoto() != null) {
                imageLoader.loadImage(mAccProfile.getPhoto().getUrl(),
                        imageview, R.drawable.photo_default,new CircleTransformation());
            } else {
                imageview.setImageDrawable(ContextCompat.getDrawable(getActivity().getBaseContext(), R.drawable.photo_default));
            }

        }
        else{
            usernameNumberLayout.setVisibility(View.GONE);
        }
        final Button continueButton = (Button) view.findViewById(R.id.req_topup_continue_button);
        final MaskedEditText maskedEditText = (MaskedEditText) view.findViewById(R.id.request_main_screen_namenum);

        maskedEditText.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only digits are checked for validity, but the 10-character minimum counts the
                // raw masked text; for example, "55 1234 5678" has 12 characters and unmasks to
                // "5512345678".
                String unmasked = s.toString().replaceAll("[^\\d]", "");

                if(s.length() >= 10 && PhoneUtils.isValidPhone(unmasked, CommonHandle.getCommonProperties().getCountryCode())) {
                    //Enable Continue Button
                    continueButton.setEnabled(true);
                }else{
                    //Disable Continue Button
                    continueButton.setEnabled(false);
                }
            }

        });

        final TextView contactTextView = (TextView) view.findViewById(R.id.req_contact_text);
        contactTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on ACTION_DOWN and consumes it, so touching the text starts the contact
                // pick at once; other touch actions return false.
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    if(listener.isTopupRequestActivity()) {
                        UsageTracker usageTracker = UsageTracker.getUsageTracker();
                        usageTracker.trackWithKey("requesttopupframent:mainpage|contacts", new UsageData());
                    }
                    else{
                        UsageTracker usageTracker = UsageTracker.getUsageTracker();
                        usageTracker.trackWithKey("topupframent:mainpage|contacts", new UsageData());
                    }
                    pickContact();
                    return true;
                }

                return false;
            }
        });

        ImageButton contactIconImageButton = (ImageButton) view.findViewById(R.id.req_main_icon_contacts);
        // The contacts icon starts the same pick as touching the contact text, but on click.
        contactIconImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener.isTopupRequestActivity()) {
                    UsageTracker usageTracker = UsageTracker .getUsageTracker();
                    usageTracker.trackWithKey("requesttopupframent:mainpage|contacts", new UsageData());
                }
                else{
                    UsageTracker usageTracker = UsageTracker.getUsageTracker();
                    usageTracker.trackWithKey("topupframent:mainpage|contacts", new UsageData());
                }
                pickContact();

            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.isTopupRequestActivity()) {
                    UsageTracker usageTracker  = UsageTracker.getUsageTracker();
                    usageTracker.trackWithKey("requesttopupframent:mainpage|continue", new UsageData());
                } else {
                    UsageTracker usageTracker  = UsageTracker.getUsageTracker();
                    usageTracker.trackWithKey("topupframent:mainpage|continue", new UsageData());
                }
                // Mask characters are stripped before both uses. The formatted number is passed as
                // the name and the digits as the number, and the host checks the number again.
                final String unmaskedNumber = maskedEditText.getText().toString().replaceAll("[^\\d]", "");
                listener.contactSelected(PhoneUtils.formatToOriginal(unmaskedNumber,CommonHandle.getCommonProperties().getCountryCode()), unmaskedNumber);
            }
        });

        // The recent list loads as soon as the view is set up. Offers are requested only outside
        // request mode and arrive later through setOffers.
        this.loadRecentList();

        if(!this.listener.isTopupRequestActivity()) {
            this.listener.getOffers();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result means the request was interrupted, and it is reported through the host
        // as an error.
        if (grantResults.length == 0) {
            Timber.e("Permission Grant Results is 0");
            this.listener.showTopupError(getString(R.string.Error_PermissionRequestInterrupted));
        } else {
            // Only the first result is read because a single permission is requested; any value
            // other than -1 counts as granted and resumes the action tied to code 12 or 13.
            switch (requestCode) {
                case 12: {
                    if (grantResults[0] != -1){
                        Timber.v("Requesting Permission  Manifest.permission.READ_CONTACTS Granted");
                        this.showRecentList(this.listener.getRecentList());
                    }
                    break;
                }
                case 13: {
                    if (grantResults[0] != -1){
                        Timber.v("Requesting Permission  Manifest.permission.READ_CONTACTS Granted");
                        this.launchContactPicker();
                    }
                    break;
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a code 14 result with RESULT_OK is handled; a cancelled pick does nothing.
        switch (requestCode){
            case 14:

                if(resultCode == Activity.RESULT_OK) {

                    Uri contactUri = data.getData();
                    String[] projection = {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID};
                    // First query reads the display name from the picked contact's URI.
                    Cursor cursor = getActivity().getContentResolver()
                            .query(contactUri, projection, null, null, null);
                    String contactName = null;
                    String contactNumber = null;
                    String contactId = null;

                    //Getting Contact Name from the the cursor
                    if (cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        contactName = cursor.getString(nameIndex);
                    }
                    cursor.close();

                    //Getting Contact Id
                    String[] projectionId = {ContactsContract.Contacts._ID};
                    // Second query reads the contact's _ID, which selects its rows in the phone
                    // table.
                    Cursor cursorId = getActivity().getContentResolver()
                            .query(contactUri, projectionId, null, null, null);
                    if (cursorId.moveToFirst()) {
                        int columnIndex = cursorId.getColumnIndex(ContactsContract.Contacts._ID);
                        contactId = cursorId.getString(columnIndex);
                    }
                    cursorId.close();

                    //Getting Contact Number using the  contactId.
                    Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND "+ ContactsContract.CommonDataKinds.Phone.TYPE + " = 2", new String[]{contactId}, null);
                    // The phone query above keeps this contact's rows whose TYPE is 2, and only
                    // the first row's number is taken.
                    if (phones.moveToFirst()) {
                        contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }

                    if(contactNumber != null) {
                        // Spaces, dashes, a leading "+" and other non-digits are removed before
                        // E.164 conversion.
                        contactNumber = contactNumber.replaceAll("[^\\d]","");
                    }
                    phones.close();

                    // The check below sends a null result, or a number under another calling code,
                    // to invalidContactNumberSelected.
                    contactNumber = PhoneUtils.toE164(contactNumber,CommonHandle.getCommonProperties().getCountryCode());

                    // With a two-digit calling code the national part starts at index 3, after the
                    // "+" and both digits.
                    if(contactNumber != null && contactNumber.startsWith("+"+CommonHandle.getCommonProperties().getPhoneCountryCode())){
                        //Strip the "+" and the country calling code to keep the national number
                        String nationalNumber = contactNumber.substring(CommonHandle.getCommonProperties().getPhoneCountryCode().length()+1);
                        this.listener.contactSelected(contactName,nationalNumber);
                    }else{
                        this.listener.invalidContactNumberSelected(contactNumber);
                    }

                }
                break;
        }
    }

    @Override
    public void setOffers(final String text, String url) {
        Utils.loadImage(this.getActivity(),
                url,
                new Utils.ImageLoadListener() {
                    @Override
                    public void onImageLoadComplete(Bitmap bitmap) {
                        if(getView() != null) {
                            LinearLayout offerLayout = (LinearLayout) getView().findViewById(R.id.lyt_fragment_topup_offer);
                            ((ImageView) getView().findViewById(R.id.img_fragment_topup_offer_icon)).setImageBitmap(bitmap);
                            ((TextView) getView().findViewById(R.id.txt_fragment_topup_offer_text)).setText(text);
                            offerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                },
                BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_offers)
        );
    }

}
