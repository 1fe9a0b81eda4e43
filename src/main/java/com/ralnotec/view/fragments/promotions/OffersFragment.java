/*
 * Shows one list that merges static promotion banners with common offers, and sends each tap to an
 * offer search, a web view or a dialog. getOffers first asks the business model for the offers
 * status, then starts both loads. Each load caches its images in the application before it stores
 * its list and clears its in-progress flag. populateOffers renders only once both flags are clear.
 * A "ruleId" taken from the arguments or saved state can jump straight to the search for a
 * matching common offer. The view model's update signal starts an in-app update check.
 */
package com.ralnotec.view.fragments.promotions;

import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.dialogs.StaticOfferDialog;
import com.ralnotec.entities.AppOffersStatus;
import com.ralnotec.entities.Offer;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.StaticOffer;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.WebViewFragment;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment donde se muestra la lista de ofertas y es el punto de entrada para todos los flujos que provienen de una oferta
 */
public class OffersFragment extends BaseFragment<SimpleFlow> {
    /**
     * Common offers from the last successful load; getOffers resets this to null, and it stays
     * null when that load or its image download fails.
     */
    private List<Offer> _list;
    /**
     * Static offers from the last successful load; it stays null when static offers are disabled
     * or their load fails.
     */
    private List<StaticOffer> _staticOffers;
    /**
     * Static offers first, then common offers, rebuilt by mergeOffers on each render; the adapter
     * reads positions from this list directly.
     */
    private List<Object> _mergedList;

    private ListView _offersListView;
    private View _noOffers;

    /**
     * Pending rule id. It is consumed, set back to null, by the first common offer whose rule id
     * matches it.
     */
    private String _pushRuleId;

