/*
 * Binds a list of scheduled top-up records to cards in a RecyclerView and routes card gestures to
 * a listener. Each card shows a contact name or formatted phone number, a localized status label,
 * the amount with its currency symbol and the start date. Binding copies each record's id,
 * recurrence, phone, raw status and start time into public holder fields, and the click handlers
 * later read those fields rather than the list. A tap sends a keyed Bundle to the listener; a long
 * press opens a dialog whose update and stop/resume actions call the listener too. The sort
 * methods reorder the shared list in place and then rebind every row.
 */
package com.paypal.android.telcel.scheduleTopups.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.Constants;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupAmount;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;
import com.paypal.android.telcel.utils.ContactBookUtil;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.ScheduleTopupCardInfoAscendingComparator;
import com.paypal.android.telcel.utils.ScheduleTopupCardInfoDescendingComparator;

import core.CommonHandle;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ScheduleTopupAdapter extends RecyclerView.Adapter<ScheduleTopupAdapter.ScheduleTopupViewHolder> {

    /**
     * Held by reference, not copied, so the sort methods reorder the caller's own list object.
     */
    private List<TopupSchedulesList> schedules;
    /**
     * Listener for this adapter. Each holder it creates routes clicks to this listener.
     */
    private ScheduleTopupAdapter.ScheduleTopupAdapterListener listener = null;
    /**
     * When false, binding never reads the contact book: the name always falls back to the
     * formatted phone number and the profile image is left as inflated.
     */
    private final boolean useContacts;

    /**
     * Replaces the reference rather than merging; notifyDataSetChanged rebinds every visible row
     * because any position may now hold a different record.
     */
    public void updateTopScheduleList(List<TopupSchedulesList> schedules) {
        this.schedules = schedules;
        this.notifyDataSetChanged();
    }

    /**
     * Order comes from the comparator; the whole data set is refreshed because any row may have
     * moved.
     */
    public void sortAscendingByDate() {
        Collections.sort(schedules, new ScheduleTopupCardInfoAscendingComparator());
        this.notifyDataSetChanged();
    }

    public void sortDescendingByDate() {
        Collections.sort(schedules, new ScheduleTopupCardInfoDescendingComparator());
        this.notifyDataSetChanged();
    }
    /**
     * The listener is kept only to be handed to each holder in onCreateViewHolder; holders never
     * read it back from the adapter.
     */
    public ScheduleTopupAdapter(List<TopupSchedulesList> schedules, ScheduleTopupAdapterListener listener, boolean useContacts) {
        this.schedules = schedules;
        this.useContacts = useContacts;
        this.listener = listener;
    }

    @Override
    public ScheduleTopupAdapter.ScheduleTopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_topup_card, parent, false);
        ScheduleTopupAdapter.ScheduleTopupViewHolder holder = new ScheduleTopupAdapter.ScheduleTopupViewHolder(view);
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ScheduleTopupAdapter.ScheduleTopupViewHolder holder, int position) {
        // Id, recurrence and phone are copied into the holder because the tap and long-press
        // handlers build their arguments from holder fields, not from the list.
        TopupSchedulesList listItem = schedules.get(position);
        holder.scheduleId = listItem.getScheduleId();
        holder.mRecurrence = listItem.getRecurrence();
        holder.mPhoneNo = listItem.getInstrument().getPhoneNumber().getNationalNumber();
        String contactName = null;
        if (useContacts) {
            contactName = ContactBookUtil.getContactName(holder.context, holder.mPhoneNo);
        }
        // Null here covers both cases: contacts disabled, or no contact found for the number, and
        // either way the number is formatted with the common country code.
        if (contactName == null) {
            holder.mTxtContactName.setText(
                    PhoneUtils.formatToOriginal(holder.mPhoneNo,
                            CommonHandle.getCommonProperties().getCountryCode())
            );
        } else {
            holder.mTxtContactName.setText(contactName);
        }
        if (useContacts) {
            ContactBookUtil.setContactImage(holder.context, holder.mPhoneNo, holder.profileImage);
        }
        String scheduleTopupStatus = listItem.getStatus();
        // Matching is exact and case-sensitive: only "RUNNING" and "PAUSE" get their own labels,
        // and every other status shows the unknown label.
        switch (scheduleTopupStatus) {
            case "RUNNING":
                holder.mTxtTopupStatus.setText(holder.context.getString(R.string.schedule_topup_status_running));
                break;
            case "PAUSE":
                holder.mTxtTopupStatus.setText(holder.context.getString(R.string.schedule_topup_status_pause));
                break;
            default:
                holder.mTxtTopupStatus.setText(holder.context.getString(R.string.schedule_topup_status_unknown));
                break;
        }
        // The raw status, not the localized label, is stored because the long-press dialog
        // compares it with "PAUSE" and passes it to the listener.
        holder.mStatus = listItem.getStatus();
        TopupAmount amount = listItem.getTopupAmount();
        // The top-up amount and its currency code are copied into a MutableMoneyValue so
        // CurrencyFormatter can render it in symbol style.
        MutableMoneyValue amountValue = new MutableMoneyValue();
        amountValue.setValue(Long.valueOf(amount.getValue()));
        amountValue.setCurrencyCode(amount.getCurrencyCode());
        holder.mTxtAmount.setText(CurrencyFormatter.getInstance().format(amountValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
        // If the start date fails to parse, the exception is printed and the holder's date and
        // date text are cleared.
        try {
            Date topupDate = Constants.SCHEDULE_TOP_DATE_FORMAT.parse(listItem.getStartDate());
            // Kept as epoch milliseconds so the click bundles can carry it under
            // "TOPUP_SCHEDULED_DATE"; it is 0 when parsing failed.
            holder.mScheduleDate = topupDate.getTime();
            holder.mTxtScheduleDate.setText(
                    holder.context.getResources().getString(R.string.ScheduleTopUps_starting,
                    DateFormatter.getInstance().format(topupDate, DateFormatter.DateStyleEnum.DATE_MMMd_STYLE)));
        } catch (Exception e) {
            e.printStackTrace();
            holder.mScheduleDate = 0;
            holder.mTxtScheduleDate.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    /**
     * onClickScheduleItem and onDialogUpdateClick receive Bundles with the same seven keys;
     * onDialogStopResumeClick gets only the schedule id and the raw status string.
     */
    public static interface ScheduleTopupAdapterListener {
        public void onClickScheduleItem(Bundle args);
        public void onDialogUpdateClick(Bundle args);
        public void onDialogStopResumeClick(String scheduleId, String mStatus);
    }
    /**
     * View holder for a scheduled top-up card.
     */
    public static class ScheduleTopupViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener{

        /**
         * Starts as the card's context and is replaced by the clicked view's context when the
         * dialog's update action runs.
         */
        private Context context;
        /**
         * Filled by onBindViewHolder on every bind, so a recycled holder always reflects its
         * current record.
         */
        public TextView mTxtContactName, mTxtTopupStatus, mTxtAmount, mTxtScheduleDate;
        public String mPhoneNo, mStatus, mRecurrence;
        public long mScheduleDate;
        private String scheduleId;
        private final ImageView profileImage;
        private ScheduleTopupAdapter.ScheduleTopupAdapterListener listener;

        public ScheduleTopupViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            // Both listeners are set on the whole card, so a tap or long press anywhere on it is
            // handled here.
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            mTxtContactName = (TextView) itemView.findViewById(R.id.schedule_topups_contact_name);
            mTxtAmount = (TextView) itemView.findViewById(R.id.schedule_topups_amount);
            mTxtTopupStatus = (TextView) itemView.findViewById(R.id.schedule_topups_status);
            mTxtScheduleDate = (TextView) itemView.findViewById(R.id.schedule_topups_date);
            profileImage = (ImageView) itemView.findViewById(R.id.img_schedule_topup_profile);
        }

        @Override
        public void onClick(View view) {
            Bundle args = new Bundle();
            // Contact name and amount come from the displayed text, so the bundle carries the
            // formatted strings (for example the amount with its currency symbol), not the raw
            // values.
            args.putString("CONTACT_NAME", mTxtContactName.getText().toString());
            args.putString("TOPUP_STATUS", mStatus);
            args.putString("TOPUP_AMOUNT", mTxtAmount.getText().toString());
            args.putLong("TOPUP_SCHEDULED_DATE", mScheduleDate);
            args.putString("TOP_UP_RECURRENCE", mRecurrence);
            args.putString("SCHEDULE_ID", scheduleId);
            args.putString("TOPUP_NUMBER", mPhoneNo);

            listener.onClickScheduleItem(args);
        }

        @Override
        public boolean onLongClick(View view) {
            // The dialog is built from the holder's context, inflating the dialog_schedule_topup
            // layout as its body.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(R.string.TopuupScheduleUpdate_topupSchedule);
            dialogBuilder.setView(R.layout.dialog_schedule_topup);
            // The dialog's text views are looked up after show(), once its content layout has been
            // inflated.
            final Dialog dialog = dialogBuilder.show();
            TextView updateText = (TextView)dialog.findViewById(R.id.text_update);
            TextView stopPauseText = (TextView)dialog.findViewById(R.id.text_stop);

            // Only an exact "PAUSE" status turns the second action into resume; every other status
            // shows stop.
            if (mStatus.equals("PAUSE")) {
                stopPauseText.setText(R.string.TopuupScheduleChange_resumeButton);
            } else {
                stopPauseText.setText(R.string.TopuupScheduleChange_stopButton);
            }

            updateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context = view.getContext();
                    // Uses the same keys as the tap bundle, so the listener can read both with the
                    // same code.
                    Bundle args = new Bundle();
                    args.putString("CONTACT_NAME", mTxtContactName.getText().toString());
                    args.putString("TOPUP_STATUS", mStatus);
                    args.putString("TOPUP_AMOUNT", mTxtAmount.getText().toString());
                    args.putLong("TOPUP_SCHEDULED_DATE", mScheduleDate);
                    args.putString("TOP_UP_RECURRENCE", mRecurrence);
                    args.putString("SCHEDULE_ID", scheduleId);
                    args.putString("TOPUP_NUMBER", mPhoneNo);

                    listener.onDialogUpdateClick(args);
                    dialog.dismiss();
                }
            });

            stopPauseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current raw status is passed unchanged, leaving the choice between
                    // stopping and resuming to the listener.
                    listener.onDialogStopResumeClick(scheduleId, mStatus);
                    dialog.dismiss();
                }
            });

            dialog.show();
            // Returning true consumes the long press, so the card's tap handler does not also
            // fire.
            return true;
        }
    }

}
