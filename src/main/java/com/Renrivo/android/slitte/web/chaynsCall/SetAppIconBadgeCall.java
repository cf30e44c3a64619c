/*
 * Sets the launcher icon badge to the requested count, or clears it.
 */
package com.Renrivo.android.slitte.web.chaynsCall;

import com.Renrivo.android.helpers.BadgeUtils;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;
import com.Renrivo.android.slitte.web.chaynsCall.validation.JSONRequired;

public class SetAppIconBadgeCall extends BaseChaynsCall{

    @JSONRequired
    private int number;

    @Override
    public void call(NewChaynsRequestHandler _requestHandler) {
        // Only positive counts show a badge; zero or a negative number, for example -3, removes
        // the badge instead.
        if(number > 0){
            BadgeUtils.setBadge(SlitteApp.getAppContext(), number);
        }else{
            BadgeUtils.clearBadge(SlitteApp.getAppContext());
        }
    }
}
