/*
 * Lets the user pick one of several OTP targets from a list and hands the chosen one to the host
 * activity. The list comes from newInstance, is saved into the instance-state bundle and restored
 * in onCreateView, and is then given to the nested adapter. The adapter draws each row and
 * remembers one selected index. onItemClick sets that index after allowing for the header row.
 * Pressing the send text button publishes a usage event and passes the adapter's selected method
 * to the host activity, which must implement the listener interface.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.auth.model.TwoFaOtpTarget;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickVerifierListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The 2FA phone number select presentation.
 *
 */
public class TwoFaPhoneNumberSelectFragment extends TwoFaBaseFragment
        implements AdapterView.OnItemClickListener, SafeClickVerifierListener {
    /**
     * Bundle key under which the method list is saved in onSaveInstanceState and read back in
     * onCreateView; both sides must use the same key.
     */
    private static final String  KEY_TWOFA_METHODS = "twoFaMethods";

    private PhoneNumberSelectAdapter mListAdapter;

    /**
     * Set directly by newInstance rather than through fragment arguments, so after the system
     * recreates the fragment this field is filled only from the saved bundle in onCreateView.
     */
    private List<TwoFaOtpTarget> mTwoFaMethods;

    public interface TwoFaPhoneNumberSelectFragmentListener {
        /**
         * Called when a phone number is selected.
         *
         * @param twoFaPhone
         *            the two fa phone number chosen
         */
        void onTwoFaMethodSelected(TwoFaMethod twoFaPhone);
    }

    /**
     * Create a new instance.
     * @param twoFaMethods
     *            the list of twoFA methods to select from
     * @return a new {@link TwoFaPhoneNumberSelectFragment} instance.
     */
    public static TwoFaPhoneNumberSelectFragment newInstance(List<TwoFaOtpTarget> twoFaMethods) {

        // Create a new instance of the fragment.
        TwoFaPhoneNumberSelectFragment fragment = new TwoFaPhoneNumberSelectFragment();
        fragment.mTwoFaMethods = twoFaMethods;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle
            savedInstance) {
        // A non-null bundle means the fragment was recreated, and the list saved earlier replaces
        // whatever the new instance holds.
        if(savedInstance != null) {
            mTwoFaMethods = savedInstance.getParcelableArrayList(KEY_TWOFA_METHODS);
        }

        // Inflate the xml layout.
        View root = inflater.inflate(R.layout.twofa_phone_number_select_fragment, parent, false);

        // Create click listener.
        SafeClickListener safeClickListener = new SafeClickListener(this);

        ListView phoneNumbers = (ListView) root.findViewById(R.id.phone_number_select_list);

        // Add header to table view.
        phoneNumbers.addHeaderView(inflater.inflate(R.layout.twofa_phone_number_select_list_header,
                null), null, false);

        // Built after the restore above so the adapter sees the restored list; the adapter keeps
        // its own reference to that list.
        mListAdapter = new PhoneNumberSelectAdapter(inflater, mTwoFaMethods);
        phoneNumbers.setAdapter(mListAdapter);
        phoneNumbers.setOnItemClickListener(this);

        // Set up listener for send text button.
        Button textMe = (Button) root.findViewById(R.id.send_text_button);
        // Routed through SafeClickListener, which calls back onSafeClick on this fragment.
        textMe.setOnClickListener(safeClickListener);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast requires the list given to newInstance to be an ArrayList, or null.
        ArrayList<TwoFaOtpTarget> alTwoFaMethods = (ArrayList<TwoFaOtpTarget>) mTwoFaMethods;
        outState.putParcelableArrayList(KEY_TWOFA_METHODS, alTwoFaMethods);
    }

    @Override
    public void onResume() {
        UsageTrackerKeys.TWOFA_MULTIPLENUM.publish();
        super.onResume();
    }

    @Override
    public void onSafeClick(View view) {
        if (view.getId() == R.id.send_text_button) {
            UsageTrackerKeys.TWOFA_MULTIPLENUM_SENDTXT.publish();
            // The adapter's selection starts at index 0, so if the user taps no row the first
            // target is sent.
            TwoFaMethod selectedTwoFaMethod = mListAdapter.getSelectedMethod();
            getListener().onTwoFaMethodSelected(selectedTwoFaMethod);
        }
    }

    /**
     * Worked example: the header is list position 0, so tapping the second phone number reports
     * position 2 and selects adapter index 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // We're deducting one because we have 1 header in our table view, and we need to account
        // for that.  If no header is added, remove "-1".
        mListAdapter.setSelectedPosition(position - 1);
        // Redraws the rows so the checkmark moves from the old row to the new one.
        mListAdapter.notifyDataSetChanged();
    }

    private TwoFaPhoneNumberSelectFragmentListener getListener() {
        // The host activity must implement the listener interface, and this is checked before the
        // cast below.
        DesignByContract.ensure(TwoFaPhoneNumberSelectFragmentListener.class.isAssignableFrom(
                getActivity().getClass()),
                "The class does not implement the required interface TwoFaPhoneNumberSelectFragmentListener");
        return (TwoFaPhoneNumberSelectFragmentListener) getActivity();
    }

    /**
     * Adapter over the target list that also remembers one selected index, used both to draw the
     * checkmark and to answer getSelectedMethod.
     */
    static class PhoneNumberSelectAdapter extends BaseAdapter {

        /**
         * Index into the list, not a ListView position; it defaults to 0, the first entry.
         */
        private int selectedPosition;
        private final LayoutInflater inflater;
        private final List<TwoFaOtpTarget> twoFaMethods;

        PhoneNumberSelectAdapter(LayoutInflater inflater, List<TwoFaOtpTarget> twoFaMethods) {
            this.inflater = inflater;
            this.twoFaMethods = twoFaMethods;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public TwoFaMethod getSelectedMethod() {
            return twoFaMethods.get(selectedPosition);
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty list.
            return twoFaMethods == null ? 0 : twoFaMethods.size();
        }

        @Override
        public Object getItem(int position) {
            // Null is returned for a null list or for an index outside the list, because the
            // bounds exception is swallowed.
            Object item = null;

            if(twoFaMethods != null){
                try {
                    item = twoFaMethods.get(position);
                } catch (IndexOutOfBoundsException e){
                    /* Eat exception. */
                }
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // ListView recycles rows, so a new cell is inflated only when there is none to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.twofa_phone_number_table_cell, parent, false);
            }

            TextView phoneNumberLabel = (TextView) convertView.findViewById(R.id.
                    phone_number_label);

            // Assumes a non-null list; ListView only asks for rows below getCount, which is 0 for
            // a null list.
            phoneNumberLabel.setText(twoFaMethods.get(position).getDisplayId());

            View greenCheck = convertView.findViewById(R.id.green_checkmark);

            //This will add check mark to the selected position
            int visibility = (position == this.selectedPosition) ? View.VISIBLE : View.GONE;
            // Visibility is set in both cases because a recycled row may still show the checkmark
            // from its previous position.
            greenCheck.setVisibility(visibility);

            return convertView;
        }
    }
}
