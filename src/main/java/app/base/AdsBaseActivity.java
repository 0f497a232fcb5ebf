/*
 * Base activity for screens that tie together the ad-free in-app purchase, ad-consent handling,
 * server ad loading, user registration and some navigation and toast helpers. Billing, the consent
 * SDK and the remote consent service form one path. A connectivity broadcast or a restore call
 * connects the billing client and the cached purchases are checked. When no ad-free purchase
 * exists, the consent status is resolved, possibly through a server-configured dialog, and
 * outcomes are reported through the subclass listener's onComplete. Results are stored as AppPref
 * flags, which the receiver reads to skip the whole check once ads are removed or consent is set,
 * while a static list of started activity names with a delayed check keeps the application's
 * background flag current.
 */
package app.base;

import android.Manifest;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;

import app.listener.BaseActivityConfig;
import app.listener.ConsentLoadListener;
import app.media.util.ActivityUtils;
import app.media.util.AdCacheStorage;
import app.media.util.AppPaths;
import app.media.util.MediaUtils;
import app.media.util.Logger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.model.Consent;
import com.common.module.model.ConsentResponse;
import com.common.module.storage.AppPref;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity;
import com.jalsavan.videomakerapp.application.BaseApplication;
import com.jalsavan.videomakerapp.datalayers.model.api.RegisterUserResponse;
import com.jalsavan.videomakerapp.datalayers.model.gallery.FinalImageModel;
import com.jalsavan.videomakerapp.datalayers.model.theme.ImageModel;
import com.jalsavan.videomakerapp.datalayers.model.theme.Theme;
import com.jalsavan.videomakerapp.datalayers.retrofit.ApiInterface;
import com.jalsavan.videomakerapp.datalayers.retrofit.RetrofitProvider;
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface;
import com.jalsavan.videomakerapp.datalayers.serverad.OnAdLoaded;
import com.jalsavan.videomakerapp.service.AssetsService;
import com.jalsavan.videomakerapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AdsBaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Supplies the listener told when the purchase or consent flow has settled. Every call site
     * checks it for null, so a subclass may return null to ignore those results. It is fetched
     * again at each use rather than cached.
     */
    protected abstract BaseActivityConfig getConsentListener();

    /**
     * Layout to inflate in onCreate; returning null leaves the content view unset so the subclass
     * can set it itself.
     */
    protected abstract Integer getLayoutId();

    /**
     * Set true while fetchConsent waits for the consent service and cleared when it answers or
     * fails, so callers can read it to avoid a second fetch.
     */
    public boolean consentFetchInProgress;
    /**
     * Created lazily by the receiver, purchaseAdFree and connectBillingAndRestore, and shared by
     * every billing call in this class; connectBillingAndRestore always replaces it with a new
     * client.
     */
    private BillingClient billingClient;
    /**
     * Names of started activities across all instances, kept static so one activity's onStop and
     * another's onStart meet in the same list; a class started twice appears twice and each onStop
     * removes one entry.
     */
    public static ArrayList<String> activeClasses = new ArrayList<>();
    public static Handler handler = new Handler();
    /**
     * Runs one second after any start or stop; an empty list means no activity of this base class
     * is visible, so the app is marked as in background. Example: when A opens B, B's onStart adds
     * B and then A's onStop removes A, leaving one entry, so the flag is cleared or stays false.
     */
    public Runnable foregroundCheckTask = new Runnable() {
        @Override
        public void run() {

            if (activeClasses.size() == 0)
                BaseApplication.isAppInBackground = true;
            else if (BaseApplication.isAppInBackground) {
                BaseApplication.isAppInBackground = false;
            }
        }
    };
    public String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public final int storageRequestCode = 1210;

    /**
     * Guards against fetching and showing the consent dialog twice; set by
     * fetchConsentAndShowDialog and cleared on failure or when the dialog is dismissed.
     */
    boolean consentRequestActive = false;


    /**
     * Registered in onStart and removed in onStop, so purchase checks run only while this activity
     * is visible.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // on connectivity change, re-check purchases unless ads are removed or consent is already set

            if (AppPref.getInstance(AdsBaseActivity.this).getValue("REMOVE_ADS_KEY", false)
                    || AppPref.getInstance(AdsBaseActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
                return;
            }

            // The client must exist before the ready check below; it reports purchase changes to
            // onPurchasesUpdated on this activity.
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(AdsBaseActivity.this)
                        .setListener(AdsBaseActivity.this).enablePendingPurchases().build();
            }
            // When the client is already connected nothing more happens here; only a new
            // successful connection leads to checkExistingPurchases.
            if (!billingClient.isReady()) {
                billingClient.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Setup failures and disconnects are ignored, so the next connectivity
                        // broadcast is what tries again.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            checkExistingPurchases();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getLayoutId() == null)
            return;

        setContentView(getLayoutId());
    }


    /**
     * Starts the ad-free purchase. When the client is not connected it connects first and calls
     * itself again once setup reports OK, so a failed setup ends the attempt without notice.
     */
    public void purchaseAdFree() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(AdsBaseActivity.this)
                    .setListener(AdsBaseActivity.this)
                    .enablePendingPurchases().build();
        }
        if (billingClient != null && billingClient.isReady()) {

            List<String> skuList = new ArrayList<>();
            // Only the "ad_free" in-app product is queried, and only a matching result launches
            // the billing flow; an error code or a null list does nothing.
            skuList.add("ad_free");

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(
                    params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(
                                BillingResult billingResult,
                                List<SkuDetails> skuDetailsList
                        ) {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    skuDetails.getPrice();
                                    if ("ad_free".equals(sku)) {
                                        launchPurchaseFlow(skuDetails);
                                    }
                                }
                            }
                        }
                    });
        } else {
            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchaseAdFree();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Runs after an unacknowledged ad-free purchase has been sent for acknowledgement. Only an OK
     * result stores the ad-free state, clears the pending flag and tells the subclass listener, so
     * a failed acknowledgement leaves the stored flags as they were.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = billingResult -> {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Purchase acknowledged, handle the unlocked content

            AppPref.getInstance(AdsBaseActivity.this).setValue("EEA_USER", false);
            // With REMOVE_ADS_KEY true the connectivity receiver stops its checks no matter what
            // this consent key holds.
            AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY",
                    false);
            AppPref.getInstance(AdsBaseActivity.this).setValue("REMOVE_ADS_KEY", true);
            AppPref.getInstance(AdsBaseActivity.this).setValue("IS_PURCHASE_PENDING", false);

            if (getConsentListener() != null) {
                getConsentListener().onComplete();
            }
        }
    };


    /**
     * Applies each purchase of the "ad_free" product by its state and skips other products. A
     * purchased item still needing acknowledgement is stored only once acknowledgeListener sees
     * OK, while an already acknowledged one is stored at once. An unspecified state keeps ads on
     * with consent marked set, and a pending one only raises IS_PURCHASE_PENDING.
     */
    private void handlePurchases(List<Purchase> purchases) {
        // Iterate through the purchases and grant access to purchased items
        for (Purchase purchase : purchases) {
            String sku = purchase.getSku();
            if ("ad_free".equals(sku) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    // Start the acknowledgment process

                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

                    // Acknowledgement is asynchronous; the stored flags change later in
                    // acknowledgeListener.
                    billingClient.acknowledgePurchase(params, acknowledgeListener);
                } else {
                    // The purchase is already acknowledged, handle the unlocked content
                    AppPref.getInstance(AdsBaseActivity.this).setValue("EEA_USER", false);
                    AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY",
                            false);
                    AppPref.getInstance(AdsBaseActivity.this).setValue("REMOVE_ADS_KEY",
                            true);

                    if (getConsentListener() != null) {
                        getConsentListener().onComplete();
                    }
                }
            } else if ("ad_free".equals(sku) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // An unspecified state counts as not owned: ads stay on, and marking consent set
                // keeps the connectivity receiver from checking again.
                AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY",
                        true);
                AppPref.getInstance(AdsBaseActivity.this).setValue("REMOVE_ADS_KEY",
                        false);
                AppPref.getInstance(AdsBaseActivity.this).setValue("IS_PURCHASE_PENDING", false);
            } else if ("ad_free".equals(sku) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // Other flags are left unchanged while pending, so ads remain until a later update
                // reports PURCHASED.
                AppPref.getInstance(AdsBaseActivity.this).setValue("IS_PURCHASE_PENDING", true);
            }
        }
    }

    /**
     * Billing reports the result of each purchase flow here. OK with a list goes to
     * handlePurchases, and ITEM_ALREADY_OWNED reads the purchases cached by the client and applies
     * them. Any other code, such as a user cancel, only notifies the listener so the caller can
     * continue without the purchase.
     */
    @Override
    public void onPurchasesUpdated(
            BillingResult billingResult,
            @Nullable List<Purchase> purchases
    ) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The item is already owned: retrieve the purchase list and handle it
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();
            if (purchaseList != null) {
                handlePurchases(purchaseList);
            }
        } else {
            // Purchase error or cancellation
            if (getConsentListener() != null) {
                getConsentListener().onComplete();
            }
        }
    }

    /**
     * Takes details returned by querySkuDetailsAsync; the purchase result arrives later in
     * onPurchasesUpdated.
     */
    private void launchPurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        billingClient.launchBillingFlow(AdsBaseActivity.this, flowParams);
    }

    /**
     * Registers the receiver and this activity's name each time it becomes visible, mirrored step
     * for step in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();

        registerConnectivityReceiver();
        registerRunningActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart; unregistering a receiver that is not registered
        // throws, so the two calls must stay balanced.
        unregisterReceiver(connectivityReceiver);
        unregisterRunningActivity();
    }

    private void registerConnectivityReceiver() {
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both network and Wi-Fi state changes trigger the purchase check.
        connFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, connFilter);
    }

    /**
     * Removing the name and re-posting the check restarts its one-second delay, so a quick stop
     * followed by another start is judged only after both have happened.
     */
    private void unregisterRunningActivity() {
        activeClasses.remove(getClass().getName());
        handler.removeCallbacks(foregroundCheckTask);
        handler.postDelayed(foregroundCheckTask, 1000);
    }

    private void registerRunningActivity() {
        activeClasses.add(getClass().getName());
        // Removing the pending check first keeps only one check queued on the shared handler.
        handler.removeCallbacks(foregroundCheckTask);
        handler.postDelayed(foregroundCheckTask, 1000);
    }

    /**
     * Called once billing setup succeeds. When the client is ready it looks for an "ad_free" entry
     * among the cached in-app purchases. A match stores the ad-free state and notifies the
     * listener without touching consent; otherwise consent is resolved through updateConsentInfo.
     * If the client is not ready, the listener is notified and nothing is stored.
     */
    private void checkExistingPurchases() {
        if (billingClient != null && billingClient.isReady()) {
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();

            if (purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    // Any purchase of this product matches here, whatever its purchase state.
                    if (purchase.getSku().equals("ad_free")) {
                        // User has already purchased the 'ad_free' item
                        AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY",
                                false);
                        AppPref.getInstance(AdsBaseActivity.this).setValue("REMOVE_ADS_KEY", true);

                        if (getConsentListener() != null) {
                            getConsentListener().onComplete();
                        }
                        return;
                    }
                }

            } else {

                // With a null list the listener is notified here and control still falls through
                // to updateConsentInfo below.
                if (getConsentListener() != null) {
                    getConsentListener().onComplete();
                }
            }
            // No 'ad_free' purchase found
            updateConsentInfo();
        } else {
            if (getConsentListener() != null) {
                getConsentListener().onComplete();
            }
        }
    }

    /**
     * Resolves ad consent. When IS_FROM_PLAY_STORE is set, the consent SDK is asked for the user's
     * status and location. Users in or possibly in the EEA go through applyConsentStatus, and
     * others are treated as non-EEA. Without that flag the SDK is not asked and the non-EEA path
     * runs directly, while a failed SDK update only notifies the listener.
     */
    public void updateConsentInfo() {
        if (AppPref.getInstance(AdsBaseActivity.this).getValue("IS_FROM_PLAY_STORE",
                false)) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    if (ConsentInformation.getInstance(AdsBaseActivity.this).isRequestLocationInEeaOrUnknown()) {
                        // EEA Logic
                        applyConsentStatus(consentStatus);

                    } else {
                        applyNonEeaConsent();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    if (getConsentListener() != null) {
                        getConsentListener().onComplete();
                    }
                }
            });
        } else {
            applyNonEeaConsent();
        }
    }

    /**
     * Marks the user as EEA. A personalized or non-personalized status already known to the SDK is
     * stored and reported at once. An unknown status fetches the server's consent texts and asks
     * the user, and the listener is then notified from the dialog buttons or from a failed fetch.
     */
    private void applyConsentStatus(ConsentStatus consentStatus) {

        AppPref.getInstance(AdsBaseActivity.this).setValue("EEA_USER", true);

        if (consentStatus == ConsentStatus.PERSONALIZED) {
            ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
            AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY",
                    true);
            if (getConsentListener() != null) {
                getConsentListener().onComplete();
            }
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY",
                    true);
            AppPref.getInstance(AdsBaseActivity.this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY"
                    , true);
            if (getConsentListener() != null) {
                getConsentListener().onComplete();
            }
        } else if (consentStatus == ConsentStatus.UNKNOWN) {
            // If a fetch or dialog is already under way nothing happens here; that earlier request
            // is the one that reports back to the listener.
            if (!consentRequestActive) {
                fetchConsentAndShowDialog(getConsentListener());
            }
        }
    }

    /**
     * Outside the EEA no dialog is needed, so consent is marked set at once and the listener is
     * told.
     */
    private void applyNonEeaConsent() {

        AppPref.getInstance(AdsBaseActivity.this).setValue("EEA_USER", false);
        AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY", true);

        if (getConsentListener() != null) {
            getConsentListener().onComplete();
        }
    }

    /**
     * Schedules AssetsService as a job when the network is up, an access token is stored and no
     * running instance of the service is reported. The job id is fixed at 0, so scheduling again
     * replaces any pending job with that id instead of adding another.
     */
    protected void scheduleAssetsService() {
        if (!MediaUtils.isNetworkAvailable(this))
            return;
        String token = AppPref.getInstance(this).getValue("accessToken", null);
        if (token != null && (AssetsService.getInstance() == null || !AssetsService.getInstance().running)) {
            Logger.log("call ", "made");
            ComponentName componentName = new ComponentName(this, AssetsService.class);
            JobInfo.Builder builder = new JobInfo.Builder(0, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false);
            // Before API 23 the typed getSystemService overload does not exist, so the service is
            // looked up by name and cast.
            JobScheduler scheduler = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? getSystemService(JobScheduler.class)
                    : (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(builder.build());
        }
    }

    /**
     * Plain start with no transition and without finishing this activity.
     */
    public void launchActivity(Intent intent) {
        launchActivityWithTransition(intent, null, "", false, false, false, 0, 0);
    }

    /**
     * With a shared view on API 21 or later, a scene transition keyed by transitionName is used
     * and the custom and fade options are ignored. Otherwise the activity starts normally, then
     * the given enter and exit animations and the fade helper are applied when requested. When
     * finish is set, this activity closes after the start. Any exception, such as no activity
     * matching the intent, is printed and swallowed.
     */
    public void launchActivityWithTransition(
            Intent intent, View view,
            String transitionName,
            boolean applyCustomAnimation, boolean finish,
            boolean transitionFade, int transitionEnter, int transitionExit
    ) {
        try {
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(AdsBaseActivity.this,
                        view, transitionName);
                startActivity(intent, options.toBundle());
                if (finish)
                    finish();
            } else {
                startActivity(intent);
                if (applyCustomAnimation) {
                    overridePendingTransition(transitionEnter, transitionExit);
                }
                if (transitionFade) {
                    ActivityUtils.applyTransitionAnimation(AdsBaseActivity.this);
                }

                if (finish) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchActivityAndFinish(Intent intent, boolean finish) {
        launchActivityWithTransition(intent, null, "", false, finish
                , false, 0, 0);
    }

    /**
     * Ensures an access token exists. A stored non-empty token leads straight to scheduling the
     * assets job; otherwise the server registration is called and its token stored before
     * scheduling. The response is observed on a new background thread rather than the main thread,
     * so views must not be touched in these callbacks.
     */
    public void registerUserIfNeeded(ThemeApiInterface apiInterface) {
        if (!TextUtils.isEmpty(AppPref.getInstance(this).getValue("accessToken", ""))) {
            scheduleAssetsService();
            return;
        }

        apiInterface.registerUser()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<Response<RegisterUserResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<RegisterUserResponse> responseBody) {
                        // A non-success response or one with no body is logged using the error
                        // body when present, and no token is stored, so the next call tries
                        // registration again.
                        if (!responseBody.isSuccessful() || responseBody.body() == null) {
                            // a success without a body has no error body either
                            RegisterUserResponse errorResponse = responseBody.errorBody() == null ? null
                                    : new Gson().fromJson(responseBody.errorBody().charStream(), RegisterUserResponse.class);
                            Logger.log("Register User", errorResponse == null ? "no body" : errorResponse.getMessage());
                            return;
                        }
                        RegisterUserResponse response = responseBody.body();
                        Logger.log("Register User Response", response.getMessage());

                        // The server can answer with a successful status while flagging an error
                        // in the body; only a non-error body supplies the token.
                        if (!response.isError()) {
                            Logger.log("FCM token called token", "token received");

                            AppPref.getInstance(AdsBaseActivity.this).setValue("accessToken", response.getData().getToken());
                            scheduleAssetsService();

                        } else {
                            Logger.log("FCM token called", response.getMessage());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("Register User Response", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Fetches the server ad configuration and caches it. The listener gets true only when the
     * first data entry holds at least one ad and the response has been stored. Without network it
     * returns early and the listener is not called.
     */
    public void loadServerAds(OnAdLoaded listener) {
        if (!MediaUtils.isNetworkAvailable(this))
            return;
        ApiInterface adService = RetrofitProvider.createAdService(ApiInterface.class);
        Call<AdDataResponse> cal = adService.getServerAdsUsingAppKey("YOUR_APP_KEY");

        cal.enqueue(new Callback<AdDataResponse>() {
            @Override
            public void onFailure(@NonNull Call<AdDataResponse> call, @NonNull Throwable t) {
                if (listener != null) {
                    listener.adLoad(false);
                }
                Logger.log("error", "" + t.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call<AdDataResponse> call
                    , @NonNull Response<AdDataResponse> response) {
                if (response.body() != null) {
                    try {
                        AdDataResponse mResponse = response.body();
                        if (mResponse != null) {
                            if (mResponse.getIsError() || mResponse.getData() == null) {
                                if (listener != null) {
                                    listener.adLoad(false);
                                }
                                return;
                            }
                            // Only the first entry of the data list is inspected; an exception
                            // here, such as from an empty list, is caught below and printed, and
                            // the listener is not called.
                            List<AdsOfThisCategory> adsOfThisCategory = mResponse.getData().get(
                                    0).getAdsOfThisCategory();


                            // Only whether a change status is present is kept, as a true or false
                            // flag; its value itself is not stored.
                            if (mResponse.getChangeStatus() != null) {
                                AppPref.getInstance(AdsBaseActivity.this).setValue("isStatusChanged", true);
                            } else {
                                AppPref.getInstance(AdsBaseActivity.this).setValue("isStatusChanged", false);
                            }
                            if (adsOfThisCategory.size() > 0) {
                                // The old cache is cleared before the whole response, not just
                                // this category's ads, is saved as JSON.
                                AdCacheStorage.clearAdCache(AdsBaseActivity.this);
                                String responseJson = new GsonBuilder().create().toJson(mResponse);
                                AdCacheStorage.saveAdCache(AdsBaseActivity.this, responseJson);
                                if (listener != null) {
                                    listener.adLoad(true);
                                }
                            } else if (listener != null) {
                                listener.adLoad(false);
                            }
                        } else if (listener != null) {
                            listener.adLoad(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (listener != null) {
                    listener.adLoad(false);
                }
            }
        });
    }

    /**
     * Loads the server's consent texts and shows the non-cancellable consent dialog.
     * consentRequestActive stays true until the dialog is dismissed or the request fails. The
     * listener is notified by the chosen button or by the failure path.
     */
    public void fetchConsentAndShowDialog(BaseActivityConfig listener) {
        consentRequestActive = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("appName", getString(R.string.app_name));
        params.put("accountName", "ExampleStudio");
        ApiInterface consentService = RetrofitProvider.createConsentService(ApiInterface.class);
        Call<Consent> consent = consentService.getConsent(params);
        consent.enqueue(new Callback<Consent>() {
            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                consentRequestActive = false;
                // as when the consent information fails, the caller goes on without a choice
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                // a refused request has no consent texts to show
                if (response.body() == null) {
                    // A missing body, for example from an error status, is handled the same way as
                    // a network failure: the flag is cleared and the listener notified.
                    onFailure(call, null);
                    return;
                }
                // The response is also stored in the static AppPaths field, replacing any earlier
                // value.
                AppPaths.consent = response.body();
                showConsentDialog(false, listener, response.body());
            }
        });
    }

    /**
     * Loads the consent texts without showing a dialog. The listener is called only on success, so
     * a failure just clears consentFetchInProgress and the caller hears nothing.
     */
    public void fetchConsent(ConsentLoadListener listener) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("appName", getString(R.string.app_name));
        params.put("accountName", "ExampleStudio");

        ApiInterface consentService = RetrofitProvider.createConsentService(ApiInterface.class);

        Call<Consent> consent = consentService.getConsent(params);
        consentFetchInProgress = true;
        consent.enqueue(new Callback<Consent>() {
            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                consentFetchInProgress = false;
            }

            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                // a refused request loads no consent, so there is no policy to open
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                AppPaths.consent = response.body();
                listener.onConsentLoaded();
                // The flag is cleared only after the listener returns, so code run from
                // onConsentLoaded still sees the fetch as in progress.
                consentFetchInProgress = false;
            }
        });
    }

    /**
     * Reports the user's button choice to the consent service; the request is fire-and-forget and
     * both outcomes are ignored.
     */
    public void postConsentSelection(String button) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("button", button);
        params.put("packageName", getPackageName());
        params.put("accountName", "ExampleStudio");
        ApiInterface consentService = RetrofitProvider.createConsentService(ApiInterface.class);
        Call<ConsentResponse> response = consentService.postSelection(params);
        response.enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ConsentResponse> call,
                                   Response<ConsentResponse> response) {

            }
        });
    }

    /**
     * The toast helpers show nothing when canShow is false, letting callers pass a condition
     * instead of wrapping each call.
     */
    public void showToast(String message, boolean canShow) {
        showToastWithDuration(message, canShow, Toast.LENGTH_LONG);
    }

    public void showToastWithDuration(String message, boolean canShow, int toastDuration) {
        if (canShow) {
            Toast.makeText(this, message, toastDuration).show();
        }
    }

    public void showToastWithGravity(String message, boolean canShow, int toastDuration, int gravity) {
        if (canShow) {
            Toast toast = Toast.makeText(this, message, toastDuration);
            // Offsets are zero, so the toast sits exactly at the given gravity.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }


    public void showSuppressedToast(String message) {
        showToastWithGravity(message, false, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public void showCenteredLongToast(String message, boolean canShow) {
        showToastWithGravity(message, canShow, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public void showCenteredShortToast(String message, boolean canShow) {
        showToastWithGravity(message, canShow, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Builds the consent dialog from the server texts, with closeOption deciding whether back
     * press or an outside touch can close it. The in-app and non-personalized options are hidden
     * when their button texts are empty. The learn-more text is expected to hold two parts split
     * by '#': the first becomes the privacy heading and the second the underlined link.
     */
    public void showConsentDialog(boolean closeOption, final BaseActivityConfig config,
                                  Consent consent) {
        final Dialog alertDialog = new Dialog(this, com.module.R.style.TransparentBackground);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(com.jalsavan.videomakerapp.R.layout.dialog_user_consent);
        alertDialog.setCancelable(closeOption);
        TextView tvTitle = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvTitle);
        TextView tvCare = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvCare);
        TextView tvNonPersonalize = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvNonPersonalize);
        TextView tvAskToContinue = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvAskToContinue);
        TextView tvDesc = alertDialog.findViewById(com.module.R.id.tvDesc);
        TextView tvLearnMore = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvLearnMore);
        TextView tvPrivacyTitle = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvPrivacyTitle);
        TextView tvContinue = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvContinue);
        TextView tvInApp = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.tvInApp);
        CardView cvNonPersonalize = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.cvNonPersonalize);
        CardView cvInApp = alertDialog.findViewById(com.jalsavan.videomakerapp.R.id.cvInApp);
        tvLearnMore.setPaintFlags(tvLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (TextUtils.isEmpty(consent.getData().getAccount().getButton3())) {
            cvInApp.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(consent.getData().getAccount().getButton2())) {
            cvNonPersonalize.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(consent.getData().getAccount().getButton3())) {
            tvInApp.setText(consent.getData().getAccount().getButton3());
        }
        tvTitle.setText(consent.getData().getAccount().getTitle());
        tvCare.setText(consent.getData().getAccount().getCareData());
        tvAskToContinue.setText(consent.getData().getAccount().getAskContinueData());
        tvDesc.setText(consent.getData().getAccount().getDescription());

        if (!TextUtils.isEmpty(consent.getData().getAccount().getButton2())) {
            tvNonPersonalize.setText(consent.getData().getAccount().getButton2());
        }
        if (!TextUtils.isEmpty(consent.getData().getAccount().getLearnMore())) {
            tvPrivacyTitle.setText(consent.getData().getAccount().getLearnMore().split("#")[0]);
            tvLearnMore.setText(consent.getData().getAccount().getLearnMore().split("#")[1]);
        }

        tvContinue.setText(consent.getData().getAccount().getButton1());
        // Continue accepts personalized ads, the second option accepts non-personalized ads, and
        // the in-app option starts the ad-free purchase. Cancelling the dialog in each of these
        // handlers fires the dismiss listener that clears consentRequestActive.
        tvContinue.setOnClickListener(v -> {
            alertDialog.cancel();
            acceptPersonalizedConsent(config);
        });
        tvNonPersonalize.setOnClickListener(v -> {
            acceptNonPersonalizedConsent(config);
            alertDialog.cancel();
        });
        // Choosing the purchase does not notify the listener here; onPurchasesUpdated or
        // acknowledgeListener does so once billing answers.
        tvInApp.setOnClickListener(v -> {
            alertDialog.cancel();
            onInAppPurchaseClicked();
        });
        tvLearnMore.setOnClickListener(v -> {
            openPrivacyPolicy(consent);
        });


        if (!isFinishing()) {
            alertDialog.show();
        }
        // Dismissal, including the cancel calls in the button handlers, resets the guard so a
        // later unknown status can fetch and show the dialog again.
        alertDialog.setOnDismissListener(dialog -> consentRequestActive = false);
    }

    private void onInAppPurchaseClicked() {
        purchaseAdFree();
    }

    /**
     * The policy URL comes from the consent response and is opened by whichever app handles
     * ACTION_VIEW for it.
     */
    private void openPrivacyPolicy(Consent consent) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(consent.getData().getAccount().getUrlPp()));
        startActivity(intent);
    }

    /**
     * Reports "button2" to the server, then records non-personalized consent in the SDK and in the
     * preferences before telling the listener.
     */
    private void acceptNonPersonalizedConsent(BaseActivityConfig listener) {
        postConsentSelection("button2");
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
        AppPref.getInstance(AdsBaseActivity.this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY",
                true);
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Records personalized consent and clears the non-personalized flag that an earlier choice may
     * have set. It then reports "button1" to the server before notifying the listener.
     */
    private void acceptPersonalizedConsent(BaseActivityConfig listener) {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        AppPref.getInstance(AdsBaseActivity.this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY",
                false);
        postConsentSelection("button1");
        AppPref.getInstance(AdsBaseActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
        if (listener != null) {
            listener.onComplete();
        }
    }


    /**
     * Handles request code 100, where a returned imageList becomes a new slideshow theme sent to
     * SlideShowMakerActivity. Other request codes, a result that is not OK, or missing data are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.hasExtra("path")) {
                    data.getStringExtra("path");
                } else if (data.hasExtra("imageList")) {
                    ArrayList<FinalImageModel> imageList = data.getParcelableArrayListExtra(
                            "imageList");

                    // Card ids come from a stored counter that is incremented and saved before
                    // use, so each theme gets a new id; with a stored 4 the new theme gets id 5,
                    // and with nothing stored it gets 1.
                    int id = AppPref.getInstance(AdsBaseActivity.this).getValue(
                            "lastCardId", 0);
                    id += 1;
                    AppPref.getInstance(AdsBaseActivity.this).setValue("lastCardId", id);

                    Theme theme = new Theme(id);
                    theme.setWidth(AppPaths.previewWidth);
                    theme.setHeight(AppPaths.previewHeight);
                    for (FinalImageModel model : imageList) {
                        ImageModel backgroundModel = new ImageModel();
                        // Each path may carry extra data after a fixed separator, and only the
                        // part before it is kept as the background path; Pattern.quote makes split
                        // treat the separator literally rather than as a regex.
                        backgroundModel.setBgPath(model.getPath().split(Pattern.quote("&#@_$%#"))[0]);
                        backgroundModel.setWidth(AppPaths.previewWidth);
                        backgroundModel.setHeight(AppPaths.previewHeight);
                        backgroundModel.setDuration(3000);
                        backgroundModel.setBgType(2);
                        theme.getImages().add(backgroundModel);
                    }

                    Intent mIntent = new Intent(AdsBaseActivity.this, SlideShowMakerActivity.class);
                    mIntent.putExtra("themeData", theme);
                    startActivity(mIntent);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates a fresh billing client, replacing any earlier one, and applies all cached in-app
     * purchases once setup succeeds. Unlike checkExistingPurchases, it never goes on to consent
     * handling. When no ad-free purchase exists nothing is stored and the listener is not called.
     */
    public void connectBillingAndRestore() {
        billingClient = BillingClient.newBuilder(AdsBaseActivity.this)
                .setListener(AdsBaseActivity.this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchaseList = purchasesResult.getPurchasesList();
                    if (purchaseList != null) {
                        handlePurchases(purchaseList);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


}
