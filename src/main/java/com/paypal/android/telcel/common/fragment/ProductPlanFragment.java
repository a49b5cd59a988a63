/*
 * Lets the user pick one product plan from a list supplied by the hosting activity, which must
 * implement ProductPlanCatalogListener. onViewCreated fills up to five fixed buttons with the
 * formatted prices of the first five products and, when there are six or more, shows an extra
 * button that opens a list dialog with the rest. Each pick highlights a button through
 * selectButton and hands the chosen Product to the listener, and each button tap also reports a
 * tracking key chosen from the source value and the button index.
 */
package com.paypal.android.telcel.common.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.valueobject.Product;

import java.util.HashMap;
import java.util.List;

public class ProductPlanFragment extends Fragment {
    private ProductPlanCatalogListener catalogListener;
    /**
     * Index of the highlighted button, or -1 when none is; onViewCreated resets it to -1 before
     * any click, and index 5 stands for any plan picked from the overflow dialog.
     */
    private int selectedIndex;
    /**
     * Any value other than "REQUEST_TOPUP", this default included, makes clicks report the topup
     * tracking keys.
     */
    private String source=" ";

    /**
     * Sets the source from where this fragment is used. Possible values are: REQUEST_TOPUP
     * @param source
     */
    public void setSource(String source){
        this.source=source;
    }

    /**
     * Indexes 0 to 4 map to first through fifth plan; every other index, including 5 for the
     * overflow button, maps to sixthplan.
     */
    private String topupTrackingKey(int index){
        String Tracking="";
        switch (index){
            case 0:
                Tracking="topupchooseeplan:mainpage|firstplan";
                break;
            case 1:
                Tracking="topupchooseeplan:mainpage|secondplan";
                break;
            case 2:
                Tracking="topupchooseeplan:mainpage|thirdplan";
                break;
            case 3:
                Tracking="topupchooseeplan:mainpage|fourthplan";
                break;
            case 4:
                Tracking="topupchooseeplan:mainpage|fifthplan";
                break;
            default:Tracking="topupchooseeplan:mainpage|sixthplan";
                break;

        }
        return Tracking;
    }


    /**
     * Same index mapping as topupTrackingKey under the request prefix, used when source is
     * "REQUEST_TOPUP".
     */
    private String requestTrackingKey(int index){
        String Tracking="";
        switch (index){
            case 0:
                Tracking="requestchooseplan:mainpage|firstplan";
                break;
            case 1:
                Tracking="requestchooseplan:mainpage|secondplan";
                break;
            case 2:
                Tracking="requestchooseplan:mainpage|thirdplan";
                break;
            case 3:
                Tracking="requestchooseplan:mainpage|fourthplan";
                break;
            case 4:
                Tracking="requestchooseplan:mainpage|fifthplan";
                break;
            default:Tracking="requestchooseplan:mainpage|sixthplan";
                break;

        }
        return Tracking;
    }

    private String formatPrice(Product p){

        MutableMoneyValue moneyValue = new MutableMoneyValue();
        // The amount is multiplied by 100 before formatting, so an amount of 50 is stored as 5000,
        // then formatted in the product's currency with the symbol style.
        moneyValue.setValue( Long.valueOf(p.getPrice().getAmount().getAmount())*100 );
        moneyValue.setCurrencyCode( p.getPrice().getAmount().getCurrencyCode() );

        return CurrencyFormatter.getInstance().format(moneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);
    }

    private void selectButton(Button[] buttons, int index){
        // Restores the normal background of the previous button before highlighting the new one,
        // so at most one button looks selected; the -1 check covers the first pick.
        if(this.selectedIndex > -1){
            buttons[this.selectedIndex].setBackgroundResource(R.drawable.product_catalog_button);
        }

        this.selectedIndex = index;
        buttons[index].setBackgroundResource(R.drawable.product_catalog_button_selected);
    }

