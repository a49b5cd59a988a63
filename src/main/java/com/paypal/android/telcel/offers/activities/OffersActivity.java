/*
 * Shows a screen of offers built from the ads passed to setAds. One ad unit fills an image slider,
 * and five other units each become a row in a RecyclerView list. Each list ad's name/value pairs
 * are copied into an OfferData and its thumbnail is loaded with Picasso. Only when that load
 * succeeds or fails is the offer appended to a shared list and pushed to the adapter. Taps on a
 * row come back through the adapter listener methods, which start a redirect activity, open a web
 * view for terms, or pass the offer to the presenter to be saved. setupViews runs in onCreate to
 * inflate the layout that setAds later looks views up in.
 */
package com.paypal.android.telcel.offers.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.WebViewActivity;
import com.paypal.android.telcel.commonFromBase.valueobject.Ad;
import com.paypal.android.telcel.commonFromBase.valueobject.Nvp;
import com.paypal.android.telcel.offers.Presentation.IOffersView;
import com.paypal.android.telcel.offers.Presentation.OffersPresenter;
import com.paypal.android.telcel.offers.common.OfferType;
import com.paypal.android.telcel.offers.common.OffersListAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import timber.log.Timber;

public class OffersActivity extends AbstractBaseActivity implements IOffersView, OffersListAdapter.OffersListAdapterListener{

    private IOffersPresenter presenter;
    /**
     * Strong references to Picasso targets whose loads are under way. Picasso holds a Target only
     * weakly, so without this set an anonymous target could be garbage collected before its
     * callback runs, and that offer would never reach the list.
     */
    private Set<Target> pendingTargets = new HashSet<>();

    private void setupViews(){
        setContentView(R.layout.activity_offers);
        useToolbar(getResources().getString(R.string.PPHome_offers));
        TextView noOffersText = (TextView)findViewById(R.id.txt_activity_offers_no_offers);
        noOffersText.setVisibility(View.GONE);     //Set false as default. If no ads about offers come from MORS, this true
    }
    /**
     * Starts WebViewActivity with the URL, a title and a flag to show the home icon, all passed as
     * string-keyed extras.
     */
    private void openWebView(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", url);
        intent.putExtra("WEBVIEW_TITLE", title);
        intent.putExtra("WEBVIEW_SHOW_HOME_ICON", true);
        startActivity(intent);
    }

