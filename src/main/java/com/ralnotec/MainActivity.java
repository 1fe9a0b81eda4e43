/*
 * Hosts every screen of the app: it sets up the toolbar, the side drawer and the notification
 * prompt, then hands fragment navigation to the NavigationManager that MainApplication shares
 * across activities. On creation it picks the starting screen. A NAVIGATION_TARGET extra wins
 * outright. Otherwise a buy flow may be created, an incoming web link is routed (sometimes by
 * relaunching this activity with that extra), and a pending trip jump or an empty fragment stack
 * falls back to the trips or buy flow. Drawer clicks, the back key, permission results and payment
 * results are forwarded to the same manager. An exception during creation or view inflation is
 * logged and the app is relaunched from its launcher intent.
 */
package com.ralnotec;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralnotec.db.StoredPreferences;
import com.ralnotec.dialogs.LoadingDialog;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.Trip;
import com.ralnotec.entities.enums.PurchaseFailedReasons;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.RegisterDeviceService;
import com.ralnotec.navigation.BaseFlow;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.navigation.FinishApplicationException;
import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.CDPExceptionHandler;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.routing.LinkManager;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, CTPushNotificationListener, InAppNotificationButtonListener {

    private static final String TAG = "MainActivity";
    /**
     * Request code that onActivityResult recognizes; results with this code go to the navigation
     * manager instead of the default handling.
     */
    public static final int PAYMENT_RESULT_CODE = 7;
    private TextView _timerText;
    /**
     * Holds the last requested timer visibility, so onCreateOptionsMenu can apply it when the menu
     * is inflated after setMenuOptions was called.
     */
    private boolean _timerVisible;
    /**
     * Becomes non-null once the options menu is inflated; setTime and setMenuOptions take that as
     * the signal that the timer view can be looked up.
     */
    private Menu _menu;
    private NavigationManager _navigationManager;
    /**
     * While true, onKeyDown swallows the back key so a running request cannot be left mid-way.
     */
    private boolean _isLoading;
    private LoadingDialog _loadingDialog;
    private Toolbar _toolbar;
    private LinearLayout toolbarMainContainer;
    private StoredPreferences storedPreferences;
    /**
     * navigateTo matches link paths against these three payment result paths, and forwards the
     * matched path to LinkManager without its leading folder.
     */
    private String SUCCESS = "/cdp/mp-cp-success-intent.aspx";
    private String FAIL = "/cdp/mp-cp-failure-intent.aspx";
    private String PENDING = "/cdp/mp-cp-pending-intent.aspx";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Must be assigned before requestNotificationPermission below, which reads and updates
            // these preferences.
            this.storedPreferences = new StoredPreferences(getBaseContext());
            // Registrar el manejador de excepciones no capturadas
            Thread.setDefaultUncaughtExceptionHandler(new CDPExceptionHandler(this.getApplication()));

            AnalyticsLog.INSTANCE.init(this);

            requestNotificationPermission();

            this.setContentView(R.layout.activity_main);

            _toolbar = findViewById(R.id.toolbar);
            toolbarMainContainer = findViewById(R.id.header_main_container);
            setSupportActionBar(_toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, _toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            StoredPreferences storedPreferences = new StoredPreferences(getBaseContext());

            // Registers the push id only when one is stored and it is not yet marked as
            // registered; the callbacks here only log the outcome.
            if (storedPreferences.isPushRegistered() == false && storedPreferences.getPushId() != null) {
                RegisterDeviceService registerDeviceService = new RegisterDeviceService(getBaseContext());
                registerDeviceService.execute(getBaseContext(), new BaseServiceResponse<Boolean>(){

                    @Override
                    public void onSuccess(Boolean response) {
                        AppLog.e(TAG, "PushId sended");
                    }

                    @Override
                    public void onError(String error) {
                        AppLog.e(TAG, "Error sending tag");
                    }
                });
            }

            // Initialize according to navigation manager policies
            _navigationManager = ((MainApplication)getApplication()).getNavigationManager(R.id.main_container);

            // On recreation the saved state goes to init; on a fresh start the launch intent's
            // extras replace it, so push payload keys such as "screen" reach the manager.
            Bundle fragmentArgs = savedInstanceState;

            if (savedInstanceState == null) {
                Intent initialIntent = getIntent();
                if (initialIntent != null && initialIntent.getExtras() != null) {
                    fragmentArgs = initialIntent.getExtras();
                }
            }
            _navigationManager.init(this, fragmentArgs);

            Intent activityIntent = getIntent();

            // navigateTo sets this extra when it relaunches the activity. The extra opens the
            // offers or trips flow, is removed so the same intent is not acted on twice, and the
            // rest of onCreate is skipped. Any other value skips the rest too, leaving only what
            // init opened.
            if (activityIntent != null && activityIntent.hasExtra("NAVIGATION_TARGET")) {
                String target = activityIntent.getStringExtra("NAVIGATION_TARGET");

                if ("NAVIGATE_TO_PROMOTIONS".equals(target)) {
                    this._navigationManager.createOffersFlow();
                } else if ("NAVIGATE_TO_TRIPS".equals(target)) {
                    this._navigationManager.createTripsFlow();
                }

                activityIntent.removeExtra("NAVIGATION_TARGET");
                return;
            }


            Log.d("DEEP_MainActivity", "No se encontró target. Procesando intent original.");

            // On a fresh start the buy flow exists before the deep link is handled, unless a push
            // named the screen that init opened.
            if(savedInstanceState == null && (fragmentArgs == null || !fragmentArgs.containsKey("screen"))){
                if (this._navigationManager != null){
                    this._navigationManager.createBuyFlow();
                }
            }

            // Links are routed only on a fresh start, so a rotation or other recreation does not
            // process the same link again.
            if (savedInstanceState == null) {
                navigateTo(activityIntent);
            }

            // A pending trip jump opens the trips flow and returns, skipping the empty-screen
            // fallback below.
            if (TemporalValues.INSTANCE.getGoToTrip()){
                navigateToTrip();
                return;
            }

            // Last fallback for a fresh start where nothing put a fragment on screen, for example
            // a push "screen" extra that init did not turn into a fragment.
            if (savedInstanceState == null && (_navigationManager != null && _navigationManager.getCurrentFragment() == null)) {
                AppLog.d("DEEP_MainActivity", "No hay deep link ni estado temporal. Create BuyFlow.");
                _navigationManager.createBuyFlow();
            }

        } catch (Exception e) {
            // Registrar el error
            AppLog.f(TAG, "AppCrash", e);

            // restartApp finishes this instance and starts the launcher intent, so a failed setup
            // is not left on screen.
            restartApp();
        }
    }

    private void navigateToTrip(){
        this._navigationManager.createTripsFlow();
    }

    /**
     * Routes a view intent by host and path; an intent without data does nothing. On the expected
     * host, the promotions and trips paths (with or without a trailing slash) become a target. The
     * payment result paths start LinkManager. Any other host is logged and ignored. On that host,
     * any path that yields no target and is not a payment path, the home path included, ends in
     * restartApp. For example, "/app/misviajes/" becomes NAVIGATE_TO_TRIPS and relaunches this
     * activity.
     */
    private void navigateTo(Intent activityIntent){
        Uri data = activityIntent.getData();

        if (data != null) {
            Boolean alreadyProcessed = false;
            String target = null;
            String host = data.getHost();
            String path = data.getPath();

            if ("www.travel-app.example".equals(host)) {
                if ("/app/promociones".equals(path) || "/app/promociones/".equals(path)) {
                    target = "NAVIGATE_TO_PROMOTIONS";
                } else if ("/app/misviajes".equals(path) || "/app/misviajes/".equals(path)) {
                    target = "NAVIGATE_TO_TRIPS";
                } else if ("/app/home/".equals(path) || "/app/home".equals(path)){
                    Log.i("DEEP_LINK", "Llego /app/home, no se requiere acción de navegación específica.");
                } else if (SUCCESS.equals(path) || FAIL.equals(path) || PENDING.equals(path)) {
                    // Marks the link as handled so the branch below neither relaunches nor
                    // restarts after LinkManager was started.
                    alreadyProcessed = true;
                    Intent intent = new Intent(getBaseContext(), LinkManager.class);
                    intent.putExtra("MP_RESULT", path.replace("/cdp/", ""));
                    startActivity(intent);
                } else {
                    Log.w("DEEP_LINK", "Path no manejado: " + path);
                }
            } else {
                Log.w("DEEP_LINK", "Host desconocido");
                return;
            }

            if (target != null && !alreadyProcessed){
                // Habrir la mainActivity
                Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);

                // Limpiar la pila de actividades y poner esta al inicio
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                mainIntent.putExtra("NAVIGATION_TARGET", target);

                Log.w("DEEP_LINK_MANAGER", "Target cargado: " + target);

                // This instance finishes before the replacement starts, so two copies do not stay
                // on the back stack.
                this.finish();
                this.startActivity(mainIntent);
            } else if (!alreadyProcessed){
                restartApp();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(applyCustomConfiguration(newBase));
    }

    /**
     * Copies the current configuration and pins fontScale to 1.0, so the system font size setting
     * does not resize text; attachBaseContext applies it before any resource is loaded.
     */
    private Context applyCustomConfiguration(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    /**
     * Takes a color resource id and resolves it; the LikeBanner variant below takes an already
     * resolved ARGB value.
     */
    public void changeToolbarBackgroundColor(Integer color) {
        toolbarMainContainer.setBackgroundColor(getResources().getColor(color));
    }

    public void changeToolbarBackgroundColorLikeBanner(Integer color) {
        toolbarMainContainer.setBackgroundColor(color);

    }

    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 1001;

    /**
     * The home flag is cleared and the counter raised before the permission check, so the flag is
     * used up even when notifications are already allowed. On Android 13 and up, the
     * POST_NOTIFICATIONS runtime permission decides whether to prompt. Older versions have no such
     * permission, so the system's enabled switch for this app decides.
     */
    private void requestNotificationPermission() {
        if (storedPreferences.showNotificationRequestOnHome()) {
            storedPreferences.setShowNotificationRequestOnHome(false);

            storedPreferences.incrementNotificationRequestCounter();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // En Android 13 o superior, verificamos si el permiso está otorgado.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    showRequest();
                }
            } else {
                if (!areNotificationsEnabled()) {

                    showRequest();
                }
            }
        }
    }

    private boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    //Solo para versiones anteriores a 13
    private void showRequestToSettings() {
        // Opens the system notification settings page for this package, since older versions have
        // no runtime permission to request.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    /**
     * Shows a custom prompt. Activate asks for the runtime permission on Android 13 and up, with
     * the answer arriving in onRequestPermissionsResult, and opens settings on older versions.
     * Both buttons dismiss the dialog; being cancelable, back or an outside tap also closes it
     * without acting.
     */
    private void showRequest() {
        // Inflar el diseño personalizado del diálogo
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_request_notification_permission);
        dialog.setCancelable(true);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // Fondo transparente
        }

        // Referencias a vistas dentro del layout
        PrimaryButtonComponent btnActivate = dialog.findViewById(R.id.btn_activate);
        Button btnRemindLater = dialog.findViewById(R.id.btn_remind_later);

        // Configurar botones
        btnActivate.setOnClickListener(view -> {
            // Botón "Activar"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Activar notificaciones en Android 13+
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
            } else {
                // Redirigir a ajustes para versiones anteriores
                showRequestToSettings();
            }
            dialog.dismiss();
        });

        btnRemindLater.setOnClickListener(view -> {
            // Botón "Recordar más tarde"
            dialog.dismiss();
        });

        // Mostrar el diálogo
        dialog.show();
    }

    @Override
    public android.view.View onCreateView(String name, Context context, AttributeSet attrs) {
        // Any exception while the activity inflates a view is logged and triggers restartApp; null
        // is then returned for that view.
        try {
            return super.onCreateView(name, context, attrs);
        } catch (Exception e) {
            // Registrar el error
            AppLog.f(TAG, "AppCrash", e);
            restartApp();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // A true "search" extra resets to the buy flow on resume. It is removed afterwards so
            // later resumes of the same intent do not reset again; failures are only printed.
            Bundle b = this.getIntent().getExtras();
            // clear selected trip
            if (b != null && b.getBoolean("search", false) == true) {
                createBuyFlow();
                this.getIntent().removeExtra("search");
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * The timer view is looked up lazily and only once the menu exists; calls made before that
     * have no effect.
     */
    public void setTime(String time){
        // the code will crashed when set text of the null textview, to address the runtime error, we should check if the _menu is not null
        if (_menu != null && _timerText == null){
            _timerText = findViewById(R.id.app_bar_main_timer);
        }
        if (_timerText != null){
            _timerText.setText(time);
        }
    }

    public void setMenuVisibility(Boolean visible) {
        _toolbar.setVisibility(visible? android.view.View.VISIBLE: android.view.View.GONE);
    }

    public NavigationManager getNavigationManager() {
        if (this._navigationManager == null){
            _navigationManager = ((MainApplication)getApplication()).getNavigationManager(R.id.main_container);
        }
        _navigationManager.setActivity(this);

        return _navigationManager;
    }

    public  void setMenuOptions(boolean visible){
        // The visibility is stored first, so a call made before the menu exists is still applied
        // by onCreateOptionsMenu.
        _timerVisible = visible;
        if (_menu != null && _timerText == null){
            _timerText = findViewById(R.id.app_bar_main_timer);
        }
        if (_timerText != null){
            _timerText.setVisibility(visible? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_buy, menu);
        _menu = menu;
        // Reapplies the stored timer visibility to the freshly inflated menu.
        setMenuOptions(_timerVisible);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == PAYMENT_RESULT_CODE) {
            _navigationManager.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_POST_NOTIFICATIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppLog.d(TAG, "Permiso de notificaciones concedido");
            } else {
                AppLog.d(TAG, "Permiso de notificaciones denegado");
                Toast.makeText(this, "Las notificaciones están desactivadas. Puedes activarlas en Ajustes.", Toast.LENGTH_SHORT).show();
            }
        }

        // Every permission result, the notification one included, is also forwarded to the
        // navigation manager.
        _navigationManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Requires a current fragment, since its flow is read first. A buy flow that has moved past
     * the search screen is cleaned with FLOW_CHANGED and the top back stack entry is popped before
     * a new buy flow starts. From the search screen, the new flow is created directly.
     */
    public void createBuyFlow() {
        BaseFlow currentFlow = _navigationManager.getCurrentFragment().getFlow();
        BaseFragment currentFragment = _navigationManager.getCurrentFragment();
        if (currentFlow instanceof BuyFlow && !(currentFragment instanceof SearchFragment)) {
            ((BuyFlow) currentFlow).clean(PurchaseFailedReasons.FLOW_CHANGED);
            getSupportFragmentManager().popBackStack();
        }
        _navigationManager.createBuyFlow();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Assumes a fragment is on screen whenever the drawer can be opened, since getFlow is
        // called on it without a null check.
        BaseFlow currentFlow = _navigationManager.getCurrentFragment().getFlow();
        BaseFragment currentFragment = _navigationManager.getCurrentFragment();

        if (id == R.id.nav_main) {
            // The same cleanup as createBuyFlow: an unfinished purchase is abandoned with
            // FLOW_CHANGED before a fresh buy flow starts.
            if (currentFlow instanceof BuyFlow && !(currentFragment instanceof SearchFragment)) {
                ((BuyFlow) currentFlow).clean(PurchaseFailedReasons.FLOW_CHANGED);
                getSupportFragmentManager().popBackStack();
            }
            _navigationManager.createBuyFlow();
        } else if (id == R.id.nav_mytrips || id == R.id.nav_return_ticket) {
            _navigationManager.createTripsFlow();
        } else if (id == R.id.nav_promotions) {
            _navigationManager.createOffersFlow();
        } else if (id == R.id.nav_view) {
        } else if (id == R.id.nav_help){
            _navigationManager.createHelpFlow();
        } else if (id == 123123123) {
            AppLog.toggleServiceDebug();
        }


        // The drawer closes after every selection; returning true shows the tapped item as
        // selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    public void createTripsFlow(Trip selectedTrip){
            _navigationManager.createTripsFlow(selectedTrip);
    }

    /**
     * The dialog is built once on first use and reused by later calls; hiding before it was ever
     * created does nothing.
     */
    public void showProgress(boolean loading) {
        _isLoading = loading;
        if (_isLoading) {
            if (_loadingDialog == null) {
                _loadingDialog = new LoadingDialog(this);

                _loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                _loadingDialog.setContentView(R.layout.dialog_loading);

                _loadingDialog.setTitle(null);
                _loadingDialog.setBackground(R.id.main_loading_bg, R.id.main_loading_bg2);
            }
            _loadingDialog.show();
            _loadingDialog.start();
        } else {
            if (_loadingDialog != null) {
                _loadingDialog.close();
            }
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back is handled in this order: swallowed while loading; the whole task finished from the
        // search screen; the drawer closed if it is open; otherwise the manager's goBack result is
        // returned. FinishApplicationException finishes the activity and falls through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {


            if (_isLoading){
                return true;
            }

            if (_navigationManager.getCurrentFragment() instanceof SearchFragment) {
                finishAffinity();
                return true;
            }

            try {

                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;
                }

                return this._navigationManager.goBack();
            } catch (FinishApplicationException e) {
                this.finish();
            }
        }



        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty so the default back handling does not finish the activity; back is fully handled
     * in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Relaunches through the package's launcher intent with NO_HISTORY and CLEAR_TOP, finishing
     * this instance first.
     */
    private void restartApp() {
        Context context = getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        this.finish();

        this.startActivity(intent);
    }

    /**
     * The CleverTap in-app button and push payload callbacks take no action here.
     */
    @Override
    public void onInAppButtonClick(HashMap<String, String> payload) {
    }

    @Override
    public void onNotificationClickedPayloadReceived(HashMap<String, Object> payload) {

    }


}
