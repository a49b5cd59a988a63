/*
 * Feeds a list of OnboardingOption entries to a spinner and shows each option's label. In the
 * closed spinner, position 0 is drawn as a placeholder: light gray, or red after
 * setErrorFlag(true). Every other position and every drop-down row is drawn black. getPosition
 * turns a stored value back into its index in the same list.
 */
package com.paypal.android.telcel.onboarding.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.paypal.android.telcel.commonFromBase.valueobject.OnboardingOption;

import java.util.List;

public class StateArrayAdapter extends ArrayAdapter<OnboardingOption> {
    private final Activity activity;
    /**
     * Read only when position 0 is drawn in getView; setting it does not itself redraw the
     * spinner.
     */
    private boolean errorFlag;
    private List<OnboardingOption> options;

    public StateArrayAdapter(Activity context, List<OnboardingOption> options){
        super(context, 0, options);
        this.options=options;
        this.activity=context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // The cast assumes the base adapter returns a TextView, and a new one is made only when it
        // returns null; the label then always comes from options.
        TextView v = (TextView)super.getDropDownView(position, cnvtView, prnt);
        if(v==null)
            v=new TextView(activity);

        v.setTextColor(Color.BLACK);

        v.setText(options.get(position).getLabel());

        return v;
    }

    @Override
    public OnboardingOption getItem(int position){
        return options.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The platform's simple_spinner_item layout supplies the text1 TextView that is filled
            // below; recycled views skip this inflation.
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);


        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        String title=options.get(position).getLabel();
        // Position 0 is styled as the hint, red when errorFlag is set and light gray otherwise;
        // all other rows are black.
        if (position == 0) {
            if (errorFlag){
                tv.setTextColor(Color.argb(255,213,0,0));
            } else {
                tv.setTextColor(Color.LTGRAY);
            }
        }else {
            tv.setTextColor(Color.BLACK);
        }
        tv.setText(title);
        return convertView;
    }

    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag=errorFlag;
    }

    /**
     * Returns the first option whose value matches s, ignoring case; an unknown or null s matches
     * nothing, so the method falls back to 0, the placeholder entry.
     */
    public int getPosition(String s) {
        for(int i=0;i<options.size();i++){
            if(options.get(i).getValue().equalsIgnoreCase(s)){
                return i;
            }
        }
        return 0;
    }


}
