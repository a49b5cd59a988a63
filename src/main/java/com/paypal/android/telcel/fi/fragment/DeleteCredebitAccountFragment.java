/*
 * Asks the user to confirm removing a card, showing its large front image, its partial number and
 * a sentence built from its short type name and partial number. The host sets the card through
 * setCredebitCardAndListener before showing the dialog. When the fragment is recreated the card
 * field is gone, so onSaveInstanceState stores the four shown values and onCreateDialog reads them
 * back. Keep dismisses the dialog, and remove calls onDeleteCardConfirmed on the host, which must
 * be a CardDetailsActivity.
 */
package com.paypal.android.telcel.fi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.fi.activity.CardDetailsActivity;

public class DeleteCredebitAccountFragment extends DialogFragment {

    private CredebitCard card;
    /**
     * The bundle the dialog was rebuilt from, kept so that a later save with no card can store the
     * same values again.
     */
    private Bundle restoredState;
    public interface DeleteConfirmListener {
        void onDeleteCardConfirmed();
    }

    /**
     * Stores only the card; call it before the first show, because onCreateDialog reads the card
     * when there is no saved state.
     */
    public void setCredebitCardAndListener(CredebitCard card) {
        this.card = card;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the shown values because the card field is not restored when the fragment is
        // recreated. Without a card, the values restored earlier are stored again.
        if (card == null && restoredState != null) {
            for (String key : new String[] {"larimgurl", "partialname", "shortName", "partialnum"}) {
                outState.putString(key, restoredState.getString(key));
            }
            return;
        }
        // partialname and partialnum both hold the card's partial number.
        outState.putString("larimgurl", card.getLargeImage().getFront().getUrl());
        outState.putString("partialname", card.getCardNumberPartial());
        outState.putString("shortName", card.getCardType().getShortName());
        outState.putString("partialnum", card.getCardNumberPartial());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //use the saved values when restoring, otherwise read them from the card
        String largeImageUrl, partialName, shortName,partialNum;
        // Saved state takes precedence over the card, so the values shown before recreation come
        // back even though the card is gone.
        if (savedInstanceState != null) {
            restoredState = savedInstanceState;
            largeImageUrl = savedInstanceState.getString("larimgurl");
            partialName = savedInstanceState.getString("partialname");
            shortName = savedInstanceState.getString("shortName");
            partialNum = savedInstanceState.getString("partialnum");
        }
        else{
            largeImageUrl=card.getLargeImage().getFront().getUrl();
            partialName=card.getCardNumberPartial();
            shortName=card.getCardType().getShortName();
            partialNum = card.getCardNumberPartial();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The root is null because setView on the builder supplies the parent.
        View v = inflater.inflate(R.layout.fragment_delete_card_confirm, null);

        ImageView cardImage = (ImageView)v.findViewById(R.id.delete_cc_cardimage);
        AppHandles.getInstance(TopupApplication.getContext());
        AppHandles.getImageLoader(TopupApplication.getContext()).loadImage(largeImageUrl, cardImage, R.drawable.card_bg_full);

        TextView lastFour = (TextView)v.findViewById(R.id.delete_cc_partialnumber);
        lastFour.setText(partialName);

        TextView areyousure = (TextView)v.findViewById(R.id.delete_cc_text_format_card);
        // The format string receives the short type name first, then the partial number.
        areyousure.setText(getResources().getString(R.string.WalletHome_removeDialog_areYouSureText, shortName,partialNum));

        builder.setView(v);
        // Keep is the positive button and only dismisses; remove is the negative button.
        builder.setPositiveButton(R.string.WalletHome_removeDialog_keepButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        }).setNegativeButton(R.string.WalletHome_removeDialog_removeButton, new DialogInterface.OnClickListener() {
            // AlertDialog closes itself after a button tap, so the remove action only has to
            // notify the CardDetailsActivity host.
            @Override
            public void onClick(DialogInterface dialog, int which) {
               ((CardDetailsActivity)getActivity()).onDeleteCardConfirmed();
            }
        });
        return builder.create();
    }
}