    /**
     * Sets the listener.
     * */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException if the host does not qualify; the listener cast is
        // rethrown with the activity's name in the message.
        Activity activity = (Activity) context;
        try {
            this.catalogListener = (ProductPlanCatalogListener) activity;
        }
        catch (ClassCastException e) {
            // The hosting activity doesn't implement the interface.
            throw new ClassCastException(activity.toString() + " must implement ProductPlanCatalogListener");
        }
    }


    /**
     * Inflate and return the layout for the caller
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_plan, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Products keyed by identifier; when two products share one, the later product is kept,
        // and that is what a button click passes to the listener.
        final HashMap<String, Product> productsById = new HashMap<String, Product>();
        final List<Product> products = this.catalogListener.getProductList();

        // A null list leaves the inflated layout as it is, with no button text or click handlers
        // set.
        if(products != null) {

            for(Product p : products){
                productsById.put(p.getIdentifier(), p);
            }

            this.selectedIndex = -1;

            RecyclerView gridView = (RecyclerView)getView().findViewById(R.id.topupAmounts);
            LinearLayout listView = (LinearLayout)getView().findViewById(R.id.topupAmountsGrid);


            // The RecyclerView is hidden and the LinearLayout holding the six buttons is shown
            // instead.
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

            final Button[] buttons = new Button[]{
                    (Button)listView.findViewById(R.id.topupAmount1),
                    (Button)listView.findViewById(R.id.topupAmount2),
                    (Button)listView.findViewById(R.id.topupAmount3),
                    (Button)listView.findViewById(R.id.topupAmount4),
                    (Button)listView.findViewById(R.id.topupAmount5),
                    (Button)listView.findViewById(R.id.others),
            };

            // Fills only as many of the first five buttons as there are products; with 3 products,
            // buttons 0 to 2 get prices and handlers and the rest keep their layout visibility.
            for(int i=0; i < products.size() && i < 5; i++){
                buttons[i].setText(formatPrice(products.get(i)));
                buttons[i].setVisibility(View.VISIBLE);
                // Copied into a final local so each anonymous listener keeps its own index.
                final int index=i;
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(source.equals("REQUEST_TOPUP")) {
                            UsageTracker.getUsageTracker().trackWithKey(requestTrackingKey(index), new UsageData());
                        }else{
                            UsageTracker.getUsageTracker().trackWithKey(topupTrackingKey(index), new UsageData());
                        }
                        selectButton(buttons, index);
                        ProductPlanFragment.this.catalogListener.setSelectedProduct(productsById.get(products.get(index).getIdentifier()));
                    }
                });
            }

            // Remaining plans are offered through a list dialog
            if(products.size() >= 6){
                buttons[5].setVisibility(View.VISIBLE);
                buttons[5].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(source.equals("REQUEST_TOPUP")) {
                            UsageTracker.getUsageTracker().trackWithKey(requestTrackingKey(5), new UsageData());
                        }else{
                            UsageTracker.getUsageTracker().trackWithKey(topupTrackingKey(5), new UsageData());
                        }
                        // The overflow dialog lists every product from position 5 on: with 8
                        // products the array has 3 entries, for products 5, 6 and 7.
                        CharSequence[] others = new CharSequence[products.size() - 5];

                        for (int i = 0; i < products.size() - 5; i++) {
                            others[i] = formatPrice(products.get(i + 5));
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(getString(R.string.TopupPlanSelection_others));

                        builder.setItems(others,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        selectButton(buttons, 5);
                                        // The dialog position is offset by 5 to reach the product,
                                        // so picking the second entry (which = 1) selects
                                        // products.get(6); this path passes the list element
                                        // directly rather than the map lookup.
                                        ProductPlanFragment.this.catalogListener.setSelectedProduct(products.get(which + 5));
                                    }
                                });
                        builder.show();
                    }
                });
            }
        }
    }

    //Listener interface implemented by  ProductPlanFragment Users
    public interface ProductPlanCatalogListener{
        /**
         * Called with the chosen product on every pick, including a repeat of the same plan.
         */
        void setSelectedProduct(Product product);
        /**
         * Read once in onViewCreated; null shows no plans.
         */
        List<Product> getProductList();
    }

}
