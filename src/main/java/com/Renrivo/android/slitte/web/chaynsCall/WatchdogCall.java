/*
 * Configures a watchdog on the web view that reloads the page when it fires, acting only when the
 * activity is a KioskTappActivity; any other activity ignores the call. When enabled, it registers
 * a WATCHDOG callback and then passes WatchDogOptions carrying the interval and ongoing flag to
 * the web view. When disabled, it removes both the callback and the options. The callback logs a
 * tracker event, reloads fallbackUrl or the current tab's URL on the UI thread, and clears the
 * watchdog after the first firing unless ongoing is set.
 */
package com.Renrivo.android.slitte.web.chaynsCall;

import com.Renrivo.android.log.sdk.Builders;
import com.Renrivo.android.slitte.KioskTappActivity;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;
import com.Renrivo.android.slitte.web.ChaynsWebViewCallback;
import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;
import com.Renrivo.android.slitte.web.chaynsCall.validation.JSONRequired;

public class WatchdogCall extends BaseChaynsCall {

    @JSONRequired
    private boolean enabled;
    /**
     * 30 * 1000 = 30000, used when the request gives no interval.
     */
    private int interval = 30 * 1000;
    private boolean ongoing;
    private String fallbackUrl;

    @Override
    public void call(final NewChaynsRequestHandler _requestHandler) {
        if (_requestHandler.getActivity() instanceof KioskTappActivity) {
            if (enabled) {

                // The callback is registered before the options are set below.
                _requestHandler.getWebView().setCallback(ChaynsWebViewCallback.WATCHDOG, new IValueCallback<Void>() {
                    @Override
                    public void callback(Void Value) {
                        if (SlitteApp.getTobitTracker() != null) {
                            // The event label joins "AutomaticReload", the site ID and the reload
                            // URL with " - ". A failing forceSend is caught and printed so the
                            // reload still happens.
                            SlitteApp.getTobitTracker().send(new Builders.EventBuilder("WatchDog", "AutomaticReload - " + SlitteApp.getSiteID() + " - " + (fallbackUrl != null ? fallbackUrl : _requestHandler.getTab().getUrl())));
                            try{
                                SlitteApp.getTobitTracker().forceSend();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        _requestHandler.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reload is posted to the UI thread because the callback may
                                // run elsewhere.
                                _requestHandler.getWebView().loadUrl(fallbackUrl != null ? fallbackUrl : _requestHandler.getTab().getUrl());
                            }
                        });
                        // Without ongoing the watchdog fires once and then removes its own
                        // options; the callback itself stays registered.
                        if(!ongoing) {
                            _requestHandler.getWebView().setWatchDog(null);
                        }
                    }
                });
                _requestHandler.getWebView().setWatchDog(new WatchDogOptions(true, interval, ongoing));
            } else {
                _requestHandler.getWebView().removeCallback(ChaynsWebViewCallback.WATCHDOG);
                _requestHandler.getWebView().setWatchDog(null);
            }
        }
    }

    /**
     * Holds the settings handed to the web view's setWatchDog; this class only ever creates it
     * with enabled set to true.
     */
    public static class WatchDogOptions {
        private int interval;
        private boolean enabled;
        private boolean ongoing;

        public WatchDogOptions(boolean _enabled, int _interval, boolean _ongoing) {
            this.enabled = _enabled;
            this.interval = _interval;
            this.ongoing = _ongoing;
        }

        public boolean isOngoing() {
            return ongoing;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getInterval() {
            return interval;
        }
    }
}