    /**
     * True while a load is in flight; populateOffers does nothing until both this flag and the
     * static one are false.
     */
    private boolean gettingOffers = false;
    private boolean gettingStaticOffers = false;
    /**
     * Decides whether static offers are requested at all; a failed status call leaves static
     * offers disabled.
     */
    private AppOffersStatus appOffersStatus;
    /**
     * Request code passed with the immediate update flow, so the activity can recognise its
     * result.
     */
    private int MY_REQUEST_CODE = 101;
    /**
     * Set only when the common-offers service call fails; the error message needs both this flag
     * and errorStatic to be true.
     */
    private boolean error = false;
    private boolean errorStatic = false;
    private OffersFragmentViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_offers, container, false);
        // A plain instance rather than one scoped by a provider, so it is recreated with each
        // view.
        viewModel =
                new OffersFragmentViewModel();
        setuObservers();
        _offersListView = (ListView) v.findViewById(R.id.offers_list);
        _noOffers = v.findViewById(R.id.offers_no_offers);
        super.showToolBar(true);

        // A true value from the update live data leads to checkUpdate through the observer
        // registered above.
        viewModel.checkForUpdate();

        _list = new ArrayList<Offer>();
        // Runs before the ruleId is read, but the ruleId is only used inside the asynchronous
        // offers callback, so it is already set by then.
        getOffers();

        // The arguments are cleared after reading, so the same push rule is not applied again when
        // the view is recreated.
        if (getArguments() != null && getArguments().containsKey("ruleId")) {
            _pushRuleId = getArguments().getString("ruleId");
            getArguments().clear();
        }
        // When both are present, the saved-state value replaces the one taken from the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("ruleId")) {
            _pushRuleId = savedInstanceState.getString("ruleId");
        }

        return v;
    }

    /**
     * Bound to the view lifecycle, so notifications stop when the view is destroyed.
     */
    private void setuObservers() {
        viewModel.getUpdateAppLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                checkUpdate();
            }
        });
    }

    /**
     * Starts the Play immediate update flow only when an update is reported available; otherwise
     * it just logs.
     */
    private void checkUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() ==
                    UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            requireActivity(),
                            MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("NO UPDATE", "NO UPDATE");
            }
        });
    }

    /**
     * Se muestran las offers en un listado.
     */
    private void populateOffers() {
        // A screen left before its answers came back has nothing to render.
        if (!isAdded()) return;

        // For example, if static offers finish first, this check fails and nothing is drawn; the
        // common-offers callback later clears its own flag and draws both lists together.
        if (!gettingOffers && !gettingStaticOffers) {
            mergeOffers();
            if (_mergedList == null || _mergedList.size() == 0) {
                // An empty list with only one failed source shows the empty view silently; the
                // message appears only when both services failed.
                if (error && errorStatic) {
                    UIUtils.showError(this, null, getString(R.string.offers_list_error));
                }
                _offersListView.setVisibility(View.GONE);
                _noOffers.setVisibility(View.VISIBLE);

            } else {
                _offersListView.setVisibility(View.VISIBLE);
                _noOffers.setVisibility(View.GONE);
                _offersListView.setAdapter(new OffersAdapter());
            }
            // Hides the progress shown in getOffers, but only on this path where both loads have
            // finished.
            _flow.showProgress(false);
        }
    }

    private void mergeOffers() {
        // Static offers go first, so banners appear at the top. A null source adds nothing, so the
        // result is never null.
        List<Object> list = new ArrayList<>();

        if (_staticOffers != null) {
            list.addAll(_staticOffers);
        }
        if (_list != null) {
            list.addAll(_list);
        }
        _mergedList = list;
    }

    /**
     * Pone el foco en un offer y muestra el search para la oferta seleccionada
     */
    private void selectOffer(Offer offer) {
        logSelectOfferAnalytics(offer);

        _flow.goSearch(offer);
    }

    /**
     * The redirect decides the target: a value matching Patterns.WEB_URL opens in a web view, and
     * anything else opens the offer in a dialog.
     */
    private void selectStaticOffer(StaticOffer staticOffer) {

        if (Patterns.WEB_URL.matcher(staticOffer.getUrlRedirect()).matches()) {
            openWebView(staticOffer.getUrlRedirect(), staticOffer.getDetailTitle());
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            StaticOfferDialog dialog = new StaticOfferDialog(staticOffer);
            dialog.show(ft, "soDialog");
        }
    }

    /**
     * Logs the tapped offer's id and description with the list-item click event before navigation.
     */
    private void logSelectOfferAnalytics(Offer o) {
        Bundle bundle = new Bundle();
        bundle.putDouble("offer_id", o.getId());
        bundle.putString("offer_name", o.getDescription());

        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_offers_list_item), bundle, requireActivity());
    }

    /**
     * The same bundle serves as the fragment's arguments and the analytics payload, so the event
     * records the URL.
     */
    private void openWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        // A blank detail title falls back to the offers list title string.
        if (StringUtils.isNotBlank(title)){
            _flow.go(fragment, title);
        }else {
            _flow.go(fragment, getString(R.string.offers_list_title));
        }

        AnalyticsLog.INSTANCE.logEvent(getString(R.string.analytics_event_click_promotion), bundle, requireActivity());
    }

    /**
     * Resets both lists, both error flags and both in-progress flags before the calls start, so a
     * repeat call cannot render stale data.
     */
    private void getOffers() {
        _flow.showProgress(true);
        _list = null;
        _staticOffers = null;
        error = false;
        errorStatic = false;
        gettingOffers = true;
        gettingStaticOffers = true;
        BusinessModel model = BusinessModel.getInstance(getFlow(), getActivity().getBaseContext());
        // Both loads are chained from this callback, so neither starts until the status call
        // answers, either way.
        model.getAppOffersStatus(new ModelServiceResponse<AppOffersStatus>() {
            @Override
            public void onSuccess(AppOffersStatus status) {
                // A null status is replaced by a default AppOffersStatus, whose static-offers
                // setting comes from that class's defaults.
                if (status == null) {
                    appOffersStatus = new AppOffersStatus();
                } else {
                    appOffersStatus = status;
                }
                loadStaticOffers();
                loadCommonOffers();
            }

            @Override
            public void onError(String errMsg) {
                appOffersStatus = new AppOffersStatus();
                // With the status unknown, static offers are turned off, so loadStaticOffers only
                // clears its flag and the common offers alone decide the render.
                appOffersStatus.setStaticOffersEnabled(false);
                loadStaticOffers();
                loadCommonOffers();
            }
        });

    }

    /**
     * Reads the agency name from the environment manager and requests the common offers for it.
     */
    private void loadCommonOffers() {
        if (!isAdded()) return;
        MainApplication mainApp = (MainApplication) getActivity().getApplication();
        String agencyName = mainApp.getEnvironmentManager().getResourceString(EnvironmentVariables.AgencyName);
        BusinessModel model = BusinessModel.getInstance(getFlow(), getActivity().getBaseContext());
        model.getOffers(agencyName, new ModelServiceResponse<List<Offer>>() {
            @Override
            public void onSuccess(final List<Offer> result) {
                if (!isAdded()) return;
                // A match selects that offer and returns before any image download, so the list is
                // not rendered on this path and gettingOffers stays true.
                if (_pushRuleId != null && result != null) {
                    for (Offer offer : result) {
                        if (_pushRuleId.equals(offer.getRuleId())) {
                            _pushRuleId = null;
                            selectOffer(offer);
                            return;
                        }
                    }
                }
                // Collects every carrier image URL so the adapter can take the bitmaps from the
                // application cache without network access.
                List<String> imagesUrls = new ArrayList<>();
                for (Offer o : result) {
                    imagesUrls.add(o.getCarrierURL());
                }
                DownloadImageTask getImagesTask = new DownloadImageTask(imagesUrls, (MainApplication) getActivity().getApplication(), new ModelServiceResponse() {
                    @Override
                    public void onSuccess(final Object response) {
                        // The image task reports from its background thread, so the state change
                        // and rendering are moved to the main looper, which outlives the screen.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                // The list is stored only after the images are cached; an image
                                // failure still clears the flag but leaves _list null.
                                _list = result;
                                gettingOffers = false;
                                populateOffers();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                gettingOffers = false;
                                populateOffers();

                            }
                        });

                    }
                });
                getImagesTask.execute();

            }

            @Override
            public void onError(String errMsg) {
                // A service error marks the common source as failed; with no static offers, the
                // error message appears.
                gettingOffers = false;
                error = true;
                populateOffers();
            }
        });
    }

    /**
     * When static offers are disabled, only the flag is cleared and nothing is rendered here; the
     * common-offers callbacks render later, once both flags are clear.
     */
    private void loadStaticOffers() {
        if (!isAdded()) return;
        if (appOffersStatus.isStaticOffersEnabled()) {
            BusinessModel model = BusinessModel.getInstance(getFlow(), getActivity().getBaseContext());
            model.getStaticOffers(new ModelServiceResponse<List<StaticOffer>>() {
                @Override
                public void onSuccess(final List<StaticOffer> result) {
                    // Returns without touching the flags if the fragment was detached while the
                    // request ran.
                    if (!isAdded()) return;
                    // A null result counts as an empty success: the flag clears without marking an
                    // error.
                    if (result == null) {
                        gettingStaticOffers = false;
                        populateOffers();
                    } else {

                        // Banner URLs are cached the same way as the carrier images before the
                        // static list becomes visible.
                        List<String> imagesUrls = new ArrayList<>();
                        for (StaticOffer st : result) {
                            imagesUrls.add(st.getUrlBanner());
                        }
                        DownloadImageTask getImagesTask = new DownloadImageTask(imagesUrls, (MainApplication) getActivity().getApplication(), new ModelServiceResponse() {
                            @Override
                            public void onSuccess(final Object response) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        _staticOffers = result;
                                        gettingStaticOffers = false;
                                        populateOffers();
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        gettingStaticOffers = false;
                                        populateOffers();
                                    }
                                });

                            }
                        });
                        getImagesTask.execute();
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // Only a service failure counts toward the combined error message; an
                    // image-download failure does not set this.
                    errorStatic = true;
                    gettingStaticOffers = false;
                    populateOffers();
                }
            });
        } else {
            gettingStaticOffers = false;
        }
    }


    /**
     * Builds rows from _mergedList and picks the layout from each item's runtime type; items of
     * any other type leave convertView as the row.
     */
    public class OffersAdapter extends BaseAdapter {
        private MainApplication _mainApp;

        /**
         * Captures the application, whose image cache supplies the bitmaps for both row kinds.
         */
        public OffersAdapter() {
            _mainApp = (MainApplication) getActivity().getApplication();
        }

        @Override
        public int getCount() {
            return _mergedList.size();
        }

        @Override
        public Object getItem(int pos) {
            return _mergedList.get(pos);
        }

        /**
         * The position serves as the id, since the items carry no stable id here.
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * A new row is inflated on every call, and the tapped item is kept as the view's tag for
         * the click listener.
         */
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View vi = convertView;
            // The inflater comes from the activity's base context.
            final LayoutInflater inflater = LayoutInflater.from(getActivity().getBaseContext());
            if (_mergedList.get(pos) instanceof Offer) {
                vi = inflater.inflate(R.layout.item_offer, null);

                final OffersFragment.OffersAdapter.Holder holder = new OffersFragment.OffersAdapter.Holder();
                holder.discount_percentage_fixed = (TextView) vi
                        .findViewById(R.id.offers_item_discount);
                holder.discount_exaplanation = (TextView) vi
                        .findViewById(R.id.offers_item_discount_exaplanation);
                holder.passengers_qty = (TextView) vi
                        .findViewById(R.id.offers_item_discount_passengers);
                holder.company_img = (ImageView) vi
                        .findViewById(R.id.offers_item_company_img);
                holder.arrow_places = (ImageView) vi
                        .findViewById(R.id.offers_item_arrow_places);
                holder.departure = (TextView) vi
                        .findViewById(R.id.offers_item_departure);
                holder.arrive = (TextView) vi
                        .findViewById(R.id.offers_item_arrive);
                holder.date_range = (TextView) vi
                        .findViewById(R.id.offers_item_date_range);
                final Offer data = (Offer) _mergedList.get(pos);
                vi.setTag(data);
                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectOffer((Offer) v.getTag());
                    }
                });
                holder.discount_percentage_fixed.setText(data.getDiscountText());
                holder.discount_exaplanation.setText(getResources().getString(R.string.offers_list_item_discount));
                // The passenger count line appears only for counts above one; for example, a count
                // of 2 fills the format string with 2, while 1 hides the line.
                if (data.getQuantityDiscount() > 1) {
                    holder.passengers_qty.setText(String.format(getResources().getString(R.string.offers_list_item_passengers_qty), data.getQuantityDiscount()));
                    holder.passengers_qty.setVisibility(View.VISIBLE);
                } else {
                    holder.passengers_qty.setVisibility(View.GONE);
                }

                // Takes the bitmap cached by DownloadImageTask.
                holder.company_img.setImageBitmap(_mainApp.getServiceImage(data.getCarrierURL()));
                Parada placeDeparture = data.getPlaceDeparture();
                Parada placeArrival = data.getPlaceArrival();
                // With both places set, each shows its bare name beside the arrow. With only one
                // set, that one uses its "from" or "to" format, and the arrow and the other field
                // are hidden.
                if (placeDeparture != null) {
                    if (placeArrival == null) {
                        //Solo el place de salida
                        holder.departure.setText(String.format(getResources().getString(R.string.offers_list_item_from), placeDeparture.getDescripcion()));
                    } else {
                        holder.departure.setText(placeDeparture.getDescripcion());
                    }
                } else {
                    holder.departure.setVisibility(View.GONE);
                    holder.arrow_places.setVisibility(View.GONE);
                }

                // When only the arrival is set, it gets full width and margins because the
                // departure column is gone.
                if (placeArrival != null) {
                    if (placeDeparture == null) {
                        //Solo el place de llegada
                        holder.arrive.setText(String.format(getResources().getString(R.string.offers_list_item_to), placeArrival.getDescripcion()));
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        p.setMargins(0, 5, 5, 5);
                        holder.arrive.setLayoutParams(p);
                    } else {
                        holder.arrive.setText(placeArrival.getDescripcion());
                    }
                } else {
                    holder.arrive.setVisibility(View.GONE);
                    holder.arrow_places.setVisibility(View.GONE);
                }

                // Only the first and last entries are used, which treats the list as ordered.
                List<Long> dates = data.getPurchaseableDates();

                if (dates.size() > 0) {
                    Calendar startDate = DateUtils.getDateFromMillis(dates.get(0));
                    Calendar endDate = DateUtils.getDateFromMillis(dates.get(dates.size() - 1));
                    // Several dates show a range, such as three dates giving the first to the last
                    // in "dd MMM". One date uses the single-day text in "dd MMMM", and an empty
                    // list gives blank text.
                    if (dates.size() > 1) {
                        holder.date_range.setText(String.format(getResources().getString(R.string.offers_list_item_date_range), DateUtils.formatDate(startDate, "dd MMM"), DateUtils.formatDate(endDate, "dd MMM")));
                    } else {
                        holder.date_range.setText(String.format(getResources().getString(R.string.offers_list_item_date_one_day), DateUtils.formatDate(startDate, "dd MMMM")));
                    }

                } else {
                    holder.date_range.setText("");
                }

                holder.layout_left = vi.findViewById(R.id.offers_item_layout_left);
                holder.layout_right = vi.findViewById(R.id.offers_item_layout_right);

                // The runnable below runs after this layout pass, when the columns have been
                // measured.
                final View itemView = vi;
                // Igualamos la altura de ambas columnas una vez medidas
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        View itemLayoutLeft = itemView.findViewById(R.id.offers_item_layout_left);
                        View itemLayoutRight = itemView.findViewById(R.id.offers_item_layout_right);

                        int left = itemLayoutLeft.getMeasuredHeight();
                        int right = itemLayoutRight.getMeasuredHeight();

                        // Only the shorter column grows. For example, left 80 and right 120 set
                        // the left minimum height to 120, and equal heights change nothing.
                        if (left < right) {
                            itemLayoutLeft.setMinimumHeight(right);
                        } else if (left > right) {
                            itemLayoutRight.setMinimumHeight(left);
                        }
                    }
                });

            } else if (_mergedList.get(pos) instanceof StaticOffer) {
                // A static offer row is just its banner image; a tap goes to selectStaticOffer.
                vi = inflater.inflate(R.layout.item_static_offer, null);
                final StaticOffer data = (StaticOffer) _mergedList.get(pos);
                vi.setTag(data);
                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectStaticOffer((StaticOffer) v.getTag());
                    }
                });

                HolderStaticOffer holder = new HolderStaticOffer();

                holder.img = (ImageView) vi
                        .findViewById(R.id.static_offer_item_img);
                holder.img.setImageBitmap(_mainApp.getServiceImage(data.getUrlBanner()));
            }

            return vi;

        }

        /**
         * Fields of a common offer row. The layout fields are stored, but the height runnable
         * looks the columns up again.
         */
        public class Holder {
            ImageView company_img;
            ImageView arrow_places;
            TextView date_range;
            TextView discount_percentage_fixed;
            TextView discount_exaplanation;
            TextView passengers_qty;
            TextView departure;
            TextView arrive;

            View layout_left;
            View layout_right;
        }

        /**
         * The only field of a static offer row, its banner image.
         */
        public class HolderStaticOffer {
            ImageView img;
        }

    }

    /**
     * Downloads every listed image not yet in the application cache and then calls the response
     * once. The response runs on the background thread, so callers post their work to the main
     * looper.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

        List<String> imageUrls;
        MainApplication mainApp;
        ModelServiceResponse handler;

        public DownloadImageTask(List<String> imageUrls, MainApplication mainApp, ModelServiceResponse managerResponse) {
            this.imageUrls = imageUrls;
            this.mainApp = mainApp;
            this.handler = managerResponse;
        }

        /**
         * The varargs are ignored; the URLs come from the constructor.
         */
        protected Boolean doInBackground(String... urls) {
            try {
                for (String imageCommerceURL : imageUrls) {
                    //Lo descargamos si no esta cargado
                    if (!mainApp.hasServiceImage(imageCommerceURL)) {

                        try {
                            // Try-with-resources closes the stream even if decoding fails.
                            try (InputStream in = new URL(imageCommerceURL).openConnection().getInputStream()) {
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                mainApp.setServiceImage(imageCommerceURL, bitmap);
                            }

                        } catch (Exception e) {
                            // Each image failure is logged and skipped, so one bad URL does not
                            // stop the others or turn the result into an error.
                            AppLog.e("Offers", "Error downloading Image", e);
                        }
                    }
                }
                // Success is reported even when some images failed, so those rows may get no
                // bitmap.
                handler.onSuccess(null);
            } catch (Exception e) {
                AppLog.e("BussinesModel","downloadServiceImages",e);
                e.printStackTrace();
                // Reached only for exceptions outside the per-image handler; the caller then
                // clears its flag without storing the list.
                handler.onError(null);
            }

            // The result is always true; callers rely on the response callbacks instead.
            return true;
        }

        protected void onPostExecute(Bitmap result) {
        }
    }

}