    @Override
    public void setAds(List<Ad> ads) {
        // The page view is tracked on every call, including when the list turns out empty.
        UsageTracker.getUsageTracker().trackWithKey("offersactivity:mainpage", new UsageData());

        RecyclerView recView = (RecyclerView)findViewById(R.id.rcy_activity_offers_main);
        final TextView noOffersText = (TextView)findViewById(R.id.txt_activity_offers_no_offers);
        // On null or empty input the no-offers text is shown and neither the adapter nor the
        // slider is set up.
        if(ads == null || ads.size() == 0 ){
            noOffersText.setVisibility(View.VISIBLE);
            return;
        }
        noOffersText.setVisibility(View.GONE);

        // A new adapter is made on each call and replaces any earlier one on the RecyclerView.
        final OffersListAdapter adapter = new OffersListAdapter(this);
        recView.setAdapter(adapter);
        recView.setHasFixedSize(true);
        recView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        // Filled later by the image callbacks, not in this loop. Offers therefore appear in the
        // order their thumbnails finish loading, not the order of the ads.
        final List<OffersListAdapter.OfferData> offerDatas = new ArrayList<>();
        // Keys "1", "2", … are compared as strings; with at most five slides, this matches numeric
        // order.
        final Map<String,String> sliderMap = new TreeMap<>();
        for (Ad ad : ads) {
            switch (ad.getCampaign().getAdunitId()) {
                case "209011":{
                    List<Nvp> nvps = ad.getContent().getNvp();
                    // sid counts only non-empty image URLs, so slides are numbered without gaps.
                    int sid = 1;
                    // The cap of five is on positions read, not on images kept. With six pairs
                    // whose second value is empty, pairs 0 to 4 are read and four slides are made.
                    for(int i = 0; i < nvps.size() && i < 5; i++){          //Limited 5 items in the slider
                        String imgUrl = nvps.get(i).getValue();
                        if(imgUrl != null && imgUrl.length() > 0) {
                            sliderMap.put(Integer.toString(sid), imgUrl);
                            sid++;
                        }
                    }
                    break;
                }
                case "209021":
                case "209022":
                case "209023":
                case "209024":
                case "209025":
                    // Stays null if the ad has no thumbnail pair, which later leads to the
                    // fallback icon.
                    String thumbUrl = null;

                    List<Nvp> nvps = ad.getContent().getNvp();    //It is 1 offer unit
                    final OffersListAdapter.OfferData offerData = new OffersListAdapter.OfferData();

                    // Pairs are matched by exact name. Unknown names are ignored, and a repeated
                    // name keeps its last value.
                    for (Nvp nvp : nvps) {                       //1 offer unit
                        switch (nvp.getName()) {
                            case "thumbnail":
                                thumbUrl = nvp.getValue();   //Maybe no thumb. FIll when there is bitmap
                                break;
                            case "actionvalue":
                                offerData.setClickUrl(nvp.getValue());
                                break;
                            case "termsandconditionsUrl":
                                offerData.setTermsUrl(nvp.getValue());
                                break;
                            case "otherinfo":
                                offerData.setAdditionalInfo(nvp.getValue());
                                break;
                            case "offertext":
                                offerData.setOfferText(nvp.getValue());
                                break;
                            case "actionbuttonlabel":
                                offerData.setActionText(nvp.getValue());
                                break;
                            case "max_discount":
                                // On a non-numeric or missing value the error is only logged and
                                // maxDiscount keeps its default of 0. The same holds for
                                // value_issued below.
                                try{
                                    offerData.setMaxDiscount(Integer.parseInt(nvp.getValue()));
                                }catch (Exception e){
                                    Timber.e("Max Discount must be numerical");
                                }
                                break;
                            case "value_issued":
                                try {
                                    offerData.setValueIssued(Integer.parseInt(nvp.getValue()));
                                } catch (Exception e){
                                    Timber.e("Value Issued must be numerical");
                                }
                                break;
                            case "offer_program_id":
                                offerData.setOfferProgramId(nvp.getValue());
                                break;
                            case "value_type":
                                offerData.setValueType(nvp.getValue());
                                break;
                            case "owner_id_type":
                                offerData.setOwnerIdType(nvp.getValue());
                                break;
                            default:
                                break;
                        }
                    }

                    //Load the image from link
                    final Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Each finished load appends this offer to the shared list and hands
                            // the whole list to the adapter again, so the list grows by one row
                            // per callback.
                            offerData.setThumbBitmap(bitmap);
                            offerDatas.add(offerData);
                            adapter.setData(offerDatas);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed load, or no thumbnail URL at all, uses the bundled offers
                            // icon so the offer still appears.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_offers);
                            offerData.setThumbBitmap(bitmap);
                            offerDatas.add(offerData);
                            adapter.setData(offerDatas);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };

                    // Without a URL the failure callback is invoked directly and synchronously, so
                    // such offers are added before the loop moves on.
                    if (thumbUrl == null || thumbUrl.length() == 0) {
                        target.onBitmapFailed(null);
                    } else {
                        // Added before the load starts, so the target is still strongly held when
                        // Picasso calls back.
                        pendingTargets.add(target);
                        Picasso.with(this).load(thumbUrl).into(target);
                    }
                    break;

                default:
                    break;
            }
        }
        //Load the images from sliderMap
        SliderLayout sliLayout = (SliderLayout)findViewById(R.id.sldr_activity_offers_main);
        // Each slide's description and its bundle "extra" value are its numeric key, not any text
        // from the ad.
        for (String name : sliderMap.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.
                description(name).
                image(sliderMap.get(name)).
                setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            sliLayout.addSlider(textSliderView);
        }
        sliLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliLayout.setDuration(4000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected boolean useNavigationDrawer() {
        return true;
    }

    @Override
    public void onActionClick(String redirectUrl) {
        // The lookup is case-insensitive on the redirect code. An unknown or null code gives null,
        // and the tap is only logged.
        OfferType offerType = OfferType.returnOfferType(redirectUrl);
        if (offerType == null ) {
            Timber.e("Incorrect Redirect URL from MORS");
            return;
        }
        Intent intent = new Intent(OffersActivity.this, offerType.getRedirectedClass());
        startActivity(intent);
    }

    @Override
    public void onTermsClick(String termsUrl) {
        // The title is always the fixed terms-and-conditions string, whatever the offer.
        openWebView(termsUrl, getString(R.string.OffersPage_termsAndCondition));
    }

    @Override
    public void onSavedOffers(String offerProgramId, int valueIssued, String valueType, int maxDiscount) {
        // presenter is assigned only in getPresenter, so this relies on that method having run
        // first.
        presenter.saveOffer(offerProgramId, valueIssued, valueType, maxDiscount);
    }

    @Override
    protected IBasePresenter getPresenter() {
        // Created lazily on the first call and reused afterwards.
        if (this.presenter == null) {
            this.presenter = OffersPresenter.getInstance(this);
        }

        return this.presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
  
}
