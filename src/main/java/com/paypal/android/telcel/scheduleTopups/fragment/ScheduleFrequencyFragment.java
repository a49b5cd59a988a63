/*
 * Shows a dialog in which the user picks a top-up repeat frequency (weekly, every two weeks or
 * monthly) from a radio group. The dialog starts from the frequency passed in the
 * "TOPUP_FREQUENCY" argument, or from weekly if none is given. Radio changes update
 * selectedFrequency, which OK hands to the host's listener; Cancel and the back key report
 * cancellation instead. Each choice and button press logs a usage event under the
 * "schedulefrequencyfragment:mainpage" key family. The dialog cannot be cancelled by outside touch
 * or default back handling, so its own key listener handles back.
 */
package com.paypal.android.telcel.scheduleTopups.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.TopUpRepeatFrequency;

public class ScheduleFrequencyFragment extends DialogFragment {

    /**
     * Holds the current choice: set once when the dialog is built, replaced on each radio change,
     * and read only by the OK button.
     */
    private TopUpRepeatFrequency selectedFrequency = null;
    private FrequencyPickerListener listener;

    public interface FrequencyPickerListener {
        void setSelectedFrequency(TopUpRepeatFrequency frequency);
        void setFrequencyCancelled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // As in the date picker, a host that does not implement the listener leaves it null, and
        // the dialog then reports nothing.
        Activity activity = (Activity) context;
        if (activity instanceof FrequencyPickerListener) {
            try {
                listener = (FrequencyPickerListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement FrequencyPickerListener");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {

        super.onCreate(savedState);
        UsageTracker.getUsageTracker().trackWithKey("schedulefrequencyfragment:mainpage", new UsageData());

        View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_topup_frequency_dialog, null);

        RadioGroup rdoGp = (RadioGroup) dialogView.findViewById(R.id.rdoGp_fragment_topup_frequency);
        RadioButton rdoWeek = (RadioButton) dialogView.findViewById(R.id.rdo_fragment_topup_frequency_dialog_week);
        RadioButton rdoTwoWeeks = (RadioButton) dialogView.findViewById(R.id.rdo_fragment_topup_frequency_dialog_two_weeks);
        RadioButton rdoMonth = (RadioButton) dialogView.findViewById(R.id.rdo_fragment_topup_frequency_dialog_month);

        // Check if frequency has been previously chosen
        if (getArguments() != null && getArguments().containsKey("TOPUP_FREQUENCY")) {
            // The argument string is converted by TopUpRepeatFrequency.getFrequency; if the result
            // is none of the three cases below, no button is pre-checked, yet OK still reports
            // that value unchanged.
            selectedFrequency = TopUpRepeatFrequency.getFrequency(getArguments().getString("TOPUP_FREQUENCY"));
        } else {
            selectedFrequency = TopUpRepeatFrequency.WEEK;
        }

        switch (selectedFrequency) {
            case WEEK:
                rdoWeek.setChecked(true);
                break;
            case BI_WEEKLY:
                rdoTwoWeeks.setChecked(true);
                break;
            case MONTH:
                rdoMonth.setChecked(true);
                break;
            default:
        }

        // Attached after the initial setChecked call, so the preset selection does not log a
        // tracking event or reassign selectedFrequency.
        rdoGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps each radio id to its frequency and logs the matching event; any other id
                // leaves the selection as it was.
                switch (id) {
                    case R.id.rdo_fragment_topup_frequency_dialog_month:
                        UsageTracker.getUsageTracker().trackWithKey("schedulefrequencyfragment:mainpage:monthly", new UsageData());
                        selectedFrequency = TopUpRepeatFrequency.MONTH;
                        break;
                    case R.id.rdo_fragment_topup_frequency_dialog_two_weeks:
                        UsageTracker.getUsageTracker().trackWithKey("schedulefrequencyfragment:mainpage:biweekly", new UsageData());
                        selectedFrequency = TopUpRepeatFrequency.BI_WEEKLY;
                        break;
                    case R.id.rdo_fragment_topup_frequency_dialog_week:
                        UsageTracker.getUsageTracker().trackWithKey("schedulefrequencyfragment:mainpage:weekly", new UsageData());
                        selectedFrequency = TopUpRepeatFrequency.WEEK;
                        break;
                    default:
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // OK logs the agree event and reports the current selection; with no listener it only
        // dismisses.
        builder.setView(dialogView)
                .setPositiveButton(getResources().getText(R.string.RepeatTopupDialog_ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UsageTracker.getUsageTracker().trackWithKey("schedulefrequencyfragment:mainpage:agreebutton", new UsageData());
                        if (listener != null) {
                            listener.setSelectedFrequency(selectedFrequency);
                            dismiss();
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(getResources().getText(R.string.RepeatTopupDialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                UsageTracker.getUsageTracker().trackWithKey("schedulefrequencyfragment:mainpage:cancelbutton", new UsageData());
                                if (listener != null) {
                                    listener.setFrequencyCancelled();
                                }
                                dismiss();
                            }
                });
        AlertDialog dialog = builder.create();
        // With both flags off, only the two buttons and the back-key branch below can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Back reuses the Cancel button's tracking key and callback, so the host sees it
                // exactly like a Cancel press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    UsageTracker.getUsageTracker().trackWithKey("schedulefrequencyfragment:mainpage:cancelbutton", new UsageData());
                    if (listener != null) {
                        listener.setFrequencyCancelled();
                    }
                    dismiss();
                }
                // Returning true for every key consumes all key events, so the dialog's default
                // key handling never runs.
                return true;
            }
        });

        return dialog;
    }
}
